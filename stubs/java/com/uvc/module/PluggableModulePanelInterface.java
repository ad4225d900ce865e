// Stands in for the host application: the panel a module puts in the host's window.
package com.uvc.module;

import java.awt.event.ComponentListener;

import javax.swing.JPanel;

public interface PluggableModulePanelInterface
{
  enum IconType
  {
    TABVIEW, MEDIUM, SPCIALVIEW, DUALVIEW, MINIVIEW, LARGE
  }

  JPanel getPanel();

  ComponentListener getPanelListener();
}
