// Stands in for the host application: a global pool online to the MariaDB database. The
// connection is set by the system properties taboo.db.url, taboo.db.user and taboo.db.password.
package com.uvc.services;

import com.uvc.database.RemoteProcedure;
import com.uvc.database.RemoteProcedureInterface;

public class GlobalPool implements GlobalPoolInterface
{
  private final int userCode;

  public GlobalPool(int userIDCode)
  {
    userCode = userIDCode;
  }

  public boolean isDisconnected()
  {
    return false;
  }

  public boolean isWorkingOffline()
  {
    return false;
  }

  public RemoteProcedureInterface getRemoteProcedure(String name, int paramCount, Object connection)
  {
    return new RemoteProcedure(System.getProperty("taboo.db.url", "jdbc:mariadb://localhost:3306/taboo"),
                               System.getProperty("taboo.db.user", "taboo"),
                               System.getProperty("taboo.db.password", "taboo"), name, paramCount);
  }

  public int getUserIDCode()
  {
    return userCode;
  }
}
