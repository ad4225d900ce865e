// Stands in for the host application: the table a cell editor works in.
package com.uvc.gui;

import javax.swing.JTable;

public class TableEditHelper
{
  final JTable table;

  public TableEditHelper(JTable editedTable)
  {
    table = editedTable;
  }
}
