// Stands in for the host application: a record whose fields are the named columns.
package com.uvc.database;

public abstract class AbstractDatabaseObject
{
  private final String[] columns;

  protected AbstractDatabaseObject(String[] columnNames)
  {
    columns = columnNames;
  }

  public int getNumFields()
  {
    return columns.length;
  }
}
