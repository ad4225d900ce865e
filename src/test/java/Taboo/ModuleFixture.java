/*
 * Builds a MainPanel the way a host does, inside a visible frame, and gives tests ways to drive it
 * step by step and to read the test database. act is the core: it runs an action on the Swing
 * thread, then queues a marker background task whose Swing update releases the wait. Meanwhile it
 * answers any option-pane dialog and collects its text. The component lookups walk the container
 * tree depth first. The static sql helpers open a fresh JDBC connection on each call, using system
 * properties.
 */
package Taboo;

import app.UserPreferenceData;

import com.uvc.core.AbstractApplication;
import com.uvc.gui.BackgroundTask;
import com.uvc.services.GlobalPool;
import com.uvc.services.GlobalPoolInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The module's panel joined as the host joins it, on the test database. Tests begin behind the
 * gold-user check, with the MainPanel itself.
 */
class ModuleFixture
{
  /**
   * Anonymous AbstractApplication made in the constructor. act takes its thread pool, and tests
   * pass it on to SubjectSetupDialog.
   */
  final AbstractApplication application;
  final JFrame frame = new JFrame();
  final MainPanel panel;

  /**
   * Pool 1 with UserPreferenceData(100), the setup most tests use.
   */
  ModuleFixture() throws Exception
  {
    this(new GlobalPool(1), new UserPreferenceData(100));
  }

  ModuleFixture(GlobalPoolInterface pool, UserPreferenceData preferences) throws Exception
  {
    application = new AbstractApplication(pool, preferences)
    {
    };
    // Built off the Swing thread; everything after it runs on the Swing thread.
    panel = new MainPanel(frame, pool, application);
    SwingUtilities.invokeAndWait(() ->
    {
      panel.initialize();
      // Hiding the panel before its listener is added and the frame is shown makes the later
      // setVisible(true) a real change, which is what fires componentShown.
      panel.setVisible(false);
      panel.addComponentListener(panel.getModulePanel().getPanelListener());
      frame.add(panel);
      frame.setSize(1000, 800);
      frame.setVisible(true);
    });
    // The host shows the module's panel: componentShown loads the subjects
    act(() -> panel.setVisible(true));
  }

