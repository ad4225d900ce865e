/*
 * Forwards every mouse click it receives to the panel's onTableMouse handler.
 */
package Taboo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainPanelMouseListener extends MouseAdapter
{
  final MainPanel panel;

  MainPanelMouseListener(MainPanel mainpanel)
  {
    panel = mainpanel;
  }

  @Override
  public void mouseClicked(MouseEvent evt)
  {
    panel.onTableMouse(evt);
  }
}
