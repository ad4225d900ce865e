/*
 * Reloads the collection table as a BackgroundTask. When online, run fetches the rows through
 * CollectionTableModel.loadEntries. runSwingUpdate then either shows an offline notice or installs
 * those rows. It enables the edit buttons only when online, refreshes the table and clears the
 * shown entry.
 */
package Taboo;

import com.uvc.gui.BackgroundTask;
import com.uvc.gui.MessageOptionPane;
import com.uvc.utils.LocaleUtils;

import java.util.List;

import javax.swing.JOptionPane;

class CollectionTableLoadTask implements BackgroundTask
{
  /**
   * Stays null if run saw offline mode; runSwingUpdate reads it only in its online branch.
   */
  List entries;
  final MainPanel panel;

  CollectionTableLoadTask(MainPanel mainpanel)
  {
    panel = mainpanel;
  }

  public void run()
  {
    // Only query the database when working online
    if (!panel.globalPool.isWorkingOffline())
    {
      /*
      ** load all entries which match the search criteria.
      */
      entries = panel.tableModel.loadEntries(false);
    }
  }

  public void runSwingUpdate()
  {
    if (panel.globalPool.isWorkingOffline())
    {
      String msg = LocaleUtils.getString("Resources/LocaleInfo",
                                                 "ModuleNotAvailableOffline");
      String title = LocaleUtils.getString("Resources/MainPackage/LocaleInfo",
                                                    "Info");

      MessageOptionPane.showMessage(MessageOptionPane.getFrameForComponent(panel),
                   msg, title,
                   JOptionPane.INFORMATION_MESSAGE, false);
    }
    else
    {
      panel.tableModel.setRows(entries);
    }

    panel.addButton.setEnabled(!panel.globalPool.isWorkingOffline());
    panel.deleteButton.setEnabled(!panel.globalPool.isWorkingOffline());
    panel.updateButton.setEnabled(!panel.globalPool.isWorkingOffline());

    // Make sure the table knows about all the new entries
    panel.tableModel.fireTableDataChanged();
    // Called after the refresh so no stale entry stays displayed once the rows are replaced.
    panel.showEntry(null);
  }
}
