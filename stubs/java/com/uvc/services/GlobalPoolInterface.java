// Stands in for the host application: the connection state and the database calls.
package com.uvc.services;

import com.uvc.database.RemoteProcedureInterface;

public interface GlobalPoolInterface
{
  boolean isDisconnected();

  boolean isWorkingOffline();

  RemoteProcedureInterface getRemoteProcedure(String name, int paramCount, Object connection);

  int getUserIDCode();
}
