// Stands in for the host application: the kinds of panels a module may offer the host.
package com.uvc.core;

public interface ApplicationInterface
{
  enum PluggablePanelType
  {
  }
}
