// Stands in for the host application: a JToolBar in the host's style.
package com.uvc.gui;

import javax.swing.JToolBar;

public class StyledToolBar extends JToolBar
{
}
