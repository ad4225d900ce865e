/*
 * Two start-up checks. The first runs ExampleHost, whose user is not gold. It checks the window
 * and tab titles and that the tab panel is empty. It then checks that Tools > Setup Subjects opens
 * a dialog listing the stored subject. The second builds a MainPanel with preferences whose
 * isGoldUser always answers true, and checks the panel it returns and the size of its large icon.
 */
package Taboo;

import app.ExampleHost;
import app.UserPreferenceData;

import com.uvc.core.AbstractApplication;
import com.uvc.module.PluggableModulePanelInterface;
import com.uvc.services.GlobalPool;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static Taboo.ModuleFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class StartTest
{
  @Test
  void exampleHostShowsAnEmptyModuleToAUserWhoIsNotGoldAndOffersSetupSubjects() throws Exception
  {
    ModuleFixture.reset("Fiction");
    JFrame[] frame = new JFrame[1];
    // start builds Swing components, so it runs on the Swing thread; the array carries the frame
    // back.
    SwingUtilities.invokeAndWait(() -> frame[0] = ExampleHost.start());

    JTabbedPane tabs = find(frame[0].getContentPane(), JTabbedPane.class, t -> true);
    assertEquals(List.of("Collections", "Collections"), List.of(frame[0].getTitle(), tabs.getTitleAt(0)));
    // A user who is not gold gets a tab panel with no children.
    assertEquals(0, ((JPanel)tabs.getComponentAt(0)).getComponentCount());

    JMenuItem setupSubjects = frame[0].getJMenuBar().getMenu(0).getItem(0);
    assertEquals("Setup Subjects", setupSubjects.getText());
    // invokeLater keeps the test thread free while the dialog is open; await below polls for it.
    SwingUtilities.invokeLater(setupSubjects::doClick);

    // Waits for both the dialog and at least one table row, because the subjects are listed after
    // the dialog appears.
    ModuleFixture.await("listing the subjects",
                        () -> ModuleFixture.shownSetupDialog() != null && find(ModuleFixture.shownSetupDialog(), JTable.class, t -> true).getRowCount() > 0);
    assertEquals("Fiction", find(ModuleFixture.shownSetupDialog(), JTable.class, t -> true).getValueAt(0, 0));
    SwingUtilities.invokeAndWait(() ->
    {
      // Closes the dialog before disposing the frame, both on the Swing thread.
      ModuleFixture.shownSetupDialog().closeDialog();
      frame[0].dispose();
    });
  }

  @Test
  void moduleIsShownToAGoldUserWithItsIcons()
  {
    GlobalPool pool = new GlobalPool(1);
    UserPreferenceData gold = new UserPreferenceData(1)
    {
      @Override
      public boolean isGoldUser(String product, boolean showMessage, Object owner, Object listener)
      {
        return true;
      }
    };
    // Built with a null frame and never initialized; only getPanel and getModuleIcon are called.
    MainPanel panel = new MainPanel(null, pool, new AbstractApplication(pool, gold)
    {
    });

    assertSame(panel, panel.getPanel());
    // The large module icon is 32 pixels wide.
    assertEquals(32, panel.getModuleIcon(PluggableModulePanelInterface.IconType.LARGE).getIconWidth());
  }
}
