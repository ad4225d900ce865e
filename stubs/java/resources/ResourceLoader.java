// Stands in for the host application: the second name under which the host hands out bundles.
package resources;

import java.util.ResourceBundle;

public class ResourceLoader
{
  public static ResourceBundle getBundle(String name)
  {
    return res.ResourceLoader.get(name);
  }
}
