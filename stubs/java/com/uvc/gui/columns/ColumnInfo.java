// Stands in for the host application: a table column's name and sizes.
package com.uvc.gui.columns;

import javax.swing.table.TableColumn;

public class ColumnInfo
{
  private final String name;
  private final int width;
  private final int minWidth;
  private final boolean resizable;

  public ColumnInfo(Object id, String columnName, int preferredWidth, int minimumWidth, boolean canResize)
  {
    name = columnName;
    width = preferredWidth;
    minWidth = minimumWidth;
    resizable = canResize;
  }

  /**
   * The table column that shows model column index.
   */
  public TableColumn createColumn(int index)
  {
    TableColumn column = new TableColumn(index, width);
    column.setHeaderValue(name);
    column.setMinWidth(minWidth);
    column.setResizable(resizable);
    return column;
  }

  @Override
  public String toString()
  {
    return name;
  }
}
