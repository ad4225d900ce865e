// Stands in for the host application: work run off the Swing thread, then finished on it.
package com.uvc.gui;

public interface BackgroundTask extends Runnable
{
  void runSwingUpdate();
}
