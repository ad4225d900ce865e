// Stands in for the host application: a table header whose columns give the table its columns.
package com.uvc.gui;

import com.uvc.gui.columns.ColumnInfo;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;

public class SortableTableHeader extends JTableHeader
{
  private Object sortColumn;
  private Object sortOrder;

  public SortableTableHeader(ColumnInfo[] columns)
  {
    super(new DefaultTableColumnModel());

    for (int i = 0; i < columns.length; i++)
      getColumnModel().addColumn(columns[i].createColumn(i));
  }

  @Override
  public void setTable(JTable table)
  {
    super.setTable(table);

    if (table != null)
      table.setColumnModel(getColumnModel());
  }

  /**
   * Null for both: no column is sorted.
   */
  public void setSortState(Object column, Object order)
  {
    sortColumn = column;
    sortOrder = order;
  }
}
