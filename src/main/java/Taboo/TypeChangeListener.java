/*
 * Action listener that hands each event, unchanged, to onTypeChanged of the MainPanel given at
 * construction, and holds nothing else.
 */
package Taboo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TypeChangeListener implements ActionListener
{
  final MainPanel panel;

  TypeChangeListener(MainPanel mainpanel)
  {
    panel = mainpanel;
  }

  /**
   * Passes every action event to panel.onTypeChanged.
   */
  public void actionPerformed(ActionEvent evt)
  {
    panel.onTypeChanged(evt);
  }
}
