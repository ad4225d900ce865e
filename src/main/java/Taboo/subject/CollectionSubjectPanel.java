/*
 * Lets the user list, add, rename and delete collection subjects in a one-column table, and writes
 * the changes back through a remote procedure when the dialog is confirmed. initializeComponents
 * creates the SubjectTableModel, starts a background PanelRefreshTask to load the rows, builds the
 * layout and routes the three buttons through actionPerformed. Edits stay in the model's rows and
 * removedRows lists until doOk calls saveChanges. saveChanges sends the inserts, updates and
 * deletes, then asks refreshListener to refresh the screen if anything changed.
 */
package Taboo.subject;

import com.uvc.core.AbstractApplication;
import com.uvc.core.RefreshScreenInterface;
import com.uvc.database.RemoteProcedureInterface;
import com.uvc.gui.ColumnTable;
import com.uvc.gui.TableEditHelper;
import com.uvc.gui.TextCellEditor;
import com.uvc.gui.icons.IconLoader;
import com.uvc.module.AbstractPreferencePanel;
import com.uvc.module.PluggablePanelInterface;
import com.uvc.utils.LocaleUtils;

import model.ListEntry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import resources.ResourceLoader;

public class CollectionSubjectPanel extends AbstractPreferencePanel implements ActionListener
{
    /**
     * Created in initializeComponents, so it is null until then; PanelRefreshTask and
     * EditNewRowTask reach it through this panel.
     */
    SubjectTableModel model;
    AbstractApplication application;
    private RefreshScreenInterface refreshListener;
    /**
     * Also read by SubjectTableModel for the column header and the default text of a new entry.
     */
    ResourceBundle bundle = ResourceLoader.getBundle("Resources/Taboo/LocaleInfo");

    private JButton deleteButton;
    private JButton renameButton;
    private JButton newButton;
    private JPanel mainPanel;
    private JPanel sidePanel;
    private JPanel buttonPanel;
    private JPanel bottomPanel;
    private JScrollPane scrollPane;
    /**
     * Package-visible so SubjectTableModel and EditNewRowTask can select, scroll and start editing
     * rows through their owner reference.
     */
    JTable table;

    /**
     * Only stores collaborators; the components are built later, in initializeComponents.
     */
    public CollectionSubjectPanel(AbstractApplication application, RefreshScreenInterface refreshListener)
    {
        this.application = application;
        this.refreshListener = refreshListener;
    }

