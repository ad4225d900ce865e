package Taboo;

import com.uvc.database.RemoteProcedureInterface;
import com.uvc.gui.BackgroundTask;
import com.uvc.utils.UVCLogger;

import java.util.Vector;

class SubjectLoadTask implements BackgroundTask
{
  final MainPanel panel;

  SubjectLoadTask(MainPanel mainpanel)
  {
    panel = mainpanel;
  }

  /**
   * Only appends to panel.subjectItems. The combo boxes are filled later in runSwingUpdate. When
   * offline nothing is added.
   */
  public void run()
  {
    // Only query the database when working online
    if (!panel.globalPool.isWorkingOffline())
    {
      // Create a remote procedure call and execute the query
      RemoteProcedureInterface rpc =
        panel.globalPool.getRemoteProcedure("GV_SelectCollectionSubject", 1, null);

      // Set parameter value and execute
      rpc.setParamValue(0, (short)1);
      try
      {
        rpc.executeQuery(false);

        // Now get the results of the newly executed query
        while (rpc.moveNext())
        {
          try
          {
            // Retrieve the new subject code
            int subjectCode = (int)rpc.getLong(0);

            // Retrieve the new subject name
            String subject = rpc.getString(1);

            // Skip a subject code of 0
            if (subjectCode == 0)
              continue;

            // Add the item to the list of new subjects
            panel.subjectItems.addElement(new SubjectItem(panel, subjectCode, subject));
          }

          catch (Throwable e)
          {
            UVCLogger.log(e,
                               "GV_SelectCollectionSubject: " + e,
                               false);
          }
        }
      }
      finally
      {
        rpc.close();
      }
    }
  }

  public void runSwingUpdate()
  {
    // For each entry in the list, just put the item into the combo box
    for (SubjectItem item : (Vector<SubjectItem>) panel.subjectItems)
    {
      panel.editSubjectCombo.addItem(item);
      panel.searchSubjectCombo.addItem(item);
    }
  }
}
