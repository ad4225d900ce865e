// Stands in for the host application: loads the bundles and lists on the class path.
package res;

import java.util.ResourceBundle;

public class ResourceLoader
{
  public static ResourceBundle get(String name)
  {
    return ResourceBundle.getBundle(name);
  }
}