    /**
     * Puts the table in a scroll pane in the centre and the buttons in a side panel on the east.
     * It also adds bottomPanel at the north, and this class puts nothing into it.
     */
    private void buildUi()
    {
        mainPanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new ColumnTable();
        sidePanel = new JPanel();
        buttonPanel = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        renameButton = new JButton();
        bottomPanel = new JPanel();

        setLayout(new BorderLayout());

        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

        scrollPane.setPreferredSize(new Dimension(300, 200));
        scrollPane.setViewportView(table);

        mainPanel.add(scrollPane, BorderLayout.CENTER);

        sidePanel.setLayout(new BorderLayout());
        sidePanel.setBorder(new EmptyBorder(new Insets(0, 5, 0, 0)));

        // One column of three rows with a 5-pixel vertical gap gives the buttons equal size;
        // placing the grid at NORTH of sidePanel keeps them at their natural height at the top.
        buttonPanel.setLayout(new GridLayout(3, 1, 0, 5));

        buttonPanel.add(newButton);
        buttonPanel.add(deleteButton);
        buttonPanel.add(renameButton);
        sidePanel.add(buttonPanel, BorderLayout.NORTH);

        mainPanel.add(sidePanel, BorderLayout.EAST);

        bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

        mainPanel.add(bottomPanel, BorderLayout.NORTH);

        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Starts editing column 0 of the selected row and selects all its text, so typing replaces the
     * old name; with no selection getSelectedRow is -1 and nothing happens.
     */
    private void onEditAction(ActionEvent actionEvent)
    {
        int row = table.getSelectedRow();

        if (row < 0)
            return;

        table.editCellAt(row, 0);
        Component component = table.getEditorComponent();
        // Focus is requested so keystrokes go to the editor rather than to the table.
        component.requestFocus();

        if (component instanceof JTextField) {
            ((JTextField) component).selectAll();
        }
    }

    /**
     * Removes the selected row from the table, and the model keeps it in removedRows so
     * saveChanges can delete it later; with no selection nothing happens.
     */
    private void onDeleteAction(ActionEvent actionEvent)
    {
        int row  = table.getSelectedRow();

        if (row < 0)
            return;

        // Cancelling rather than stopping discards the editor's text instead of committing it
        // through setValueAt for an entry that is about to be removed.
        if (table.isEditing())
            table.getCellEditor().cancelCellEditing();

        model.removeRow(row);
    }

    private void onNewAction(ActionEvent actionEvent)
    {
        // Stopping commits the typed text to the entry being edited before addRow appends and
        // selects a new row.
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();

        model.addRow();
    }

    /**
     * One procedure handle is reused for every call and closed once at the end; each call sets
     * five parameters: an action code (0 insert, 1 update, 2 delete), the entry id, the user id
     * code, a constant 0 and the text.
     */
    private void saveChanges()
    {
        RemoteProcedureInterface proc = application.getGlobalPool().getRemoteProcedure("GV_CollectionSubject", 5, null);
        boolean changed = false;

        // new entries (id 0) are inserted, modified ones updated
        for (Iterator<ListEntry> it = model.rows.iterator(); it.hasNext();) {
            ListEntry subject = it.next();

            // An id of 0 marks an entry that is not yet stored, so it is inserted even if
            // unmodified; for example id 42 with modified set is updated with id 42, and id 42
            // unmodified is skipped.
            if (subject.modified || subject.id == 0) {
                changed = true;

                if (subject.id == 0) {
                    proc.setParamValue(0, (short) 0);
                    proc.setParamValue(1, 0);
                    proc.setParamValue(2, application.getGlobalPool().getUserIDCode());
                    proc.setParamValue(3, (short) 0);
                    proc.setParamValue(4, subject.toString());
                } else {
                    proc.setParamValue(0, (short) 1);
                    proc.setParamValue(1, subject.id);
                    proc.setParamValue(2, application.getGlobalPool().getUserIDCode());
                    proc.setParamValue(3, (short) 0);
                    proc.setParamValue(4, subject.toString());
                }

                proc.executeSql(2);
            }
        }

        // A removed entry counts as a change even if it had id 0; such entries were never stored,
        // so no delete call is sent for them.
        Object[] subjectsToDelete = model.removedRows.toArray();
        if (subjectsToDelete.length > 0)
            changed = true;

        for (int subjectIndex = 0; subjectIndex < subjectsToDelete.length; subjectIndex++) {
            ListEntry subject = (ListEntry) subjectsToDelete[subjectIndex];

            if (subject.id != 0) {
                proc.setParamValue(0, (short) 2);
                proc.setParamValue(1, subject.id);
                proc.setParamValue(2, application.getGlobalPool().getUserIDCode());
                proc.setParamValue(3, (short) 0);
                proc.setParamValue(4, (String) null);
                proc.executeSql(2);
            }
        }

        // Closed only after both loops because every insert, update and delete shares this handle.
        proc.close();

        // The refresh is skipped when nothing was inserted, updated or removed.
        if (changed) {
            refreshListener.refreshScreen(RefreshScreenInterface.RefreshType.UPDATEPREFFOLDERS, null);
        }
    }

    /**
     * Before initialization there is nothing to save, so it returns true at once; an open edit is
     * committed first so the last typed text is saved; the result is true on both paths.
     */
    public boolean doOk(boolean first)
    {
        if (!bInitialized)
            return true;

        if (table.isEditing())
            table.getCellEditor().stopCellEditing();

        saveChanges();
        return true;
    }

    public String getTitle()
    {
        return bundle.getString("Collections\\Subjects");
    }

    /**
     * The model must exist before the background task starts, because PanelRefreshTask reads
     * panel.model; the wait cursor set here is cleared by that task's runSwingUpdate.
     */
    protected void initializeComponents()
    {
        model = new SubjectTableModel(this);

        parentDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        application.getThreadPool().invokeInBackground(new PanelRefreshTask(this));

        buildUi();
        table.setModel(model);
        ((ColumnTable) table).setColumns( model.columns );

        // Column 0 gets a text cell editor so subject names can be typed directly in the table.
        TableEditHelper cellHelper = new TableEditHelper(table);
        TextCellEditor cellEditor = new TextCellEditor(cellHelper, true, true);
        table.getColumnModel().getColumn(0).setCellEditor(cellEditor);

        newButton.setText(bundle.getString("New_Subject"));
        deleteButton.setText(LocaleUtils.getString("Resources/MainPackage/LocaleInfo", "Delete"));
        renameButton.setText(LocaleUtils.getString("Resources/MainPackage/LocaleInfo", "Rename"));

        // These command strings are the ones actionPerformed matches to choose the handler.
        newButton.setActionCommand("NewAction");
        newButton.addActionListener(this);

        renameButton.setActionCommand("EditAction");
        renameButton.addActionListener(this);

        deleteButton.setActionCommand("DeleteAction");
        deleteButton.addActionListener(this);

        // Gives all child components the parent dialog's orientation, so the layout follows it,
        // for example right-to-left.
        applyComponentOrientation(parentDialog.getComponentOrientation());
        validate();
    }

    /**
     * Runs the handler for the button's action command; any other command is ignored.
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        String command = actionEvent.getActionCommand();

        if (command == "NewAction") {
            onNewAction(actionEvent);
        } else if (command == "EditAction") {
            onEditAction(actionEvent);
        } else if (command == "DeleteAction") {
            onDeleteAction(actionEvent);
        }
    }

    /**
     * Only the LARGE icon type has an icon; every other type gets null.
     */
    public ImageIcon getIcon(PluggablePanelInterface.IconType type)
    {
        if (type == PluggablePanelInterface.IconType.LARGE)
            return IconLoader.getIcon("SpecialViewTabooIcon");
        else
            return null;
    }
}
