/*
 * Tests subject editing through SubjectSetupDialog and through the module's first normal
 * preference panel. Both start from Fiction and History. The dialog test checks that new, renamed
 * and deleted rows reach the database only when OK is pressed. Both tests check that the panel's
 * search combo then reloads with All first, and the dialog test checks the edit combo as well.
 */
package Taboo;

import com.uvc.module.PluggableModuleInterface;
import com.uvc.module.PluggablePanelInterface;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static Taboo.ModuleFixture.find;
import static Taboo.ModuleFixture.items;
import static Taboo.ModuleFixture.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SubjectSetupTest
{
  private ModuleFixture module;

  @BeforeEach
  void setUp() throws Exception
  {
    ModuleFixture.reset("Fiction", "History");
    module = new ModuleFixture();
  }

  @AfterEach
  void tearDown() throws Exception
  {
    module.close();
  }

  /**
   * Column 0 of every row, the subject description.
   */
  private static List<Object> rows(JTable table)
  {
    List<Object> rows = new ArrayList<>();

    for (int row = 0; row < table.getRowCount(); row++)
      rows.add(table.getValueAt(row, 0));

    return rows;
  }

  /**
   * Puts the text in the active cell editor and stops editing so the table commits it. The table
   * must already be editing a cell.
   */
  private void type(JTable table, String text) throws Exception
  {
    module.act(() ->
    {
      ((JTextField)table.getEditorComponent()).setText(text);
      table.getCellEditor().stopCellEditing();
    });
  }

  @Test
  void setupSavesNewRenamedAndDeletedSubjectsAndRefreshesTheModule() throws Exception
  {
    // Opens the dialog from a later event, so act's own runnable returns and its marker can finish
    // while the dialog stays open.
    module.act(() -> SwingUtilities.invokeLater(
      () -> new SubjectSetupDialog(module.frame, true, module.application, module.panel).setVisible(true)));
    SubjectSetupDialog dialog = ModuleFixture.shownSetupDialog();

    JTable table = find(dialog, JTable.class, t -> true);
    assertEquals(List.of("Fiction", "History"), rows(table));

    // New adds a row and starts editing it
    module.click(dialog, "NewAction");
    assertEquals(List.of("Fiction", "History", "New Subject"), rows(table));
    // Editing of the new row begins later than the click, so the test waits for it.
    ModuleFixture.await("editing the new row", () -> table.getEditingRow() == 2);
    type(table, "Poetry");

    // Row 0 is Fiction; Edit then starts editing it so that type can rename it to Novels.
    module.act(() -> table.setRowSelectionInterval(0, 0));
    module.click(dialog, "EditAction");
    type(table, "Novels");

    module.act(() -> table.setRowSelectionInterval(1, 1));
    module.click(dialog, "DeleteAction");
    assertEquals(List.of("Novels", "Poetry"), rows(table));
    // Nothing is saved before OK; the database still has the original two subjects.
    assertEquals(List.of("Fiction", "History"), sql("SELECT Description FROM CollectionSubject ORDER BY Description"));

    // The OK button is found by the look and feel's own OK text.
    String ok = UIManager.getString("OptionPane.okButtonText");
    module.act(find(dialog, AbstractButton.class, b -> ok.equals(b.getText()))::doClick);

    assertFalse(dialog.isShowing());
    assertEquals(List.of("Novels", "Poetry"), sql("SELECT Description FROM CollectionSubject ORDER BY Description"));
    // All stays first in the search combo, while the edit combo lists only real subjects.
    assertEquals(List.of("All", "Novels", "Poetry"), items(module.panel.searchSubjectCombo));
    assertEquals(List.of("Novels", "Poetry"), items(module.panel.editSubjectCombo));
  }

  @Test
  void modulesPreferencePanelSavesSubjects() throws Exception
  {
    PluggablePanelInterface[] panels = module.panel.getPreferencePanels(PluggableModuleInterface.PreferencePanelType.NORMAL);
    assertEquals("Collections\\Subjects", panels[0].getTitle());
    JDialog dialog = new JDialog(module.frame);
    module.act(() ->
    {
      dialog.add((Component)panels[0]);
      // The dialog is passed as both initialize arguments.
      panels[0].initialize(dialog, dialog);
      dialog.pack();
      dialog.setVisible(true);
    });

    module.click(dialog, "NewAction");
    // doOk(true) must return true, and it saves the new row under its default name.
    module.act(() -> assertTrue(panels[0].doOk(true)));

    assertEquals(List.of("Fiction", "History", "New Subject"),
                 sql("SELECT Description FROM CollectionSubject ORDER BY Description"));
    assertEquals(List.of("All", "Fiction", "History", "New Subject"), items(module.panel.searchSubjectCombo));
  }
}
