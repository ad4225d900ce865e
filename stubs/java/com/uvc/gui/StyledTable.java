// Stands in for the host application: a JTable in the host's style.
package com.uvc.gui;

import javax.swing.JTable;

public class StyledTable extends JTable
{
}