  void close() throws Exception
  {
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  /**
   * Runs action on the Swing thread and waits until it and the background tasks it started are
   * done, answering the messages they show. Returns those messages.
   */
  List<String> act(Runnable action) throws Exception
  {
    // Released once, by the marker's runSwingUpdate.
    CountDownLatch done = new CountDownLatch(1);
    BackgroundTask marker = new BackgroundTask()
    {
      public void run()
      {
      }

      public void runSwingUpdate()
      {
        done.countDown();
      }
    };
    // invokeLater rather than invokeAndWait, so if the action opens a modal dialog the test thread
    // is still free to answer it in the loop below.
    SwingUtilities.invokeLater(() ->
    {
      action.run();
      // A second invokeLater queues the marker behind any events the action itself posted.
      SwingUtilities.invokeLater(() -> application.getThreadPool().invokeInBackground(marker));
    });

    List<String> messages = new ArrayList<>();
    // One 30 second deadline covers both loops below.
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
    // Polls every 20 ms and answers dialogs between polls, so a modal message cannot keep the
    // marker from running.
    while (!done.await(20, TimeUnit.MILLISECONDS))
    {
      assertTrue(System.nanoTime() < deadline, "still busy after 30 s");
      answer(messages);
    }

    // A message shown last is still open
    while (answer(messages))
      assertTrue(System.nanoTime() < deadline, "still busy after 30 s");

    return messages;
  }

  /**
   * Waits until the condition holds on the Swing thread.
   */
  static void await(String what, BooleanSupplier condition) throws Exception
  {
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
    // One-element array so the lambda run on the Swing thread can hand its result back.
    boolean[] holds = new boolean[1];
    SwingUtilities.invokeAndWait(() -> holds[0] = condition.getAsBoolean());

    while (!holds[0])
    {
      assertTrue(System.nanoTime() < deadline, "not " + what + " after 30 s");
      Thread.sleep(20);
      SwingUtilities.invokeAndWait(() -> holds[0] = condition.getAsBoolean());
    }
  }

  /**
   * Finds each showing JDialog whose content pane starts with a JOptionPane, records its message
   * through String.valueOf, and sets its value to OK, which closes dialogs that JOptionPane
   * builds. Returns true only if this round found one.
   */
  private static boolean answer(List<String> messages) throws Exception
  {
    int count = messages.size();
    SwingUtilities.invokeAndWait(() ->
    {
      for (Window window : Window.getWindows())
      {
        if (window.isShowing() && window instanceof JDialog
            && ((JDialog)window).getContentPane().getComponentCount() > 0
            && ((JDialog)window).getContentPane().getComponent(0) instanceof JOptionPane)
        {
          messages.add(String.valueOf(((JOptionPane)((JDialog)window).getContentPane().getComponent(0)).getMessage()));
          ((JOptionPane)((JDialog)window).getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION);
        }
      }
    });
    return messages.size() > count;
  }

  /**
   * First showing SubjectSetupDialog, or null if none is open.
   */
  static SubjectSetupDialog shownSetupDialog()
  {
    for (Window window : Window.getWindows())
      if (window instanceof SubjectSetupDialog && window.isShowing())
        return (SubjectSetupDialog)window;

    return null;
  }

  /**
   * Clicks the first button found depth first under root with this action command, and fails the
   * test if there is none.
   */
  List<String> click(Container root, String command) throws Exception
  {
    AbstractButton button = find(root, AbstractButton.class, b -> command.equals(b.getActionCommand()));
    return act(button::doClick);
  }

  static List<String> items(JComboBox combo)
  {
    List<String> items = new ArrayList<>();

    for (int i = 0; i < combo.getItemCount(); i++)
      items.add(combo.getItemAt(i).toString());

    return items;
  }

  /**
   * First JTabbedPane under the panel. Tests treat its tab 1 as the edit tab.
   */
  JTabbedPane tabs()
  {
    return find(panel, JTabbedPane.class, t -> true);
  }

  /**
   * The component of the edit tab that the label with this text is for.
   */
  <T> T edit(String labelText)
  {
    // Fails if no label on tab 1 has this text. Returns null if that label has no labelFor set.
    return (T)find((Container)tabs().getComponentAt(1), JLabel.class, l -> labelText.equals(l.getText())).getLabelFor();
  }

  <T> T editButton(String text)
  {
    return (T)find((Container)tabs().getComponentAt(1), AbstractButton.class, b -> text.equals(b.getText()));
  }

  /**
   * Same as search but asserts a match, so callers never get null.
   */
  static <T> T find(Container root, Class<T> type, Predicate<T> match)
  {
    T found = search(root, type, match);
    assertNotNull(found, "no such " + type.getSimpleName());
    return found;
  }

  /**
   * Pre-order and depth first: a component is tested before its children, and the first match
   * wins.
   */
  private static <T> T search(Container root, Class<T> type, Predicate<T> match)
  {
    for (Component component : root.getComponents())
    {
      if (type.isInstance(component) && match.test(type.cast(component)))
        return type.cast(component);

      T found = component instanceof Container ? search((Container)component, type, match) : null;

      if (found != null)
        return found;
    }

    return null;
  }

  // The test database

  private static Connection connect() throws SQLException
  {
    // The URL property has no default, so it must be set; user and password fall back to "taboo".
    return DriverManager.getConnection(System.getProperty("taboo.db.url"),
                                       System.getProperty("taboo.db.user", "taboo"),
                                       System.getProperty("taboo.db.password", "taboo"));
  }

  /**
   * Runs sql with the values as its parameters and returns the first column of its rows.
   */
  static List<Object> sql(String sql, Object... values) throws SQLException
  {
    List<Object> column = new ArrayList<>();

    try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql))
    {
      for (int i = 0; i < values.length; i++)
        statement.setObject(i + 1, values[i]);

      // execute returns true only when the first result is a result set. DELETE, and CALL without
      // rows, give an empty list. Only the first result set is read.
      if (statement.execute())
      {
        ResultSet results = statement.getResultSet();

        while (results.next())
          column.add(results.getObject(1));
      }
    }

    return column;
  }

  /**
   * Empties the collection and keeps only these subjects.
   */
  static void reset(String... subjects) throws SQLException
  {
    sql("DELETE FROM CollectionLibrary");
    sql("DELETE FROM CollectionSubject");

    for (String subject : subjects)
      sql("CALL GV_CollectionSubject(?, ?, ?, ?, ?)", 0, 0, 1, 0, subject);
  }

  /**
   * Throws if no subject has this description, because get(0) is taken from an empty list.
   */
  static int subject(String description) throws SQLException
  {
    return (Integer)sql("SELECT Code FROM CollectionSubject WHERE Description = ?", description).get(0);
  }

  /**
   * Adds an entry with the fields in CollectionEntry's column order after Code and UserCode.
   */
  static void store(Object... fields) throws SQLException
  {
    // Three fixed leading values plus the caller's fields fill the 17 placeholders, so callers
    // must pass exactly 14 values, as MainPanelTest does.
    List<Object> values = new ArrayList<>(List.of(0, 0, 1));
    values.addAll(Arrays.asList(fields));
    sql("CALL GV_CollectionLibrary_380(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values.toArray());
  }
}
