// Stands in for the host application: a button action named from a bundle. The listener gets
// the command string as it was given.
package com.uvc.gui;

import com.uvc.utils.LocaleUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ActionFactory
{
  public static Action createAction(String bundle, String key, String command, ActionListener listener)
  {
    Action action = new AbstractAction(LocaleUtils.getString(bundle, key))
    {
      public void actionPerformed(ActionEvent e)
      {
        listener.actionPerformed(new ActionEvent(e.getSource(), e.getID(), command, e.getWhen(), e.getModifiers()));
      }
    };
    action.putValue(Action.ACTION_COMMAND_KEY, command);
    return action;
  }
}
