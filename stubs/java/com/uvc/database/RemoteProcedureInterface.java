// Stands in for the host application: a stored procedure call and the rows it returns.
package com.uvc.database;

import java.util.Date;

public interface RemoteProcedureInterface extends ParamInterface
{
  void setShowWarningMessage(boolean show);

  /**
   * Returns 0 when the call succeeds. A result the call returns can be read with moveNext.
   */
  int executeSql(int attempts);

  void executeQuery(boolean forUpdate);

  boolean moveNext();

  long getLong(int column);

  short getShort(int column);

  String getString(int column);

  Date getDate(int column);

  boolean getBoolean(int column);

  void close();
}
