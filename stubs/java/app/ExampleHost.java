// Stands in for the host application: an example host that loads the Collections module as the
// host does, for user code 1, who is not a gold user and so sees an empty module panel.
package app;

import Taboo.MainPanel;
import Taboo.SubjectSetupDialog;

import com.uvc.core.AbstractApplication;
import com.uvc.module.PluggableModuleInterface;
import com.uvc.module.PluggableModulePanelInterface;
import com.uvc.services.GlobalPool;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class ExampleHost
{
  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(ExampleHost::start);
  }

  /**
   * Opens the host's window with the module in a tab, and Tools > Setup Subjects.
   */
  public static JFrame start()
  {
    JFrame frame = new JFrame();
    AbstractApplication application = new AbstractApplication(new GlobalPool(1), new UserPreferenceData(1000))
    {
    };

    PluggableModuleInterface module = new MainPanel(frame, application.getGlobalPool(), application);
    module.initialize();

    JPanel panel = module.getModulePanel().getPanel();
    panel.addComponentListener(module.getModulePanel().getPanelListener());
    JTabbedPane tabs = new JTabbedPane();
    tabs.addTab(module.getTitle(), panel);
    frame.add(tabs);

    JMenuItem setupSubjects = new JMenuItem("Setup Subjects");
    setupSubjects.addActionListener(e -> new SubjectSetupDialog(frame, true, application, module).setVisible(true));
    JMenu tools = new JMenu("Tools");
    tools.add(setupSubjects);
    frame.setJMenuBar(new JMenuBar());
    frame.getJMenuBar().add(tools);

    frame.setTitle(module.getTitle());
    frame.setIconImage(module.getModuleIcon(PluggableModulePanelInterface.IconType.TABVIEW).getImage());
    frame.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        module.cleanup();
      }
    });
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(900, 700);
    frame.setVisible(true);
    return frame;
  }
}
