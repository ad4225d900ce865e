// Stands in for the host application: a stored procedure called over JDBC, {call NAME(?,...)},
// on its own connection until close.
package com.uvc.database;

import com.uvc.utils.UVCLogger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

public class RemoteProcedure implements RemoteProcedureInterface
{
  private final String name;
  private Connection connection;
  private CallableStatement statement;
  private ResultSet results;
  private boolean showWarningMessage = true;

  public RemoteProcedure(String url, String user, String password, String procedureName, int paramCount)
  {
    name = procedureName;
    StringBuilder call = new StringBuilder("{call ").append(name).append('(');

    for (int i = 0; i < paramCount; i++)
      call.append(i == 0 ? "?" : ",?");

    try
    {
      connection = DriverManager.getConnection(url, user, password);
      statement = connection.prepareCall(call.append(")}").toString());
    }
    catch (SQLException e)
    {
      UVCLogger.log(e, name + ": " + e, true);
    }
  }

  public void setParamValue(int index, int value)
  {
    set(index, value);
  }

  public void setParamValue(int index, short value)
  {
    set(index, value);
  }

  public void setParamValue(int index, String value)
  {
    set(index, value);
  }

  public void setParamValue(int index, boolean value)
  {
    set(index, value);
  }

  public void setParamValue(int index, Date value, boolean withTime)
  {
    if (value == null)
      set(index, null);
    else
      set(index, withTime ? new Timestamp(value.getTime()) : new java.sql.Date(value.getTime()));
  }

  private void set(int index, Object value)
  {
    try
    {
      if (value == null)
        statement.setNull(index + 1, Types.NULL);
      else
        statement.setObject(index + 1, value);
    }
    catch (SQLException | RuntimeException e)
    {
      UVCLogger.log(e, name + ": " + e, showWarningMessage);
    }
  }

  public void setShowWarningMessage(boolean show)
  {
    showWarningMessage = show;
  }

  /**
   * The stand-in makes one attempt, whatever the count.
   */
  public int executeSql(int attempts)
  {
    try
    {
      results = statement.execute() ? statement.getResultSet() : null;
      return 0;
    }
    catch (SQLException | RuntimeException e)
    {
      results = null;
      UVCLogger.log(e, name + ": " + e, showWarningMessage);
      return -1;
    }
  }

  public void executeQuery(boolean forUpdate)
  {
    executeSql(1);
  }

  public boolean moveNext()
  {
    try
    {
      return results != null && results.next();
    }
    catch (SQLException e)
    {
      UVCLogger.log(e, name + ": " + e, showWarningMessage);
      return false;
    }
  }

  public long getLong(int column)
  {
    return get(column, Long.class);
  }

  public short getShort(int column)
  {
    return get(column, Short.class);
  }

  public String getString(int column)
  {
    return get(column, String.class);
  }

  public Date getDate(int column)
  {
    return get(column, java.sql.Date.class);
  }

  public boolean getBoolean(int column)
  {
    return get(column, Boolean.class);
  }

  private <T> T get(int column, Class<T> type)
  {
    try
    {
      return results.getObject(column + 1, type);
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void close()
  {
    try
    {
      if (connection != null)
        connection.close();
    }
    catch (SQLException e)
    {
      UVCLogger.log(e, name + ": " + e, false);
    }
  }
}
