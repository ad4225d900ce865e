/*
 * Holds one collection record's sixteen column values and writes them, in column order, into a
 * remote procedure call's parameters. The column names go to the AbstractDatabaseObject base.
 * CollectionTableModel.loadEntries builds entries from query rows through the full constructor.
 * CollectionSaveTask calls setParamValues with start 1, after putting the transaction type in slot
 * 0.
 */
package Taboo;

import com.uvc.database.AbstractDatabaseObject;
import com.uvc.database.ParamInterface;

import java.util.Date;

class CollectionEntry extends AbstractDatabaseObject
{
  /**
   * The order here matches both the constructor's arguments and the order setParamValues writes
   * parameters, from Code through Notes.
   */
  private static final String[] columnNames = new String[]
  {
      "Code", "UserCode", "RecordType", "Title",
      "AuthorName", "AuthorSurName", "Publisher", "SubjectCode",
      "DateRead", "PublishedDate", "Status",
      "PagesAndTracks", "Rating", "Cover", "Owned", "Notes"
  };

  // constructors
  CollectionEntry()
  {
    // Leaves every field at its Java default: zeros, false and null.
    super(columnNames);
  }

  CollectionEntry (int _code, int _usercode, int _recordtype,
                   String _title, String _authorName, String _authorSurName,
                   String _publisher, int _subjectCode, Date _dateRead,
                   Date _publishedDate, int _status, int _PagesAndTracks,
                   int _rating, int _cover, boolean _owned, String _notes)
  {
    super(columnNames);

    code = _code;
    userCode = _usercode;
    recordType = _recordtype;
    title = _title;
    authorName = _authorName;
    authorSurName = _authorSurName;
    publisher = _publisher;
    subjectCode = _subjectCode;
    dateRead = _dateRead;
    publishedDate = _publishedDate;
    status = _status;
    pagesAndTracks = _PagesAndTracks;
    rating = _rating;
    cover = _cover;
    owned = _owned;
    notes = _notes;
  }

  /**
   * Writes exactly sixteen parameters from start onward, so start 1 fills slots 1 to 16. Record
   * type, status, rating and cover are cast to short before sending. Notes that are null or of
   * length zero are both sent as a null String.
   */
  public void setParamValues(ParamInterface rpc, int start)
  {
    int index = start;

    // Code and usercode
    rpc.setParamValue(index++, code);
    rpc.setParamValue(index++, userCode);

    // Convert the recordtype into a Short and store it
    rpc.setParamValue(index++, (short)recordType);

    // Save the text fields and the subject code
    rpc.setParamValue(index++, title);
    rpc.setParamValue(index++, authorName);
    rpc.setParamValue(index++, authorSurName);
    rpc.setParamValue(index++, publisher);
    rpc.setParamValue(index++, subjectCode);

    // Date Read
    rpc.setParamValue(index++, dateRead, false);

    // Date Published
    rpc.setParamValue(index++, publishedDate, false);

    // Status
    rpc.setParamValue(index++, (short)status);

    // Pages and tracks
    rpc.setParamValue(index++, pagesAndTracks);

    // Rating
    rpc.setParamValue(index++, (short)rating);

    // Cover
    rpc.setParamValue(index++, (short)cover);

    // Owned boolean
    rpc.setParamValue(index++, owned);

    // Save the Notes field, an empty one as null
    if (notes != null && notes.length() != 0)
      rpc.setParamValue(index++, notes);
    else
      rpc.setParamValue(index++, (String)null);
  }

  /**
   * After a successful insert, CollectionSaveTask overwrites code with the key read from the
   * call's result.
   */
  int code;
  int userCode;
  int recordType;
  String title;
  String authorName;
  String authorSurName;
  String publisher;
  int    subjectCode;
  Date   dateRead;
  Date   publishedDate;
  int    status;
  int    pagesAndTracks;
  int    rating;
  int    cover;
  boolean owned;
  String notes;
}
