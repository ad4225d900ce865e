// Stands in for the host application: what a background task reports of its progress.
package com.uvc.gui.components;

public interface ProgressCallback
{
  void cancel();

  void addCompleted(int count);

  void addProcessed(int count);
}
