/*
 * Implements a pluggable module screen for a user's collection of entries, each with a type,
 * title, author names, publisher, published date, status, pages or tracks, rating, owned flag,
 * cover format, subject and notes. A vertical split puts a search tab and an edit tab above a
 * results table. Selecting a row fills the edit form through showEntry, and the toolbar's add and
 * update commands copy the form back with readFormInto before saveEntry hands the entry to a
 * background task behind a modal progress dialog. Deleting calls a remote procedure directly and
 * then drops the row from the table model. Results and subjects load on the application's thread
 * pool, and while the panel is hidden refreshScreen only records pending work in two flags that
 * componentShown later consumes. The constructor builds no components, so initialize must run
 * before anything touches the form.
 */
package Taboo;

import app.UserPreferenceData;

import res.ResourceLoader;

import Taboo.subject.CollectionSubjectPanel;

import com.uvc.core.AbstractApplication;
import com.uvc.core.ApplicationInterface;
import com.uvc.core.RefreshScreenInterface;
import com.uvc.database.RemoteProcedureInterface;
import com.uvc.gui.ActionFactory;
import com.uvc.gui.DatePicker;
import com.uvc.gui.HeaderLabel;
import com.uvc.gui.IconButton;
import com.uvc.gui.KeyUtils;
import com.uvc.gui.LimitedDocument;
import com.uvc.gui.MessageBox;
import com.uvc.gui.ModulePanel;
import com.uvc.gui.NotesEditor;
import com.uvc.gui.ResourceComboBoxModel;
import com.uvc.gui.SortableTableHeader;
import com.uvc.gui.StyledComboBox;
import com.uvc.gui.StyledScrollPane;
import com.uvc.gui.StyledTable;
import com.uvc.gui.StyledTextField;
import com.uvc.gui.StyledToolBar;
import com.uvc.gui.TitledBorderDecorator;
import com.uvc.gui.ToolbarButton;
import com.uvc.gui.dialogs.ProgressDialog;
import com.uvc.gui.icons.IconLoader;
import com.uvc.gui.icons.IconScaler;
import com.uvc.gui.panels.HeaderPanel;
import com.uvc.gui.panels.HelpButton;
import com.uvc.module.ModuleActionComponentsInterface;
import com.uvc.module.PluggableModuleInterface;
import com.uvc.module.PluggableModulePanelInterface;
import com.uvc.module.PluggablePanelInterface;
import com.uvc.services.GlobalPoolInterface;
import com.uvc.services.UserPreferenceDataInterface;
import com.uvc.style.ScrollPaneStyler;
import com.uvc.utils.LocaleUtils;
import com.uvc.utils.NumberUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Serves at once as the module, its panel and the listener for its own toolbar actions, component
 * visibility, table keys and table selection, so most of the wiring in setUpComponents passes
 * this.
 */
