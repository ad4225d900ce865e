// Stands in for the host application: a panel of the host's preferences dialog.
package com.uvc.module;

import java.awt.Component;
import java.awt.Window;

import javax.swing.ImageIcon;

public interface PluggablePanelInterface
{
  enum IconType
  {
    LARGE
  }

  void initialize(Window dialog, Component owner);

  String getTitle();

  ImageIcon getIcon(IconType type);

  boolean doOk(boolean first);
}
