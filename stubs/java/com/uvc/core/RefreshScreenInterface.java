// Stands in for the host application: what can be told to redraw after a change.
package com.uvc.core;

public interface RefreshScreenInterface
{
  enum RefreshType
  {
    UPDATEPREFFOLDERS
  }

  void refreshScreen(RefreshType refreshType, Object refreshObject);
}
