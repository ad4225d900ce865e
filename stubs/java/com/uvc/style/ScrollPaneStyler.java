// Stands in for the host application: the host's scroll pane styling. The stand-in keeps the
// look and feel's own, so this changes nothing.
package com.uvc.style;

import javax.swing.JScrollPane;

public class ScrollPaneStyler
{
  public static void configure(JScrollPane scrollPane, boolean b1, boolean b2, boolean b3, boolean b4, Object style, int size)
  {
  }
}
