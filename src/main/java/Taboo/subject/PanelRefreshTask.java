/*
 * Loads subjects off the Swing thread in run, then in runSwingUpdate notifies the table that the
 * data changed and clears the panel's wait cursor.
 */
package Taboo.subject;

import com.uvc.gui.BackgroundTask;

class PanelRefreshTask implements BackgroundTask
{
    final CollectionSubjectPanel panel;

    PanelRefreshTask(CollectionSubjectPanel collectionsubjectpanel)
    {
        panel = collectionsubjectpanel;
    }

    public void run()
    {
        panel.model.loadSubjects(false);
    }

    public void runSwingUpdate()
    {
        panel.model.fireTableDataChanged();
        panel.parentDialog.setCursor(null);
    }
}
