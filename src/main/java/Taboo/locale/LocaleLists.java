package Taboo.locale;

import res.ResourceLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * The module's text lists. Each list is a bundle whose keys are the item indices 0, 1, 2 and so
 * on; the combo boxes read the same bundles through ResourceLoader.
 */
public class LocaleLists
{
  public static String[] getStringList(String name)
  {
    ResourceBundle bundle = ResourceLoader.get(name);
    List<String> items = new ArrayList<>();

    while (bundle.containsKey(Integer.toString(items.size())))
      items.add(bundle.getString(Integer.toString(items.size())));

    return items.toArray(new String[0]);
  }
}