public class MainPanel
        extends ModulePanel
        implements PluggableModuleInterface, PluggableModulePanelInterface, ActionListener, ComponentListener, KeyListener, ListSelectionListener {

    /**
     * Single-selection results table; its model is tableModel and its header is a
     * SortableTableHeader built from that model's columns.
     */
    StyledTable                  collectionTable;
    /**
     * Holds the entries shown in the table; each add or remove on it is followed by the matching
     * fire call so the table repaints the affected rows.
     */
    CollectionTableModel         tableModel;
    /**
     * Supplies the user id in initialize and the remote procedure that deleteEntry runs.
     */
    GlobalPoolInterface          globalPool;
    /**
     * Supplies the thread pool for every background task, the user preference data and the
     * module-shown notification.
     */
    AbstractApplication          application;
    /**
     * Owner of the modal progress dialog that saveEntry shows.
     */
    private Frame                frame;
    /**
     * Set from the global pool in initialize; readFormInto stamps it on every entry and it is
     * passed with each record count update.
     */
    int                          userId;
    /**
     * Entry behind the selected row, or null when no row is selected; update and delete return
     * without effect while it is null.
     */
    private CollectionEntry      selectedEntry;
    /**
     * View index from getSelectedRow, -1 when nothing is selected; used as both ends of the row
     * range in the delete and update notifications and in clearEntry.
     */
    private int                  selectedRow;
    /**
     * Created empty in setUpComponents and emptied again by every reloadSubjects.
     */
    Vector                       subjectItems;
    /**
     * Both pending flags start true in the constructor, are set by refreshScreen while the panel
     * is hidden and are cleared by componentShown just before it runs the pending work.
     */
    private boolean              searchPending;
    private boolean              subjectsPending;

    /**
     * Loaded as a field initializer, so it is ready before the constructor body and before
     * buildLayout reads every label text from it.
     */
    ResourceBundle               resources = ResourceLoader.get("Resources/Taboo/LocaleInfo");

    private IconButton           clearButton;
    IconButton                   addButton;
    IconButton                   updateButton;
    IconButton                   deleteButton;
    private HeaderLabel          headerLabel;
    private HeaderLabel          collectionsHeader;
    /**
     * Created in setUpComponents and released by cleanup.
     */
    private NotesEditor          notesEditor;
    private SortableTableHeader  tableHeader;
    private Properties           themeProperties;
    private boolean              lightTheme;
    private ButtonGroup          formatGroup;
    private JTextField           authorFirstField;
    private JTextField           authorLastField;
    private DatePicker           editPublishedPicker;
    private JComboBox            typeCombo;
    private JPanel               formatPanel;
    private JButton              helpButton;
    private JLabel               resultsLabel;
    private JLabel               typeLabel;
    private JLabel               editRatingLabel;
    private JLabel               titleLabel;
    private JLabel               firstNameLabel;
    private JLabel               lastNameLabel;
    private JLabel               publisherLabel;
    private JLabel               subjectLabel;
    private JLabel               publishedToLabel;
    private JLabel               statusLabel;
    private JLabel               searchCriteriaLabel;
    private JLabel               editTypeLabel;
    private JLabel               ratingLabel;
    private JLabel               ownedLabel;
    private JLabel               coverLabel;
    private JLabel               editTitleLabel;
    private JLabel               editFirstNameLabel;
    private JLabel               editLastNameLabel;
    private JLabel               editPublisherLabel;
    private JLabel               editSubjectLabel;
    private JLabel               editPublishedLabel;
    private JLabel               editStatusLabel;
    private JCheckBox            ownedCheck;
    private JLabel               pagesLabel;
    private JTextField           editPagesField;
    private JPanel               searchPanel;
    private JPanel               resultsPanel;
    private JPanel               editTab;
    private JPanel               searchTab;
    private JPanel               editFormPanel;
    /**
     * Each range checkbox controls a pair of inputs: this one both published date pickers,
     * pagesFromCheck both page range fields.
     */
    JCheckBox                    publishedFromCheck;
    DatePicker                   searchPublishedFromPicker;
    DatePicker                   searchPublishedToPicker;
    private JTextField           editPublisherField;
    private JRadioButton         paperbackButton;
    private JRadioButton         hardcoverButton;
    private JRadioButton         audioButton;
    private JRadioButton         ebookButton;
    private JComboBox            editRatingCombo;
    private JScrollPane          notesScroll;
    private JScrollPane          resultsScroll;
    private JScrollPane          editScroll;
    private JScrollPane          searchScroll;
    JTextField           searchFirstNameField;
    JTextField           searchLastNameField;
    JComboBox            searchTypeCombo;
    JComboBox            searchCoverCombo;
    JComboBox            searchOwnedCombo;
    JTextField           searchPagesFromField;
    JTextField           searchPagesToField;
    JCheckBox            pagesFromCheck;
    private JLabel               toLabel;
    JTextField           searchPublisherField;
    JComboBox            searchRatingCombo;
    JComboBox            searchStatusCombo;
    JComboBox            searchSubjectCombo;
    JTextField           searchTitleField;
    private JSplitPane           mainSplit;
    private JComboBox            editStatusCombo;
    JComboBox            editSubjectCombo;
    private JTabbedPane          modeTabs;
    private JPanel               headerPanel;
    private JTextField           editTitleField;
    private JToolBar             editToolbar;

    /**
     * Only stores the collaborators; no components exist until initialize calls setUpComponents,
     * so showEntry or cleanup called before then fails on null fields.
     */
    public MainPanel(Frame frame, GlobalPoolInterface globalPool, AbstractApplication application) {
        super(true);
        this.globalPool = globalPool;
        this.frame = frame;
        this.application = application;
        // Starting with both flags set makes the first componentShown load the subjects; the
        // search rerun there still waits until the table has rows.
        searchPending = true;
        subjectsPending = true;
    }

    /**
     * Builds the screen and wires it to this panel. buildLayout must come first because every
     * later step reads components it creates, such as headerPanel, editToolbar, searchPanel,
     * resultsScroll and the combos.
     */
    private void setUpComponents() {
        buildLayout();
        // The header panel's own label becomes the Collections header and is placed in the center;
        // the module's icon label is then nested inside that same label.
        collectionsHeader = ((HeaderPanel)headerPanel).getHeaderLabel();
        headerPanel.add(collectionsHeader, BorderLayout.CENTER);
        headerLabel = new HeaderLabel();
        ((HeaderPanel)headerPanel).getHeaderLabel().add(headerLabel);
        ScrollPaneStyler.configure(resultsScroll, true, false, false, false, null, 130);
        collectionsHeader.setText(resources.getString("Collections"));
        notesEditor = new NotesEditor();
        notesScroll.setViewportView(notesEditor);
        // Frames the notes area with a titled border whose text comes from the Notes key of the
        // module's bundle.
        new TitledBorderDecorator(false, "Resources/Taboo/LocaleInfo", "Notes").applyTo(notesScroll);
        headerLabel.setIconName("Taboo16");
        clearButton = new ToolbarButton();
        // Each toolbar action carries a command string and this panel as listener; actionPerformed
        // dispatches on exactly these strings, so CancelAction, AddAction, SaveAction,
        // DeleteAction and FindAction must stay in step with it.
        clearButton.setAction(ActionFactory.createAction("Resources/Taboo/LocaleInfo", "Clear", "CancelAction", this));
        clearButton.setIconName("empty16");
        editToolbar.add(clearButton);
        addButton = new ToolbarButton();
        addButton.setAction(ActionFactory.createAction("Resources/Taboo/LocaleInfo", "Add_Entry", "AddAction", this));
        addButton.setIconName("Taboo/New");
        editToolbar.add(addButton);
        updateButton = new ToolbarButton();
        updateButton.setAction(ActionFactory.createAction("Resources/Taboo/LocaleInfo", "Update", "SaveAction", this));
        updateButton.setIconName("Taboo/Save");
        editToolbar.add(updateButton);
        deleteButton = new ToolbarButton();
        deleteButton.setAction(ActionFactory.createAction("Resources/Taboo/LocaleInfo", "Delete", "DeleteAction", this));
        deleteButton.setIconName("Taboo/Delete");
        editToolbar.add(deleteButton);
        // The Find button sits in the search grid at column 3 of row 1, beside the type combo,
        // rather than on the edit toolbar.
        IconButton findButton = new ToolbarButton();
        findButton.setAction(ActionFactory.createAction("Resources/Taboo/LocaleInfo", "Find", "FindAction", this));
        findButton.setIconName("Taboo/Find");
        searchPanel.add(findButton, new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
        // The model is built with this panel and must exist before the table and the sortable
        // header, which both read from it.
        tableModel = new CollectionTableModel(this);
        subjectItems = new Vector<>();
        collectionTable = new StyledTable();
        collectionTable.addMouseListener(new MainPanelMouseListener(this));
        // Turning off automatic column creation before setModel stops Swing from deriving columns
        // from the model when it is set, so the table keeps the column setup given to the sortable
        // header.
        collectionTable.setAutoCreateColumnsFromModel(false);
        collectionTable.setModel(tableModel);
        // selectedRow and selectedEntry track a single row, and update and delete act on that row
        // alone.
        collectionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The header gets the model's columns here; initialize later clears its sort state.
        tableHeader = new SortableTableHeader(tableModel.columns);
        collectionTable.setTableHeader(tableHeader);
        resultsScroll.setViewportView(collectionTable);
        // Edit and search combos share the same resource bundles; the edit combos are read and set
        // by index, so those indexes are the stored codes that readFormInto writes and showEntry
        // restores.
        typeCombo.setModel(new ResourceComboBoxModel(ResourceLoader.get("CollectionTypeText"), true));
        searchTypeCombo.setModel(new ResourceComboBoxModel(ResourceLoader.get("CollectionTypeText"), true));
        editStatusCombo.setModel(new ResourceComboBoxModel(ResourceLoader.get("CollectionStatusText"), true));
        searchStatusCombo.setModel(new ResourceComboBoxModel(ResourceLoader.get("CollectionStatusText"), false));
        editRatingCombo.setModel(new ResourceComboBoxModel(ResourceLoader.get("CollectionRatingText"), true));
        searchRatingCombo.setModel(new ResourceComboBoxModel(ResourceLoader.get("CollectionRatingText"), false));
        searchOwnedCombo.setModel(new ResourceComboBoxModel(ResourceLoader.get("CollectionOwnedText"), false));
        searchCoverCombo.setModel(new ResourceComboBoxModel(ResourceLoader.get("CollectionCoverText"), false));
        // An All item goes in at index 0 of four search combos, shifting each bundle item one
        // place up, and index 0 is then selected so a fresh search form starts at All. The type
        // combos get no All item.
        searchStatusCombo.insertItemAt(resources.getString("All"), 0);
        searchRatingCombo.insertItemAt(resources.getString("All"), 0);
        searchOwnedCombo.insertItemAt(resources.getString("All"), 0);
        searchCoverCombo.insertItemAt(resources.getString("All"), 0);
        searchStatusCombo.setSelectedIndex(0);
        searchRatingCombo.setSelectedIndex(0);
        searchOwnedCombo.setSelectedIndex(0);
        searchCoverCombo.setSelectedIndex(0);
        // All three date pickers may be left empty; an empty edit picker saves as a null published
        // date.
        editPublishedPicker.setClearable(true);
        searchPublishedFromPicker.setClearable(true);
        searchPublishedToPicker.setClearable(true);
        // The range inputs start disabled to match their unchecked checkboxes; onPagesFromToggled
        // and onPublishedFromToggled switch them on and off in pairs.
        searchPagesFromField.setEnabled(false);
        searchPagesToField.setEnabled(false);
        searchPublishedFromPicker.setEnabled(false);
        searchPublishedToPicker.setEnabled(false);
        // Only the add button gets a mnemonic, looked up from the AddAction key.
        addButton.setMnemonic(LocaleUtils.getMnemonic("AddAction", ".MNEMONIC"));
        // Listeners are attached last, after the model and header are in place, so no selection or
        // key event reaches this panel while setup is half done.
        collectionTable.getSelectionModel().addListSelectionListener(this);
        collectionTable.addKeyListener(this);
    }

    public void saveUserProperties(UserPreferenceDataInterface.StoreType storeType) {
    }

    /**
     * Only the NORMAL preference type gets a panel, a single CollectionSubjectPanel bound to this
     * module; every other type gets null.
     */
    public PluggablePanelInterface[] getPreferencePanels(PluggableModuleInterface.PreferencePanelType panelType) {
        if (panelType != PluggableModuleInterface.PreferencePanelType.NORMAL) {
            return null;
        } else {
            return new PluggablePanelInterface[]{new CollectionSubjectPanel(this.application, this)};
        }
    }

    public PluggableModulePanelInterface getModulePanel() {
        return this;
    }

    public JPanel getPanel() {
        // The module panel is only shown to gold users
        return this.application.getUserPreferenceData().isGoldUser("GOLD1", false, null, null) ? this : new JPanel();
    }

    public void updatePreferences() {
    }

    /**
     * Stores the theme and the light flag; the third argument is not kept.
     */
    public void setupTheme(Properties theme, boolean lightTheme, boolean b) {
        this.themeProperties = theme;
        this.lightTheme = lightTheme;
    }

    public ComponentListener getPanelListener() {
        return this;
    }

    /**
     * Releases the notes editor, which exists only after initialize has run.
     */
    public void cleanup() {
        this.notesEditor.release();
    }

    /**
     * Both arguments are ignored; every layout change gives the split a 4-pixel top gap, where
     * buildLayout set none.
     */
    public void screenLayoutChanged(PluggableModuleInterface.LayoutType layoutType, boolean b) {
        mainSplit.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
    }

    /**
     * Order matters: the components must exist before the table header is touched and before
     * refreshScreen and showEntry run.
     */
    public void initialize() {
        setUpComponents();
        // Must be set before any add or update, since readFormInto copies it into each entry.
        userId = globalPool.getUserIDCode();
        // Starts the header with no sort state.
        tableHeader.setSortState(null, null);
        // While hidden this only keeps subjectsPending set, so the first componentShown loads
        // the subjects. If the panel is already showing they load now.
        refreshScreen(RefreshScreenInterface.RefreshType.UPDATEPREFFOLDERS, null);
        // With a null entry showEntry resets the form to its blank defaults.
        selectedEntry = null;
        showEntry(selectedEntry);
    }

    /**
     * Reporting a zero preferred size leaves the panel's size to the surrounding layout instead of
     * the size of its form.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(0, 0);
    }

    /**
     * Any refresh type other than UPDATEPREFFOLDERS counts as a request to rerun the search. When
     * showing, the search reruns only if the table already has rows, so a table that was never
     * filled stays empty until Find is used.
     */
    public void refreshScreen(RefreshScreenInterface.RefreshType refreshType, Object refreshObject) {
        // While hidden, remember what to refresh once the panel is shown again
        if (!this.isShowing()) {
            if (refreshType == RefreshScreenInterface.RefreshType.UPDATEPREFFOLDERS) {
                subjectsPending = true;
            } else {
                searchPending = true;
            }
        } else if (refreshType == RefreshScreenInterface.RefreshType.UPDATEPREFFOLDERS) {
            reloadSubjects();
        } else if (collectionTable.getRowCount() > 0) {
            searchCollections();
        }
    }

    /**
     * Rebuilds both subject combos from scratch and empties subjectItems. The reload itself runs
     * on the application's thread pool.
     */
    private void reloadSubjects() {
        // Both subject combos are emptied before the task starts, so while it runs the edit combo
        // is empty and the search combo holds only the All item.
        subjectItems.removeAllElements();
        editSubjectCombo.removeAllItems();
        searchSubjectCombo.removeAllItems();
        searchSubjectCombo.addItem(new SubjectItem(this, 0, resources.getString("All")));
        application.getThreadPool().invokeInBackground(new SubjectLoadTask(this));
    }

    /**
     * Fills the edit form from an entry, or resets it when entry is null. recordType, status and
     * rating are used directly as combo indexes, so each must lie within its combo's item range or
     * JComboBox.setSelectedIndex throws IllegalArgumentException.
     */
    void showEntry(CollectionEntry entry) {
        if (entry != null) {
            typeCombo.setSelectedIndex(entry.recordType);
            editTitleField.setText(entry.title);
            authorFirstField.setText(entry.authorName);
            authorLastField.setText(entry.authorSurName);
            editPublisherField.setText(entry.publisher);
            editPublishedPicker.setDate(entry.publishedDate);
            editStatusCombo.setSelectedIndex(entry.status);
            editPagesField.setText(Integer.toString(entry.pagesAndTracks));
            editRatingCombo.setSelectedIndex(entry.rating);
            ownedCheck.setSelected(entry.owned);
            // A null notes value is shown as an empty editor; resetModified then marks the loaded
            // text as unmodified.
            notesEditor.setContent(entry.notes == null ? "" : entry.notes);
            notesEditor.resetModified();
            // Cover codes map to the radio buttons: 0 paperback, 1 hardcover, 2 audio, and any
            // other value, such as 3 or 7, selects e-book.
            if (entry.cover == 0) {
                paperbackButton.setSelected(true);
            } else if (entry.cover == 1) {
                hardcoverButton.setSelected(true);
            } else if (entry.cover == 2) {
                audioButton.setSelected(true);
            } else {
                ebookButton.setSelected(true);
            }

            // Looks for the item whose subjectCode matches the entry's; if none matches, for
            // example while the subjects are still loading, the previous selection stays. Every
            // item is cast to SubjectItem.
            for(int i = 0; i < editSubjectCombo.getItemCount(); ++i) {
                if (((SubjectItem)editSubjectCombo.getItemAt(i)).subjectCode == entry.subjectCode) {
                    editSubjectCombo.setSelectedIndex(i);
                    break;
                }
            }

        } else {
            // The blank form keeps the current type and subject selections, clears the date, sets
            // pages to 0, status to index 0, rating to index 10 and cover to paperback.
            editTitleField.setText("");
            authorFirstField.setText("");
            authorLastField.setText("");
            editPublisherField.setText("");
            editPublishedPicker.setDate((Date)null);
            editStatusCombo.setSelectedIndex(0);
            editPagesField.setText("0");
            editRatingCombo.setSelectedIndex(10);
            paperbackButton.setSelected(true);
            ownedCheck.setSelected(false);
            notesEditor.setText("");
            notesEditor.resetModified();
        }

    }

    /**
     * Copies every form field into entry, the reverse of showEntry, and returns 0 in every case.
     * The entry is changed in place, so passing the selected entry edits the very object the table
     * model holds.
     */
    int readFormInto(CollectionEntry entry) {
        entry.userCode = userId;
        entry.recordType = typeCombo.getSelectedIndex();
        entry.title = editTitleField.getText();
        entry.authorName = authorFirstField.getText();
        entry.authorSurName = authorLastField.getText();
        entry.publisher = editPublisherField.getText();
        // An empty date picker yields a null calendar and so a null published date.
        Date d = null;
        Calendar c = editPublishedPicker.getCalendar();
        if (c != null) {
            d = c.getTime();
        }

        entry.publishedDate = d;
        entry.status = editStatusCombo.getSelectedIndex();
        entry.pagesAndTracks = NumberUtils.parseInt(editPagesField.getText(), 0);
        entry.rating = editRatingCombo.getSelectedIndex();
        entry.owned = ownedCheck.isSelected();
        // Notes are reset first, so an editor without content stores null instead of keeping the
        // entry's earlier notes.
        entry.notes = null;
        if (notesEditor.hasContent()) {
            entry.notes = notesEditor.getContent(8000);
        }

        // Reverse of the cover mapping in showEntry; when none of the first three buttons is
        // selected the code is 3. The radios are still read when onTypeChanged has hidden them.
        if (paperbackButton.isSelected()) {
            entry.cover = 0;
        } else if (hardcoverButton.isSelected()) {
            entry.cover = 1;
        } else if (audioButton.isSelected()) {
            entry.cover = 2;
        } else {
            entry.cover = 3;
        }

        // With no subject selected the entry's subjectCode is left as it was: a new entry keeps
        // its initial value and an edited one keeps its old code.
        if (editSubjectCombo.getSelectedItem() != null) {
            entry.subjectCode = ((SubjectItem)editSubjectCombo.getSelectedItem()).subjectCode;
        }

        return 0;
    }

    /**
     * Creates and places every component.
     */
    private void buildLayout() {
        // Every component is created before any is configured, so later steps can point labels and
        // listeners at components placed further down the form.
        formatGroup = new ButtonGroup();
        mainSplit = new JSplitPane();
        modeTabs = new JTabbedPane();
        searchTab = new JPanel();
        searchScroll = new StyledScrollPane(true);
        searchPanel = new JPanel();
        typeLabel = new JLabel();
        searchTypeCombo = new StyledComboBox();
        titleLabel = new JLabel();
        searchTitleField = new StyledTextField();
        firstNameLabel = new JLabel();
        searchFirstNameField = new StyledTextField();
        lastNameLabel = new JLabel();
        searchLastNameField = new StyledTextField();
        publisherLabel = new JLabel();
        searchPublisherField = new StyledTextField();
        subjectLabel = new JLabel();
        searchSubjectCombo = new StyledComboBox();
        searchPublishedFromPicker = new DatePicker();
        statusLabel = new JLabel();
        searchStatusCombo = new StyledComboBox();
        searchPagesFromField = new StyledTextField();
        ratingLabel = new JLabel();
        searchRatingCombo = new StyledComboBox();
        helpButton = new HelpButton(this);
        ownedLabel = new JLabel();
        searchOwnedCombo = new StyledComboBox();
        coverLabel = new JLabel();
        searchCoverCombo = new StyledComboBox();
        toLabel = new JLabel();
        searchPagesToField = new StyledTextField();
        publishedFromCheck = new JCheckBox();
        searchPublishedToPicker = new DatePicker();
        publishedToLabel = new JLabel();
        pagesFromCheck = new JCheckBox();
        searchCriteriaLabel = new HeaderLabel(6);
        editTab = new JPanel();
        editScroll = new StyledScrollPane(true);
        editFormPanel = new JPanel();
        editTypeLabel = new JLabel();
        typeCombo = new StyledComboBox();
        editTitleLabel = new JLabel();
        editTitleField = new StyledTextField();
        editFirstNameLabel = new JLabel();
        authorFirstField = new StyledTextField();
        editLastNameLabel = new JLabel();
        authorLastField = new StyledTextField();
        editPublisherLabel = new JLabel();
        editPublisherField = new StyledTextField();
        editSubjectLabel = new JLabel();
        editSubjectCombo = new StyledComboBox();
        editPublishedLabel = new JLabel();
        editPublishedPicker = new DatePicker();
        editStatusLabel = new JLabel();
        editStatusCombo = new StyledComboBox();
        pagesLabel = new JLabel();
        editPagesField = new StyledTextField();
        editRatingLabel = new JLabel();
        editRatingCombo = new StyledComboBox();
        ownedCheck = new JCheckBox();
        formatPanel = new JPanel();
        paperbackButton = new JRadioButton();
        hardcoverButton = new JRadioButton();
        audioButton = new JRadioButton();
        ebookButton = new JRadioButton();
        notesScroll = new JScrollPane();
        editToolbar = new StyledToolBar();
        resultsPanel = new JPanel();
        resultsLabel = new HeaderLabel(11);
        resultsScroll = new JScrollPane();
        headerPanel = new HeaderPanel();
        this.setLayout(new BorderLayout());
        mainSplit.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The divider starts 350 pixels from the top, giving that height to the tabs.
        mainSplit.setDividerLocation(350);
        // Tabs above, results below.
        mainSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        searchTab.setLayout(new BoxLayout(searchTab, BoxLayout.LINE_AXIS));
        searchScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        searchPanel.setLayout(new GridBagLayout());
        typeLabel.setLabelFor(searchTypeCombo);
        typeLabel.setText(resources.getString("Collection_Type"));
        // Search grid, by row: 0 criteria heading and help button, 1 type and the Find button, 2
        // title, 3 author names, 4 publisher, 5 subject with the published-from checkbox and
        // picker, 6 status with the second date picker, 7 rating with the page range, 8 cover and
        // owned.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(20, 20, 0, 0);
        searchPanel.add(typeLabel, constraints);
        // Changing the search type relabels the page range checkbox through onSearchTypeChanged.
        searchTypeCombo.addActionListener(new SearchTypeChangeListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(20, 10, 0, 0);
        searchPanel.add(searchTypeCombo, constraints);
        titleLabel.setLabelFor(searchTitleField);
        titleLabel.setText(resources.getString("Title"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        searchPanel.add(titleLabel, constraints);
        searchTitleField.setColumns(30);
        searchTitleField.setDocument(new LimitedDocument(75, false));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        // The title field spans the rest of its row and takes the full horizontal weight.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(10, 10, 0, 20);
        searchPanel.add(searchTitleField, constraints);
        firstNameLabel.setLabelFor(searchFirstNameField);
        firstNameLabel.setText(resources.getString("Author_First_Name"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        searchPanel.add(firstNameLabel, constraints);
        searchFirstNameField.setColumns(10);
        searchFirstNameField.setDocument(new LimitedDocument(25, false));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // The two author name fields split the spare width evenly with a weight of 0.5 each.
        constraints.weightx = 0.5D;
        constraints.insets = new Insets(10, 10, 0, 0);
        searchPanel.add(searchFirstNameField, constraints);
        lastNameLabel.setLabelFor(searchLastNameField);
        lastNameLabel.setText(resources.getString("Author_Last_Name"));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        searchPanel.add(lastNameLabel, constraints);
        searchLastNameField.setColumns(10);
        searchLastNameField.setDocument(new LimitedDocument(25, false));
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 3;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.5D;
        constraints.insets = new Insets(10, 10, 0, 20);
        searchPanel.add(searchLastNameField, constraints);
        publisherLabel.setLabelFor(searchPublisherField);
        publisherLabel.setText(resources.getString("Publisher"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        searchPanel.add(publisherLabel, constraints);
        searchPublisherField.setColumns(30);
        searchPublisherField.setDocument(new LimitedDocument(75, false));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 20);
        searchPanel.add(searchPublisherField, constraints);
        subjectLabel.setLabelFor(searchSubjectCombo);
        subjectLabel.setText(resources.getString("Subject"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        searchPanel.add(subjectLabel, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 5;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 0);
        searchPanel.add(searchSubjectCombo, constraints);
        // Column 3 of the subject row holds the first published date picker, paired with the
        // checkbox placed at column 2.
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 5;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 20);
        searchPanel.add(searchPublishedFromPicker, constraints);
        statusLabel.setLabelFor(searchStatusCombo);
        statusLabel.setText(resources.getString("Status"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 6;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        searchPanel.add(statusLabel, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 6;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 0);
        searchPanel.add(searchStatusCombo, constraints);
        searchPagesFromField.setColumns(5);
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 7;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 10, 0, 0);
        searchPanel.add(searchPagesFromField, constraints);
        ratingLabel.setLabelFor(searchRatingCombo);
        ratingLabel.setText(resources.getString("Rating"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        searchPanel.add(ratingLabel, constraints);
        // Up to 12 rating items show in the open list before it scrolls; the edit rating combo
        // uses the same limit.
        searchRatingCombo.setMaximumRowCount(12);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 7;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 0);
        searchPanel.add(searchRatingCombo, constraints);
        // Column 5 of row 0 puts the help button at the right end of the heading row.
        constraints = new GridBagConstraints();
        constraints.gridx = 5;
        constraints.gridy = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.LINE_END;
        constraints.insets = new Insets(0, 0, 0, 20);
        searchPanel.add(helpButton, constraints);
        ownedLabel.setLabelFor(searchOwnedCombo);
        ownedLabel.setText(resources.getString("Owned"));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 8;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 5, 0);
        searchPanel.add(ownedLabel, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 8;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 5, 20);
        searchPanel.add(searchOwnedCombo, constraints);
        coverLabel.setLabelFor(searchCoverCombo);
        coverLabel.setText(resources.getString("Cover"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 8;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 5, 0);
        searchPanel.add(coverLabel, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 8;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 5, 0);
        searchPanel.add(searchCoverCombo, constraints);
        toLabel.setLabelFor(searchPagesToField);
        toLabel.setText(resources.getString("To"));
        constraints = new GridBagConstraints();
        constraints.gridx = 4;
        constraints.gridy = 7;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 10, 0, 0);
        searchPanel.add(toLabel, constraints);
        searchPagesToField.setColumns(7);
        constraints = new GridBagConstraints();
        constraints.gridx = 5;
        constraints.gridy = 7;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 10, 0, 20);
        searchPanel.add(searchPagesToField, constraints);
        publishedFromCheck.setText(resources.getString("Published_Date_From"));
        publishedFromCheck.addActionListener(new PublishedFromToggleListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        searchPanel.add(publishedFromCheck, constraints);
        // Column 3 of the status row holds the second date picker, labelled To at column 2.
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 6;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 20);
        searchPanel.add(searchPublishedToPicker, constraints);
        publishedToLabel.setLabelFor(searchPublishedToPicker);
        publishedToLabel.setText(resources.getString("To"));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 6;
        constraints.anchor = GridBagConstraints.LINE_END;
        constraints.insets = new Insets(10, 10, 0, 0);
        searchPanel.add(publishedToLabel, constraints);
        pagesFromCheck.setText(resources.getString("Pages_From"));
        pagesFromCheck.addActionListener(new PagesFromToggleListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 7;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        searchPanel.add(pagesFromCheck, constraints);
        searchCriteriaLabel.setText(resources.getString("Select_Your_Search_Criteria"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The heading spans five columns of row 0, leaving column 5 for the help button.
        constraints.gridwidth = 5;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(0, 20, 5, 0);
        searchPanel.add(searchCriteriaLabel, constraints);
        searchScroll.setViewportView(searchPanel);
        searchTab.add(searchScroll);
        // The search tab is added first, so its tab index is 0.
        modeTabs.addTab(resources.getString("Search_Mode"), null, searchTab, "");
        editTab.setLayout(new BorderLayout());
        editScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Edit grid, by row: 0 type, 1 title, 2 author names, 3 publisher, 4 subject and published
        // date, 5 status and pages, 6 rating and owned, 7 cover buttons and notes.
        editFormPanel.setLayout(new GridBagLayout());
        editTypeLabel.setLabelFor(typeCombo);
        editTypeLabel.setText(resources.getString("Collection_Type"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(editTypeLabel, constraints);
        // Changing the type relabels the pages field and shows or hides the cover buttons through
        // onTypeChanged.
        typeCombo.addActionListener(new TypeChangeListener(this));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 0);
        editFormPanel.add(typeCombo, constraints);
        editTitleLabel.setLabelFor(editTitleField);
        editTitleLabel.setText(resources.getString("Title"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(editTitleLabel, constraints);
        editTitleField.setColumns(30);
        editTitleField.setDocument(new LimitedDocument(75, false));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(10, 10, 0, 20);
        editFormPanel.add(editTitleField, constraints);
        editFirstNameLabel.setLabelFor(authorFirstField);
        editFirstNameLabel.setText(resources.getString("Author_First_Name"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(editFirstNameLabel, constraints);
        authorFirstField.setColumns(10);
        authorFirstField.setDocument(new LimitedDocument(25, false));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.5D;
        constraints.insets = new Insets(10, 10, 0, 0);
        editFormPanel.add(authorFirstField, constraints);
        editLastNameLabel.setLabelFor(authorLastField);
        editLastNameLabel.setText(resources.getString("Author_Last_Name"));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(editLastNameLabel, constraints);
        authorLastField.setColumns(10);
        authorLastField.setDocument(new LimitedDocument(25, false));
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.5D;
        constraints.insets = new Insets(10, 10, 0, 20);
        editFormPanel.add(authorLastField, constraints);
        editPublisherLabel.setLabelFor(editPublisherField);
        editPublisherLabel.setText(resources.getString("Publisher"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(editPublisherLabel, constraints);
        editPublisherField.setColumns(30);
        editPublisherField.setDocument(new LimitedDocument(75, false));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.gridwidth = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 20);
        editFormPanel.add(editPublisherField, constraints);
        editSubjectLabel.setLabelFor(editSubjectCombo);
        editSubjectLabel.setText(resources.getString("Subject"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(editSubjectLabel, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 0);
        editFormPanel.add(editSubjectCombo, constraints);
        editPublishedLabel.setLabelFor(editPublishedPicker);
        editPublishedLabel.setText(resources.getString("Published_Date"));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 4;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(editPublishedLabel, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 4;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 20);
        editFormPanel.add(editPublishedPicker, constraints);
        editStatusLabel.setLabelFor(editStatusCombo);
        editStatusLabel.setText(resources.getString("Status"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(editStatusLabel, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 5;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 0);
        editFormPanel.add(editStatusCombo, constraints);
        pagesLabel.setLabelFor(editPagesField);
        pagesLabel.setText(resources.getString("Pages"));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(pagesLabel, constraints);
        editPagesField.setColumns(10);
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 10, 0, 20);
        editFormPanel.add(editPagesField, constraints);
        editRatingLabel.setLabelFor(editRatingCombo);
        editRatingLabel.setText(resources.getString("Rating"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 6;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(editRatingLabel, constraints);
        editRatingCombo.setMaximumRowCount(12);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 6;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 0);
        editFormPanel.add(editRatingCombo, constraints);
        ownedCheck.setText(resources.getString("Owned"));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 6;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(10, 20, 0, 0);
        editFormPanel.add(ownedCheck, constraints);
        formatPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        // The button group makes the four cover buttons mutually exclusive, so at most one is
        // selected when readFormInto checks them in order.
        formatGroup.add(paperbackButton);
        paperbackButton.setText(resources.getString("Paperback"));
        formatPanel.add(paperbackButton);
        formatGroup.add(hardcoverButton);
        hardcoverButton.setText(resources.getString("Hardcover"));
        formatPanel.add(hardcoverButton);
        formatGroup.add(audioButton);
        audioButton.setText(resources.getString("Audio"));
        formatPanel.add(audioButton);
        formatGroup.add(ebookButton);
        ebookButton.setText(resources.getString("E-book"));
        formatPanel.add(ebookButton);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(10, 20, 5, 0);
        editFormPanel.add(formatPanel, constraints);
        // The notes area asks for little space but takes all spare width and height of the form
        // through weights of 1.
        notesScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        notesScroll.setPreferredSize(new Dimension(50, 40));
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 7;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.insets = new Insets(10, 20, 5, 20);
        editFormPanel.add(notesScroll, constraints);
        editScroll.setViewportView(editFormPanel);
        editTab.add(editScroll, BorderLayout.CENTER);
        // The clear, add, update and delete toolbar sits above the edit form.
        editTab.add(editToolbar, BorderLayout.NORTH);
        // Added second, so the edit tab has index 1, the index onTableMouse selects.
        modeTabs.addTab(resources.getString("Edit_Mode"), null, editTab, "");
        mainSplit.setTopComponent(modeTabs);
        resultsPanel.setLayout(new GridBagLayout());
        resultsLabel.setText(resources.getString("Search_Results"));
        resultsPanel.add(resultsLabel, new GridBagConstraints());
        resultsScroll.setMinimumSize(new Dimension(10, 0));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        resultsPanel.add(resultsScroll, constraints);
        mainSplit.setBottomComponent(resultsPanel);
        this.add(mainSplit, BorderLayout.CENTER);
        this.add(headerPanel, BorderLayout.NORTH);
    }

    /**
     * Only the click count is checked, so a double click anywhere in the table, on a row or not,
     * opens the edit tab.
     */
    void onTableMouse(MouseEvent evt) {
        // A double click switches to the edit tab
        if (evt.getClickCount() == 2) {
            modeTabs.setSelectedIndex(1);
        }

    }

    /**
     * Both page range fields follow the one checkbox, so they are enabled and disabled together.
     */
    void onPagesFromToggled(ActionEvent evt) {
        searchPagesFromField.setEnabled(pagesFromCheck.isSelected());
        searchPagesToField.setEnabled(pagesFromCheck.isSelected());
    }

    /**
     * Same pairing for the two published date pickers.
     */
    final void onPublishedFromToggled(ActionEvent evt) {
        searchPublishedFromPicker.setEnabled(publishedFromCheck.isSelected());
        searchPublishedToPicker.setEnabled(publishedFromCheck.isSelected());
    }

    /**
     * Index 0 labels the count as pages and shows the cover buttons; any higher index, such as 1,
     * relabels it Tracks and hides them. Hiding leaves the last radio selection in place for
     * readFormInto.
     */
    final void onTypeChanged(ActionEvent evt) {
        int i = typeCombo.getSelectedIndex();
        pagesLabel.setText(i > 0 ? resources.getString("Tracks") : resources.getString("Pages"));
        formatPanel.setVisible(i == 0);
    }

    /**
     * Mirrors onTypeChanged for the search form: index 0 keeps Pages From, any higher index shows
     * Tracks From.
     */
    final void onSearchTypeChanged(ActionEvent evt) {
        pagesFromCheck.setText(searchTypeCombo.getSelectedIndex() > 0 ? resources.getString("Tracks_From") : resources.getString("Pages_From"));
    }

    /**
     * Returns at once without waiting for the load task, so the table can still show the old rows
     * when this returns.
     */
    private void searchCollections() {
        application.getThreadPool().invokeInBackground(new CollectionTableLoadTask(this));
    }

    /**
     * Deletes at once with no confirmation; nothing happens without a selected entry.
     */
    private void deleteEntry() {
        if (selectedEntry == null) {
            return;
        }

        // The procedure takes one leading parameter plus one per entry field; the entry writes its
        // own values starting at index 1.
        RemoteProcedureInterface proc = globalPool.getRemoteProcedure("GV_CollectionLibrary_380", 1 + selectedEntry.getNumFields(), null);
        proc.setParamValue(0, (short)2);
        selectedEntry.setParamValues(proc, 1);
        // close runs even if executeSql throws; in that case the exception propagates and the row
        // stays in the model and on screen.
        try {
            proc.executeSql(2);
        } finally {
            proc.close();
        }
        // The model change must come before the fire call, and selectedRow must still be the
        // removed row's index for the notification to match.
        tableModel.removeEntry(selectedEntry);
        tableModel.fireTableRowsDeleted(selectedRow, selectedRow);
        // Empties the edit form now that its entry is gone.
        showEntry(null);
        ((UserPreferenceData)application.getUserPreferenceData()).updateRecordCount(10, userId, true);
    }

    /**
     * Writes the form straight into the selected entry, saves it as an update and repaints that
     * row; readFormInto changes the object held by the table model, so the repaint shows the form
     * values.
     */
    private void updateEntry(ActionEvent evt) {
        if (selectedEntry == null) {
            return;
        }

        readFormInto(selectedEntry);
        saveEntry(selectedEntry, false);
        tableModel.fireTableRowsUpdated(selectedRow, selectedRow);
    }

    /**
     * A new entry is added to the model only after saveEntry reports success; otherwise the form
     * keeps its values and the table is unchanged.
     */
    private void addEntry(ActionEvent evt) {
        CollectionEntry newEntry = new CollectionEntry();
        readFormInto(newEntry);
        if (saveEntry(newEntry, true)) {
            ((UserPreferenceData)application.getUserPreferenceData()).updateRecordCount(10, userId, false);
            tableModel.addEntry(newEntry);
            // Row count is read after addEntry, so it already includes the new row: with 5 rows
            // before, the insert is announced for index 5 to 5.
            tableModel.fireTableRowsInserted(collectionTable.getRowCount() - 1, collectionTable.getRowCount() - 1);
        }

    }

    /**
     * Clears the form and puts focus on the title for a new entry; removing the table selection
     * then fires valueChanged, which sets selectedRow to -1 and selectedEntry to null.
     */
    private void clearEntry(ActionEvent evt) {
        selectedEntry = null;
        showEntry(selectedEntry);
        editTitleField.requestFocus();
        if (collectionTable.getSelectedRowCount() > 0) {
            collectionTable.removeRowSelectionInterval(selectedRow, selectedRow);
        }

    }

    /**
     * Validates the published date first and returns false without saving when it fails. Otherwise
     * it returns true only when the progress dialog ends with a result of 1.
     */
    private boolean saveEntry(final CollectionEntry entry, final boolean isAdding) {
        if (!editPublishedPicker.validateDate(true, true, true, resources.getString("Publish_Date"))) {
            return false;
        }

        // The save runs in the background while the modal progress dialog is shown
        final ProgressDialog d = new ProgressDialog(frame, true, LocaleUtils.getString("Resources/MainPackage/LocaleInfo", "Saving..."), 0, 1);
        // The builder starts with the generic failure text and is handed to the task together with
        // the dialog, so the message shown on failure is whatever the builder holds once the
        // dialog closes.
        final StringBuilder sb = new StringBuilder(LocaleUtils.getString("Resources/MainPackage/LocaleInfo", "Add/Update_Failed"));
        application.getThreadPool().invokeInBackground(new CollectionSaveTask(this, sb, d, entry, isAdding));
        d.show();
        if (d.getResult() != 1) {
            MessageBox.showMessage(this, sb.toString(), LocaleUtils.getString("Resources/MainPackage/LocaleInfo", "Error"), JOptionPane.ERROR_MESSAGE, false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Events sent while the selection is still adjusting are ignored, so a drag or click reloads
     * the form once.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }

        selectedRow = collectionTable.getSelectedRow();
        selectedEntry = null;
        // With no selection the row is -1 and the form is reset through showEntry with null.
        if (selectedRow != -1) {
            selectedEntry = tableModel.getEntry(selectedRow);
        }

        showEntry(selectedEntry);
    }

    /**
     * Runs the work that refreshScreen deferred while the panel was hidden. Each flag is cleared
     * before its work starts, and a pending search reruns only if the table already has rows.
     */
    public void componentShown(ComponentEvent e) {
        if (!this.isShowing()) {
            return;
        }

        if (searchPending) {
            searchPending = false;
            if (collectionTable.getRowCount() > 0) {
                searchCollections();
            }
        }

        if (subjectsPending) {
            subjectsPending = false;
            reloadSubjects();
        }

        // The application is notified on each showing, whether or not work was pending.
        application.modulePanelShown(this);
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    /**
     * Nothing is needed on hide: refreshScreen checks isShowing itself and records pending work.
     */
    public void componentHidden(ComponentEvent e) {
    }

    public ModuleActionComponentsInterface getModuleActionComponentsInterface() {
        return null;
    }

    public PluggablePanelInterface[] getPrintingPreferencePanels() {
        return null;
    }

    /**
     * The Delete key on the table removes the selected entry at once and consumes the event; other
     * keys pass through.
     */
    public void keyPressed(KeyEvent e) {
        if (KeyUtils.isDeleteKey(e.getKeyCode())) {
            this.deleteEntry();
            e.consume();
        }

    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void refreshCache(int startRow, int rowCount, String[] keys) {
    }

    public void uninstallModule() {
    }

    /**
     * Returns an empty array rather than null, unlike several other panel getters here.
     */
    public PluggablePanelInterface[] getPluggablePanels(ApplicationInterface.PluggablePanelType panelType) {
        return new PluggablePanelInterface[0];
    }

    public String getTitle() {
        return LocaleUtils.getString("Resources/Taboo/LocaleInfo", "Collections");
    }

    /**
     * TABVIEW and MEDIUM get the tab view icon, SPCIALVIEW the special view icon, DUALVIEW,
     * MINIVIEW and LARGE that special view icon scaled to 32 by 32, and any other type the small
     * icon.
     */
    public ImageIcon getModuleIcon(PluggableModulePanelInterface.IconType type) {
        return type != PluggableModulePanelInterface.IconType.TABVIEW && type != PluggableModulePanelInterface.IconType.MEDIUM ? (type == PluggableModulePanelInterface.IconType.SPCIALVIEW ? IconLoader.getIcon("SpecialViewTabooIcon") : (type != PluggableModulePanelInterface.IconType.DUALVIEW && type != PluggableModulePanelInterface.IconType.MINIVIEW && type != PluggableModulePanelInterface.IconType.LARGE ? IconLoader.getIcon("SmallTabooIcon") : IconScaler.scale(IconLoader.getIcon("SpecialViewTabooIcon"), 32, 32, true))) : IconLoader.getIcon("TabViewTabooIcon");
    }

    public void onWakeupFromSystray() {
    }

    public void reconnectNotify() {
    }

    /**
     * Allows closing without checking the form for unsaved edits.
     */
    public boolean canCloseAndExit() {
        return true;
    }

    public JPanel[] getDashboardPanels(boolean b) {
        return null;
    }

    /**
     * Commands are those given to ActionFactory in setUpComponents.
     */
    public void actionPerformed(ActionEvent e) {
        // Each command string is the one set in setUpComponents; a command matching none of them
        // does nothing.
        String cmd = e.getActionCommand();
        if (cmd == "CancelAction") {
            this.clearEntry(e);
        } else if (cmd == "AddAction") {
            this.addEntry(e);
        } else if (cmd == "SaveAction") {
            this.updateEntry(e);
        } else if (cmd == "DeleteAction") {
            this.deleteEntry();
        } else if (cmd == "FindAction") {
            // Find starts a background search whatever the table currently holds, unlike
            // refreshScreen and componentShown, which rerun only a non-empty table.
            this.searchCollections();
        }

    }

    public void prepareForOfflineOnline(boolean bOffline) {
    }

    public void onWorkingOfflineOnline(boolean working) {
    }
}
