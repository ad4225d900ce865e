// Stands in for the host application: a table model over a list of row objects.
package com.uvc.gui.table;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public abstract class ListTableModel extends AbstractTableModel
{
  private List rows;

  protected ListTableModel(JTable table)
  {
  }

  public List getRows()
  {
    return rows;
  }

  public void setRows(List newRows)
  {
    rows = newRows;
  }

  public Object getValueAt(int row, int column)
  {
    return getCellValue(rows.get(row), column);
  }

  public abstract Object getCellValue(Object row, int column);
}
