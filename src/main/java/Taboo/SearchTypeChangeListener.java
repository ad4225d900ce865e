/*
 * Action listener that passes each event, unchanged, to onSearchTypeChanged of the MainPanel it
 * was built with, keeping no other state.
 */
package Taboo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchTypeChangeListener implements ActionListener
{
  final MainPanel panel;

  SearchTypeChangeListener(MainPanel mainpanel)
  {
    panel = mainpanel;
  }

  /**
   * Passes every action event to panel.onSearchTypeChanged.
   */
  public void actionPerformed(ActionEvent evt)
  {
    panel.onSearchTypeChanged(evt);
  }
}
