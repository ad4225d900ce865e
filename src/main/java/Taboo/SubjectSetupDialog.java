/*
 * Builds a dialog with a header at the top, a CollectionSubjectPanel in the centre and a button
 * panel at the bottom. The parent shows a wait cursor while the dialog is built. confirm hands
 * completion to the subject panel's doOk(true). Only when that returns true is the dialog marked
 * accepted and closed; otherwise it stays open and confirm returns false.
 */
package Taboo;

import Taboo.subject.CollectionSubjectPanel;

import com.uvc.core.AbstractApplication;
import com.uvc.core.RefreshScreenInterface;
import com.uvc.gui.BaseDialog;
import com.uvc.gui.WindowUtils;
import com.uvc.gui.components.ButtonPanel;
import com.uvc.gui.components.HeaderPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.ImageIcon;

public class SubjectSetupDialog extends BaseDialog
{
  private CollectionSubjectPanel comp;

  public SubjectSetupDialog (Frame parent, boolean modal, AbstractApplication app,
                             RefreshScreenInterface refreshScreen)
  {
    super(parent, modal);

    // parent must be non-null, since its cursor is set before anything else is built.
    parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // Apply component title
    applyTitle();

    comp = new CollectionSubjectPanel(app, refreshScreen);
    getContentPane().add(comp, BorderLayout.CENTER);

    HeaderPanel titlePanel = new HeaderPanel(null, "You can define and modify subjects for your collections", new ImageIcon(this.getClass().getResource("/Icons/Open24.gif")));
    getContentPane().add(titlePanel, BorderLayout.NORTH);

    getContentPane().add(new ButtonPanel(this, false), BorderLayout.SOUTH);

    WindowUtils.setupWindow(this, true, true);

    // Runs after setupWindow, once all three regions of the content pane have been added.
    comp.initialize(this, this);

    parent.setCursor(null);
  }

  /**
   * Apply the dialog title
   */
  private void applyTitle()
  {
    setTitle("Setup Subjects");
  }

  public boolean confirm()
  {
    // setAccepted is called before closeDialog, so the accepted flag is already set when the
    // dialog closes.
    if (comp.doOk(true))
    {
      setAccepted(true);
      closeDialog();
      return true;
    }

    return false;
  }
}
