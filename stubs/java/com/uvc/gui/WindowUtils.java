// Stands in for the host application: sizes a window to its contents and places it over its
// owner when it opens, after its parts have been built.
package com.uvc.gui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowUtils
{
  public static void setupWindow(Window window, boolean pack, boolean center)
  {
    window.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowOpened(WindowEvent e)
      {
        if (pack)
          window.pack();

        if (center)
          window.setLocationRelativeTo(window.getOwner());
      }
    });
  }
}
