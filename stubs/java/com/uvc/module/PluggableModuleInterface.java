// Stands in for the host application: what the host calls on a module it loads.
package com.uvc.module;

import com.uvc.core.RefreshScreenInterface;

import javax.swing.ImageIcon;

public interface PluggableModuleInterface extends RefreshScreenInterface
{
  enum PreferencePanelType
  {
    NORMAL
  }

  enum LayoutType
  {
  }

  void initialize();

  PluggableModulePanelInterface getModulePanel();

  String getTitle();

  ImageIcon getModuleIcon(PluggableModulePanelInterface.IconType type);

  void cleanup();
}
