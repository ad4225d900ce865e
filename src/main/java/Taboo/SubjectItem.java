/*
 * Pairs a subject code with its name; toString returns the name, so combo boxes display it.
 */
package Taboo;

class SubjectItem
{
  int subjectCode;
  String name;

  final MainPanel panel;

  SubjectItem(MainPanel mainpanel, int theSubjectCode, String theName)
  {
    panel = mainpanel;

    subjectCode = theSubjectCode;
    name = theName;
  }

  @Override
  public String toString()
  {
    return name;
  }
}
