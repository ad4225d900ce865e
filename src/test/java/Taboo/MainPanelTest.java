/*
 * Drives MainPanel end to end against the test database through ModuleFixture. setUp empties the
 * collection, keeps two subjects and stores three type 0 entries and one type 1 entry, then builds
 * a fixture whose panel has already loaded its subjects. Each test works the Swing widgets through
 * module.act or module.click, which wait for background work and return the messages shown. It
 * then reads the results back through rows and titles for the table, and through sql for the
 * database. tearDown disposes the fixture's frame. Tests that need another pool or other
 * preferences close the default fixture and pass a new one to start.
 */
package Taboo;

import app.UserPreferenceData;

import com.uvc.services.GlobalPool;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static Taboo.ModuleFixture.items;
import static Taboo.ModuleFixture.sql;
import static Taboo.ModuleFixture.store;
import static Taboo.ModuleFixture.subject;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MainPanelTest
{
  /**
   * Fixture of the running test; start replaces it and tearDown closes whichever one is current.
   */
  private ModuleFixture module;
  private MainPanel panel;
  /**
   * Code of the History subject, read back after reset because the database assigns subject codes;
   * the add test expects it in the stored row.
   */
  private int history;

  @BeforeEach
  void setUp() throws Exception
  {
    // reset deletes every entry and subject first, so each test starts from these two subjects and
    // the four entries below only.
    ModuleFixture.reset("Fiction", "History");
    int fiction = subject("Fiction");
    history = subject("History");
    // Type, title, author, publisher, subject, read, published, status, pages, rating, cover, owned, notes
    store(0, "Dune", "Frank", "Herbert", "Chilton", fiction, null, "1965-08-01", 2, 412, 8, 0, true, "Arrakis");
    store(0, "Foundation", "Isaac", "Asimov", "Gnome Press", fiction, null, "1951-06-01", 0, 255, 6, 1, false, null);
    store(0, "SPQR", "Mary", "Beard", "Liveright", history, null, "2015-10-20", 1, 608, 7, 3, true, null);
    // The only type 1 entry, so a find with the search type left at index 0 returns just the three
    // books.
    store(1, "Kind of Blue", "Miles", "Davis", "Columbia", history, null, "1959-08-17", 2, 5, 10, 2, true, null);
    // The fixture's constructor shows the panel, so the subject combos are filled before any test
    // runs.
    start(new ModuleFixture());
  }

  private void start(ModuleFixture fixture)
  {
    module = fixture;
    panel = fixture.panel;
  }

  @AfterEach
  void tearDown() throws Exception
  {
    module.close();
  }

  /**
   * Reads every cell on the Swing thread through invokeAndWait, so the table model is never read
   * while the panel updates it.
   */
  private List<List<Object>> rows() throws Exception
  {
    List<List<Object>> rows = new ArrayList<>();
    SwingUtilities.invokeAndWait(() ->
    {
      for (int row = 0; row < panel.collectionTable.getRowCount(); row++)
      {
        List<Object> cells = new ArrayList<>();

        for (int column = 0; column < panel.collectionTable.getColumnCount(); column++)
          cells.add(panel.collectionTable.getValueAt(row, column));

        rows.add(cells);
      }
    });
    return rows;
  }

  /**
   * Column 0 of each row, which the tests compare as titles.
   */
  private List<Object> titles() throws Exception
  {
    List<Object> titles = new ArrayList<>();

    for (List<Object> row : rows())
      titles.add(row.get(0));

    return titles;
  }

  /**
   * Clicks FindAction and also asserts that no message dialog was shown.
   */
  private void find() throws Exception
  {
    assertEquals(List.of(), module.click(panel, "FindAction"));
  }

  /**
   * Selecting through act lets the form fill, and any background work it starts, finish before the
   * test reads the form.
   */
  private void select(int row) throws Exception
  {
    module.act(() -> panel.collectionTable.setRowSelectionInterval(row, row));
  }

  /**
   * Finds the edit tab component that the label with this text points to, through labelFor.
   */
  private String text(String label)
  {
    return ((JTextField)module.edit(label)).getText();
  }

  private Object selected(String label)
  {
    return ((JComboBox)module.edit(label)).getSelectedItem();
  }

  @Test
  void shownPanelLoadsTheSubjectsWithAllFirstInTheSearchCombo() throws Exception
  {
    assertEquals(List.of("All", "Fiction", "History"), items(panel.searchSubjectCombo));
    assertEquals(0, ((SubjectItem)panel.searchSubjectCombo.getSelectedItem()).subjectCode);
    assertEquals(List.of("Fiction", "History"), items(panel.editSubjectCombo));
  }

  @Test
  void findShowsTheEntriesOfTheSearchedType() throws Exception
  {
    find();

    // The author column joins first and last name, and the last column shows one more than the
    // stored rating, e.g. Dune stored 8 shows "9". Kind of Blue is absent because its type is 1.
    assertEquals(List.of(List.of("Dune", "Frank Herbert", "Chilton", "9"),
                         List.of("Foundation", "Isaac Asimov", "Gnome Press", "7"),
                         List.of("SPQR", "Mary Beard", "Liveright", "8")), rows());
  }

  /**
   * Clears every text field, sets every search combo to index 0 and unchecks both range boxes in
   * the same Swing step as criterion, so each check measures that one criterion alone.
   */
  private List<Object> search(Runnable criterion) throws Exception
  {
    module.act(() ->
    {
      for (JTextField field : new JTextField[] {panel.searchTitleField, panel.searchFirstNameField,
                                                panel.searchLastNameField, panel.searchPublisherField})
        field.setText("");

      for (JComboBox combo : new JComboBox[] {panel.searchTypeCombo, panel.searchSubjectCombo, panel.searchStatusCombo,
                                              panel.searchRatingCombo, panel.searchOwnedCombo, panel.searchCoverCombo})
        combo.setSelectedIndex(0);

      panel.publishedFromCheck.setSelected(false);
      panel.pagesFromCheck.setSelected(false);
      criterion.run();
    });
    find();
    return titles();
  }

  @Test
  void eachSearchCriterionNarrowsTheResults() throws Exception
  {
    assertEquals(List.of("Foundation"), search(() -> panel.searchTitleField.setText("OUND")));
    assertEquals(List.of("SPQR"), search(() -> panel.searchFirstNameField.setText("mar")));
    assertEquals(List.of("Dune"), search(() -> panel.searchLastNameField.setText("herb")));
    assertEquals(List.of("Foundation"), search(() -> panel.searchPublisherField.setText("press")));
    // Traced against setUp: subject index 2 is History, but Kind of Blue is type 1, so only SPQR.
    // Status index 3 finds Dune's stored status 2, and rating index 8 finds SPQR's stored 7.
    assertEquals(List.of("SPQR"), search(() -> panel.searchSubjectCombo.setSelectedIndex(2)));
    assertEquals(List.of("Dune"), search(() -> panel.searchStatusCombo.setSelectedIndex(3)));
    assertEquals(List.of("SPQR"), search(() -> panel.searchRatingCombo.setSelectedIndex(8)));
    // Owned index 1 leaves only Foundation, the one entry stored with owned false. Cover index 4
    // finds SPQR's stored cover 3.
    assertEquals(List.of("Foundation"), search(() -> panel.searchOwnedCombo.setSelectedIndex(1)));
    assertEquals(List.of("SPQR"), search(() -> panel.searchCoverCombo.setSelectedIndex(4)));
    assertEquals(List.of("Kind of Blue"), search(() -> panel.searchTypeCombo.setSelectedIndex(1)));

    // The ranges count only behind their check boxes; an empty date is an open end
    assertEquals(List.of("Dune", "Foundation", "SPQR"), search(() -> panel.searchPagesFromField.setText("300")));
    // With the box checked, 300 to 500 pages keeps Dune (412) and drops Foundation (255) and SPQR
    // (608).
    assertEquals(List.of("Dune"), search(() ->
    {
      panel.pagesFromCheck.setSelected(true);
      panel.searchPagesFromField.setText("300");
      panel.searchPagesToField.setText("500");
    }));
    // Between 1950 and 1960 only Foundation (1951-06-01) falls; Dune's 1965 date does not.
    assertEquals(List.of("Foundation"), search(() ->
    {
      panel.publishedFromCheck.setSelected(true);
      panel.searchPublishedFromPicker.setText("1950-01-01");
      panel.searchPublishedToPicker.setText("1960-01-01");
    }));
    assertEquals(List.of("SPQR"), search(() ->
    {
      panel.publishedFromCheck.setSelected(true);
      panel.searchPublishedFromPicker.setText("2000-01-01");
      panel.searchPublishedToPicker.setText("");
    }));

    // A date the picker rejects stops the search
    assertEquals(List.of(), search(() ->
    {
      panel.publishedFromCheck.setSelected(true);
      panel.searchPublishedFromPicker.setText("1 Jan 2000");
    }));
  }

  @Test
  void offlineSearchShowsTheMessageAndDisablesEditing() throws Exception
  {
    module.close();
    // Closes the default fixture first so that only one frame is open. The replacement pool
    // reports offline from the start.
    start(new ModuleFixture(new GlobalPool(1)
    {
      @Override
      public boolean isWorkingOffline()
      {
        return true;
      }
    }, new UserPreferenceData(100)));

    // Find shows this one message, and the table stays empty.
    assertEquals(List.of("This module is not available while working offline."), module.click(panel, "FindAction"));
    assertEquals(List.of(), rows());
    assertFalse(panel.addButton.isEnabled());
    assertFalse(panel.updateButton.isEnabled());
    assertFalse(panel.deleteButton.isEnabled());
  }

  @Test
  void selectingAResultFillsTheFormAndADoubleClickOpensTheEditTab() throws Exception
  {
    find();
    select(0);

    // The form shows Dune's stored values as text, with pages 412 in the field labelled Pages.
    assertEquals(List.of("Dune", "Frank", "Herbert", "Chilton", "1965-08-01", "412"),
                 List.of(text("Title"), text("Author First Name"), text("Author Last Name"), text("Publisher"),
                         text("Published Date"), text("Pages")));
    // Dune's stored status 2 is shown as Finished, and its cover 0 selects Paperback.
    assertEquals(List.of("Book", "Fiction", "Finished", "9"),
                 List.of(selected("Type"), selected("Subject").toString(), selected("Status"), selected("Rating")));
    assertTrue(((AbstractButton)module.editButton("Owned")).isSelected());
    assertTrue(((AbstractButton)module.editButton("Paperback")).isSelected());
    assertEquals("Arrakis", ModuleFixture.find(panel, com.uvc.gui.NotesEditor.class, n -> true).getText());

    // clickCount 2 at (5, 5), which lies inside row 0, is what switches to tab 1, the edit tab.
    module.act(() -> panel.collectionTable.dispatchEvent(
      new MouseEvent(panel.collectionTable, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
    assertEquals(1, module.tabs().getSelectedIndex());
  }

  /**
   * Touches Swing components, so callers run it inside module.act. Subject index 1 is History,
   * since the edit combo has no All item. Hardcover gives a stored cover of 1.
   */
  private void fillForm(String title, String published)
  {
    ((JTextField)module.edit("Title")).setText(title);
    ((JTextField)module.edit("Author First Name")).setText("Jane");
    ((JTextField)module.edit("Author Last Name")).setText("Austen");
    ((JTextField)module.edit("Publisher")).setText("Murray");
    ((JComboBox)module.edit("Subject")).setSelectedIndex(1);
    ((JTextField)module.edit("Published Date")).setText(published);
    ((JComboBox)module.edit("Status")).setSelectedIndex(2);
    ((JTextField)module.edit("Pages")).setText("474");
    ((JComboBox)module.edit("Rating")).setSelectedIndex(9);
    ((AbstractButton)module.editButton("Owned")).setSelected(true);
    ((AbstractButton)module.editButton("Hardcover")).setSelected(true);
  }

  @Test
  void addSavesTheFormAndAppendsTheEntryWithItsNewCode() throws Exception
  {
    find();
    module.act(() -> fillForm("Emma", "1815-12-23"));

    assertEquals(List.of(), module.click(panel, "AddAction"));

    // Row 3 sits after the three entries find showed. The rating combo's index 9 is stored as 9
    // and shown as "10".
    assertEquals(List.of("Emma", "Jane Austen", "Murray", "10"), rows().get(3));
    Object code = sql("SELECT Code FROM CollectionLibrary WHERE Title = ?", "Emma").get(0);
    assertEquals(code, panel.tableModel.getEntry(3).code);
    // The string ends at Owned, which means Notes was stored as NULL, since CONCAT_WS skips NULL
    // values. UserCode 1 and RecordType 0 come first.
    assertEquals(List.of("1|0|Jane|Austen|Murray|" + history + "|1815-12-23|2|474|9|1|1"),
                 sql("SELECT CONCAT_WS('|', UserCode, RecordType, AuthorName, AuthorSurName, Publisher, SubjectCode,"
                     + " PublishedDate, Status, PagesAndTracks, Rating, Cover, Owned, Notes) FROM CollectionLibrary"
                     + " WHERE Code = ?", code));
  }

  @Test
  void addRefusesADateThePickerRejectsAndAnAccountWithoutRoom() throws Exception
  {
    module.close();
    // With this preferences value the first valid Add is accepted and the second is refused.
    start(new ModuleFixture(new GlobalPool(1), new UserPreferenceData(1)));

    module.act(() -> fillForm("Emma", "1984-99-01"));
    // Month 99 is refused with this message before anything is saved, so neither the table nor the
    // database gains a row.
    assertEquals(List.of("Published Date is not a valid date. Enter it as yyyy-MM-dd."), module.click(panel, "AddAction"));
    assertEquals(List.of(), rows());
    assertEquals(List.of(0L), sql("SELECT COUNT(*) FROM CollectionLibrary WHERE Title = ?", "Emma"));

    // An empty published date is accepted, so the first click below saves.
    module.act(() -> fillForm("Emma", ""));
    assertEquals(List.of(), module.click(panel, "AddAction"));
    assertEquals(List.of("Your account has no room for more records."), module.click(panel, "AddAction"));

    // No find ran in this test, so the table holds only the one row that Add appended.
    assertEquals(1, rows().size());
    assertEquals(List.of(1L), sql("SELECT COUNT(*) FROM CollectionLibrary WHERE Title = ?", "Emma"));
  }

  @Test
  void updateSavesTheSelectedEntry() throws Exception
  {
    find();
    select(0);
    module.act(() -> ((JTextField)module.edit("Title")).setText("Dune Messiah"));

    assertEquals(List.of(), module.click(panel, "SaveAction"));

    assertEquals("Dune Messiah", titles().get(0));
    // Kind of Blue is still present, so Save changed only the selected row.
    assertEquals(List.of("Dune Messiah", "Foundation", "Kind of Blue", "SPQR"),
                 sql("SELECT Title FROM CollectionLibrary ORDER BY Title"));
  }

  @Test
  void deleteRemovesTheEntryByButtonAndByDeleteKey() throws Exception
  {
    find();
    select(0);
    assertEquals(List.of(), module.click(panel, "DeleteAction"));
    assertEquals(List.of("Foundation", "SPQR"), titles());

    select(0);
    // Calls keyPressed on each of the table's key listeners directly rather than posting the
    // event, so the Delete key path runs without keyboard focus.
    module.act(() ->
    {
      KeyEvent delete = new KeyEvent(panel.collectionTable, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE,
                                     KeyEvent.CHAR_UNDEFINED);

      for (KeyListener listener : panel.collectionTable.getKeyListeners())
        listener.keyPressed(delete);
    });
    assertEquals(List.of("SPQR"), titles());
    // Kind of Blue was never listed, so it stays in the database.
    assertEquals(List.of("Kind of Blue", "SPQR"), sql("SELECT Title FROM CollectionLibrary ORDER BY Title"));
  }

  @Test
  void clearBlanksTheFormAndTheSelection() throws Exception
  {
    find();
    select(1);

    // The returned messages are not checked here.
    module.click(panel, "CancelAction");

    assertEquals(-1, panel.collectionTable.getSelectedRow());
    // Pages resets to "0", not to an empty string.
    assertEquals(List.of("", "", "0"), List.of(text("Title"), text("Published Date"), text("Pages")));
    assertEquals(List.of("Not Started", "Not Rated"), List.of(selected("Status"), selected("Rating")));
    assertTrue(((AbstractButton)module.editButton("Paperback")).isSelected());
    assertFalse(((AbstractButton)module.editButton("Owned")).isSelected());
  }

  @Test
  void typeAndCheckBoxesSwitchTheForm() throws Exception
  {
    // Edit type 1 relabels the count field as Tracks and hides the panel that holds the cover
    // buttons. Switching back to 0 restores both.
    module.act(() -> ((JComboBox)module.edit("Type")).setSelectedIndex(1));
    assertEquals("0", text("Tracks"));
    assertFalse(((AbstractButton)module.editButton("Paperback")).getParent().isVisible());

    module.act(() -> ((JComboBox)module.edit("Type")).setSelectedIndex(0));
    assertEquals("0", text("Pages"));
    assertTrue(((AbstractButton)module.editButton("Paperback")).getParent().isVisible());

    module.act(() -> panel.searchTypeCombo.setSelectedIndex(1));
    // The search type change renames the pages range check box for tracks.
    assertEquals("Tracks From", panel.pagesFromCheck.getText());

    // Each check box enables or disables only its own pair of fields: pages first, then dates,
    // then pages unchecked again.
    module.act(() -> panel.pagesFromCheck.doClick());
    assertTrue(panel.searchPagesFromField.isEnabled() && panel.searchPagesToField.isEnabled());
    assertFalse(panel.searchPublishedFromPicker.isEnabled() || panel.searchPublishedToPicker.isEnabled());

    module.act(() -> panel.publishedFromCheck.doClick());
    assertTrue(panel.searchPublishedFromPicker.isEnabled() && panel.searchPublishedToPicker.isEnabled());

    module.act(() -> panel.pagesFromCheck.doClick());
    assertFalse(panel.searchPagesFromField.isEnabled() || panel.searchPagesToField.isEnabled());
  }
}
