/*
 * Table model over a list of CollectionEntry rows with four read-only columns: title, full author
 * name, publisher and rating text. loadEntries builds the GV_SelectCollectionLibrary query from
 * the panel's search fields and turns each result row into an entry. CollectionTableLoadTask
 * passes that list to setRows. addEntry and removeEntry change the same list in place.
 */
package Taboo;

import Taboo.locale.LocaleLists;

import com.uvc.database.RemoteProcedureInterface;
import com.uvc.gui.columns.ColumnInfo;
import com.uvc.gui.table.ListTableModel;
import com.uvc.utils.NumberUtils;
import com.uvc.utils.UVCLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CollectionTableModel extends ListTableModel
{
   final ColumnInfo columns[];
   final MainPanel panel;

   CollectionTableModel(MainPanel mainpanel)
   {
      // Needs panel.collectionTable to exist already, since it is handed to the base class here.
      super(mainpanel.collectionTable);
      panel = mainpanel;
      columns = new ColumnInfo[] {
         new ColumnInfo(null, panel.resources.getString("Title"), 75, 10, true), new ColumnInfo(null, panel.resources.getString("Author"), 75, 10, true), new ColumnInfo(null, panel.resources.getString("Publisher"), 50, 10, true), new ColumnInfo(null, panel.resources.getString("Rating"), 50, 10, true)
      };
      // Starting with an empty list keeps getRows non-null before the first load.
      setRows(new ArrayList());
   }

   CollectionEntry getEntry(int i)
   {
      return (CollectionEntry)getRows().get(i);
   }

   void removeEntry(CollectionEntry entry)
   {
      // Uses List.remove(Object), so only the first element equal to entry is removed; no table
      // event is fired here.
      getRows().remove(entry);
   }

   void addEntry(CollectionEntry entry)
   {
      getRows().add(entry);
   }

   public int getRowCount()
   {
      // Treats a missing row list as zero rows.
      return getRows() != null ? getRows().size() : 0;
   }

   public int getColumnCount()
   {
      return columns.length;
   }

   public String getColumnName(int i)
   {
      return columns[i].toString();
   }

   public boolean isCellEditable(int i, int j)
   {
      return false;
   }

   public Object getCellValue(Object obj, int i)
   {
      CollectionEntry entry = (CollectionEntry)obj;
      switch(i)
      {
      case 0:
         return entry.title;

      case 1:
         return entry.authorName + " " + entry.authorSurName;

      case 2:
         return entry.publisher;

      case 3:
         // The rating is an index into the localized CollectionRatingText list, so rating 2 shows
         // the list's third string.
         return LocaleLists.getStringList("CollectionRatingText")[entry.rating];
      }
      // Any column index other than 0 to 3 shows an empty string.
      return "";
   }

   String getTableName()
   {
      return "Collection Table";
   }

   /**
    * flag picks the mode value in slot 0: false sends 0, true sends 1. Returns an empty list,
    * without querying, when a published-date picker fails validation.
    */
   List loadEntries(boolean flag)
   {
      ArrayList entries = new ArrayList();
      // These bounds apply when the pages filter is unchecked: -1 to 1,000,000. When
      // checked, a blank or non-numeric field parses to 0.
      int pagesFrom = -1;
      int pagesTo = 1000000;
      if (panel.pagesFromCheck.isSelected())
      {
         pagesFrom = NumberUtils.parseInt(panel.searchPagesFromField.getText(), 0);
         pagesTo = NumberUtils.parseInt(panel.searchPagesToField.getText(), 0);
      }
      Date publishedFrom = null;
      Date publishedTo = null;
      // Dates stay null unless the published filter is checked and the picker holds a calendar.
      if (panel.publishedFromCheck.isSelected())
      {
         Calendar calendar = panel.searchPublishedFromPicker.getCalendar();
         if (calendar != null)
            publishedFrom = calendar.getTime();
         calendar = panel.searchPublishedToPicker.getCalendar();
         if (calendar != null)
            publishedTo = calendar.getTime();
         // Both calendars are read before validation, but nothing is queried if either picker
         // fails isValidDate.
         if (!panel.searchPublishedFromPicker.isValidDate(false, true, true, panel.resources.getString("Publish_From_Date")) || !panel.searchPublishedToPicker.isValidDate(false, true, true, panel.resources.getString("Publish_To_Date")))
            return entries;
      }
      // Seventeen parameters, slots 0 to 16, each set below.
      RemoteProcedureInterface rpc = panel.globalPool.getRemoteProcedure("GV_SelectCollectionLibrary", 17, null);
      rpc.setParamValue(0, !flag ? (short)0 : 1);
      rpc.setParamValue(1, (short)panel.searchTypeCombo.getSelectedIndex());
      // Each text field is wrapped in % on both sides; an empty field becomes "%%".
      rpc.setParamValue(2, "%" + panel.searchTitleField.getText() + "%");
      rpc.setParamValue(3, "%" + panel.searchFirstNameField.getText() + "%");
      rpc.setParamValue(4, "%" + panel.searchLastNameField.getText() + "%");
      rpc.setParamValue(5, "%" + panel.searchPublisherField.getText() + "%");
      // Requires the subject combo's selected item to be a SubjectItem; a null selection would
      // throw here.
      rpc.setParamValue(6, ((SubjectItem)panel.searchSubjectCombo.getSelectedItem()).subjectCode);
      rpc.setParamValue(7, publishedFrom, false);
      rpc.setParamValue(8, publishedTo, false);
      // Slots 9 and 10 are always sent as null dates.
      rpc.setParamValue(9, null, false);
      rpc.setParamValue(10, null, false);
      // Combo indexes are shifted down by one, so the first item sends -1 and the third sends 1;
      // rating, owned and cover below work the same way.
      rpc.setParamValue(11, panel.searchStatusCombo.getSelectedIndex() - 1);
      rpc.setParamValue(12, pagesFrom);
      rpc.setParamValue(13, pagesTo);
      rpc.setParamValue(14, panel.searchRatingCombo.getSelectedIndex() - 1);
      rpc.setParamValue(15, panel.searchOwnedCombo.getSelectedIndex() - 1);
      rpc.setParamValue(16, panel.searchCoverCombo.getSelectedIndex() - 1);
      rpc.executeQuery(false);
      // Columns are read in the same order as CollectionEntry's constructor. A row that throws
      // while being read is logged and skipped, and the loop goes on with the next row.
      while (rpc.moveNext()) 
         try
         {
            int column = 0;
            int code = (int)rpc.getLong(column++);
            int userCode = (int)rpc.getLong(column++);
            short recordType = rpc.getShort(column++);
            String title = rpc.getString(column++);
            String authorName = rpc.getString(column++);
            String authorSurName = rpc.getString(column++);
            String publisher = rpc.getString(column++);
            int subjectCode = (int)rpc.getLong(column++);
            Date dateRead = rpc.getDate(column++);
            Date publishedDate = rpc.getDate(column++);
            short status = rpc.getShort(column++);
            int pagesAndTracks = (int)rpc.getLong(column++);
            short rating = rpc.getShort(column++);
            short cover = rpc.getShort(column++);
            boolean owned = rpc.getBoolean(column++);
            String notes = rpc.getString(column++);
            CollectionEntry entry = new CollectionEntry(code, userCode, recordType, title, authorName, authorSurName, publisher, subjectCode, dateRead, publishedDate, status, pagesAndTracks, rating, cover, owned, notes);
            entries.add(entry);
         }
         catch(Throwable throwable)
         {
            UVCLogger.log(throwable, "GV_SelectCollectionLibrary: " + throwable, false);
         }

      rpc.close();
      return entries;
   }
}
