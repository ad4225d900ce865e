// Stands in for the host application: the base of a preferences panel, built when its dialog
// initializes it.
package com.uvc.module;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JPanel;

public abstract class AbstractPreferencePanel extends JPanel implements PluggablePanelInterface
{
  public Window parentDialog;
  protected boolean bInitialized;

  public void initialize(Window dialog, Component owner)
  {
    parentDialog = dialog;
    initializeComponents();
    bInitialized = true;
  }

  protected abstract void initializeComponents();
}
