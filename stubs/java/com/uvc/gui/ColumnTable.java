// Stands in for the host application: a table whose columns take their names and widths from
// column descriptions.
package com.uvc.gui;

import com.uvc.gui.columns.ColumnInfo;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;

public class ColumnTable extends JTable
{
  public void setColumns(ColumnInfo[] columns)
  {
    setAutoCreateColumnsFromModel(false);
    setColumnModel(new DefaultTableColumnModel());

    for (int i = 0; i < columns.length; i++)
      addColumn(columns[i].createColumn(i));
  }
}
