/*
 * Runs on the Swing event thread after SubjectTableModel.getValueAt queues it, and starts editing
 * column 0 of the newly added last row, focusing the editor and selecting its text.
 */
package Taboo.subject;

import java.awt.Component;

import javax.swing.JTextField;

class EditNewRowTask implements Runnable
{
    /**
     * Holds the row count at scheduling time, so the new row's index is rowCount - 1.
     */
    final int rowCount;
    final SubjectTableModel model;

    EditNewRowTask(SubjectTableModel subjecttablemodel, int count)
    {
        model = subjecttablemodel;
        rowCount = count;
    }

    public void run()
    {
        // With a count of 4 taken when the task was queued, this edits row index 3.
        model.owner.table.editCellAt( rowCount - 1, 0 );
        Component component = model.owner.table.getEditorComponent();
        component.requestFocus();

        if ( component instanceof JTextField ) {
            JTextField textField = (JTextField) component;
            textField.selectAll();
        }
    }
}
