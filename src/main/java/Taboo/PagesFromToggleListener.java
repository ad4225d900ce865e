/*
 * Action listener that passes each event, unchanged, to onPagesFromToggled of the MainPanel it was
 * built with, keeping no other state.
 */
package Taboo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagesFromToggleListener implements ActionListener
{
  final MainPanel panel;

  PagesFromToggleListener(MainPanel mainpanel)
  {
    panel = mainpanel;
  }

  /**
   * Passes every action event to panel.onPagesFromToggled.
   */
  public void actionPerformed(ActionEvent evt)
  {
    panel.onPagesFromToggled(evt);
  }
}
