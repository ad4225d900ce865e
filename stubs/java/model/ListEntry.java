// Stands in for the host application: an entry of an ordered list, such as a subject.
package model;

public class ListEntry
{
  public int id;
  public String text;
  public int order;
  public boolean modified;

  public ListEntry(int entryId, String entryText, int entryOrder)
  {
    id = entryId;
    text = entryText;
    order = entryOrder;
  }

  @Override
  public String toString()
  {
    return text;
  }
}
