package Taboo;

import com.uvc.database.RemoteProcedureInterface;
import com.uvc.gui.components.ProgressCallback;
import com.uvc.utils.LocaleUtils;

class CollectionSaveTask implements Runnable
{
  final StringBuilder messageBuffer;
  final ProgressCallback callback;
  final CollectionEntry entry;
  final boolean insert;

  final MainPanel panel;

  CollectionSaveTask(MainPanel mainPanel, StringBuilder buffer,
                     ProgressCallback progress,
                     CollectionEntry collectionEntry, boolean isInsert)
  {
    panel = mainPanel;
    messageBuffer = buffer;
    callback = progress;
    entry = collectionEntry;
    insert = isInsert;
  }

  /**
   * If space runs short, nothing is sent to the database. The progress callback is cancelled, and
   * the message is replaced only while still connected.
   */
  public void run()
  {
    // Possible insufficient database resource?
    if (!panel.application.getUserPreferenceData()
                                .checkAvailableSpace(10, panel.userId, true, false))
    {
      // Save resource warning message
      if (!panel.globalPool.isDisconnected())
      {
        messageBuffer.replace(0, messageBuffer.length(),
                              LocaleUtils.getString(
                                        "Resources/MainPackage/LocaleInfo",
                                        "AccountMaintenaceAvailableResourceWarning"));
      }

      callback.cancel();
      return;
    }

    // Create remote procedure call object
    RemoteProcedureInterface rpc =
      panel.globalPool.getRemoteProcedure("GV_CollectionLibrary_380",
                                   entry.getNumFields() + 1, null);

    // Set the type of the transaction
    rpc.setParamValue(0, insert ? (short)0
                              : (short)1);

    // Disable warning message
    rpc.setShowWarningMessage(false);
    entry.setParamValues(rpc, 1);

    try
    {
      // Only a zero result counts as completed. Every call is counted as processed, whatever the
      // result.
      if (rpc.executeSql(2) == 0)
      {
        // An insert returns the new entry's code
        if (insert && rpc.moveNext())
          entry.code = (int)rpc.getLong(0);

        // Count the record as completed
        callback.addCompleted(1);
      }

      // Count the record as processed
      callback.addProcessed(1);
    }
    finally
    {
      // Finished with the call
      rpc.close();
    }
  }
}
