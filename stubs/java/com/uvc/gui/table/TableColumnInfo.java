// Stands in for the host application: a table column's name and sizes.
package com.uvc.gui.table;

import com.uvc.gui.columns.ColumnInfo;

public class TableColumnInfo extends ColumnInfo
{
  public TableColumnInfo(Object id, String columnName, int preferredWidth, int minimumWidth, boolean canResize)
  {
    super(id, columnName, preferredWidth, minimumWidth, canResize);
  }
}
