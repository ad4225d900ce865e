// Stands in for the host application: the application object that a module is handed.
package com.uvc.core;

import com.uvc.gui.BackgroundTask;
import com.uvc.module.PluggableModulePanelInterface;
import com.uvc.services.GlobalPoolInterface;
import com.uvc.services.UserPreferenceDataInterface;
import com.uvc.utils.UVCLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

public abstract class AbstractApplication
{
  private final GlobalPoolInterface globalPool;
  private final UserPreferenceDataInterface userPreferenceData;
  private final ThreadPool threadPool = new ThreadPool();

  protected AbstractApplication(GlobalPoolInterface pool, UserPreferenceDataInterface preferences)
  {
    globalPool = pool;
    userPreferenceData = preferences;
  }

  public GlobalPoolInterface getGlobalPool()
  {
    return globalPool;
  }

  public UserPreferenceDataInterface getUserPreferenceData()
  {
    return userPreferenceData;
  }

  public ThreadPool getThreadPool()
  {
    return threadPool;
  }

  /**
   * The host keeps its own state for the module on screen; the stand-in has none.
   */
  public void modulePanelShown(PluggableModulePanelInterface panel)
  {
  }

  /**
   * One background thread runs the tasks in the order they are handed in. A BackgroundTask's
   * runSwingUpdate follows its run on the Swing thread.
   */
  public static class ThreadPool
  {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task ->
    {
      Thread thread = new Thread(task, "Background tasks");
      thread.setDaemon(true);
      return thread;
    });

    public void invokeInBackground(Runnable task)
    {
      executor.execute(() ->
      {
        try
        {
          task.run();
        }
        catch (RuntimeException e)
        {
          UVCLogger.log(e, "Background task: " + e, false);
        }

        if (task instanceof BackgroundTask)
          SwingUtilities.invokeLater(((BackgroundTask)task)::runSwingUpdate);
      });
    }
  }
}
