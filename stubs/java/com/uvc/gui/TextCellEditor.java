// Stands in for the host application: a text cell editor that starts on a double click.
package com.uvc.gui;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class TextCellEditor extends DefaultCellEditor
{
  public TextCellEditor(TableEditHelper helper, boolean flag1, boolean flag2)
  {
    super(new JTextField());
  }
}
