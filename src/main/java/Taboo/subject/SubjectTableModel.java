/*
 * Single-column table model holding the subject entries for CollectionSubjectPanel. loadSubjects
 * replaces rows as a whole from a background thread, while the Swing thread reads and edits them.
 * getRow, removeRow, addRow, swapRows and getValueAt synchronize on the model, as does the swap of
 * the list in loadSubjects. Deleted entries move to removedRows and edited entries are marked
 * modified; saveChanges later reads both. addRow sets pendingEdit, so the next render of the last
 * row queues an EditNewRowTask.
 */
package Taboo.subject;

import com.uvc.database.RemoteProcedureInterface;
import com.uvc.gui.table.TableColumnInfo;
import com.uvc.utils.UVCLogger;

import model.ListEntry;

import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

class SubjectTableModel extends AbstractTableModel
{
    final TableColumnInfo columns[];
    ArrayList rows;
    ArrayList removedRows;
    /**
     * Set by addRow and cleared by getValueAt when it queues the edit, so each added row starts
     * editing once.
     */
    private boolean pendingEdit;
    final CollectionSubjectPanel owner;

    SubjectTableModel(CollectionSubjectPanel collectionsubjectpanel)
    {
        super();
        owner = collectionsubjectpanel;
        columns = new TableColumnInfo[] {
            new TableColumnInfo(null, collectionsubjectpanel.bundle.getString("Subject_Description"), 100, 10, true)
        };
        pendingEdit = false;
        rows = new ArrayList();
        removedRows = new ArrayList();
    }

    synchronized ListEntry getRow(int row)
    {
        return (ListEntry) rows.get(row);
    }

    synchronized void removeRow(int rowIndex)
    {
        // The entry is kept in removedRows before it leaves rows, so saveChanges can still send
        // its delete.
        removedRows.add(rows.get(rowIndex));
        rows.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    synchronized void addRow()
    {
        // The new entry has id 0, which marks it as unsaved; its order is one past the last row's,
        // e.g. 7 gives 8, and an empty table gives 0.
        if (rows.size() > 0) {
            ListEntry lastRow = (ListEntry) rows.get(rows.size() - 1);
            rows.add(new ListEntry(0, owner.bundle.getString("New_Subject"), lastRow.order + 1));
        } else {
            rows.add(new ListEntry(0, owner.bundle.getString("New_Subject"), 0));
        }

        // The size is taken after the add, so with 3 rows before, newRow is 4 and the new row's
        // index is 3.
        int newRow = rows.size();
        pendingEdit = true;
        fireTableRowsInserted(newRow - 1, newRow - 1);
        owner.table.setRowSelectionInterval(newRow - 1, newRow - 1);
        Rectangle rect = owner.table.getCellRect(newRow - 1, 0, false);

        if (rect != null) {
            owner.table.scrollRectToVisible(rect);
        }
    }

    /**
     * Swaps the two entries' positions and their order values, so each position keeps its order
     * number; e.g. orders 2 and 5 at indices 0 and 1 stay 2 and 5 while the entries trade places.
     * Both are marked modified so saveChanges updates them.
     */
    synchronized void swapRows(int fromDisplayIndex, int toDisplayIndex)
    {
        ListEntry toRow = (ListEntry)rows.get(toDisplayIndex);
        int tempOrder = toRow.order;
        ListEntry fromRow = (ListEntry)rows.get(fromDisplayIndex);
        toRow.order = fromRow.order;
        fromRow.order = tempOrder;
        fromRow.modified = true;
        toRow.modified = true;
        rows.set(toDisplayIndex, fromRow);
        rows.set(fromDisplayIndex, toRow);
    }

    public int getRowCount()
    {
        return rows == null ? 0 : rows.size();
    }

    public int getColumnCount()
    {
        return columns.length;
    }

    public String getColumnName(int columnIndex)
    {
        return columns[columnIndex].toString();
    }

    public Class getColumnClass(int columnIndex)
    {
        return getValueAt(0, columnIndex).getClass();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return true;
    }

    public synchronized Object getValueAt(int rowIndex, int columnIndex)
    {
        int rowCount = getRowCount();

        // An out-of-range index yields an empty string instead of an exception.
        if (rowIndex < 0 || rowIndex >= rowCount)
            return "";

        // once a freshly added last row is rendered, start editing it
        if (rowIndex == rowCount - 1 && pendingEdit) {
            pendingEdit = false;
            // The current row count is passed so the task edits index rowCount - 1.
            SwingUtilities.invokeLater(new EditNewRowTask(this, rowCount));
        }

        ListEntry subject = (ListEntry)rows.get(rowIndex);

        switch (columnIndex) {
        default:
            break;

        case 0:
            return subject.toString();
        }

        return "";
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        ListEntry subject = (ListEntry)rows.get(rowIndex);
        // The entry is marked modified for any column, which makes saveChanges send an update for
        // it.
        subject.modified = true;

        switch (columnIndex) {
        default:
            break;

        case 0:
            subject.text = (String)aValue;

            // Names are cut to 50 characters; a 60-character name keeps its first 50.
            if (subject.text.length() > 50)
                subject.text = subject.text.substring(0, 50);
            break;
        }
    }

    String getDescription()
    {
        return "Subject Table";
    }

    /**
     * Runs the select procedure with parameter 1 and builds a new list, skipping entries with id
     * 0; a row whose fields fail to read is logged and skipped. Loaded entries get order 0.
     */
    int loadSubjects(boolean forLoad)
    {
        ArrayList subjectList = new ArrayList();

        RemoteProcedureInterface proc = owner.application.getGlobalPool().getRemoteProcedure("GV_SelectCollectionSubject", 1, null);
        proc.setParamValue(0, (short)1);
        try {
            proc.executeQuery(false);

            while (proc.moveNext()) {
                try {
                    int subjectId = (int)proc.getLong(0);
                    String subjectDesc = proc.getString(1);

                    if (subjectId != 0)
                        subjectList.add(new ListEntry(subjectId, subjectDesc, 0));
                } catch (Throwable throwable) {
                    UVCLogger.log(throwable, "GV_SelectCollectionSubject: " + throwable, false);
                }
            }
        } finally {
            // Closing in finally releases the handle even when the query throws.
            proc.close();
        }

        // The finished list replaces rows under the model lock, so synchronized readers see either
        // the old list or the new one as a whole.
        synchronized (this) {
            rows = subjectList;
        }

        return 1;
    }
}
