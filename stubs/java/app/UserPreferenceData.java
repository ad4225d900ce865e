// Stands in for the host application: the user's account. The stand-in's user is never gold, and
// counts the records each module adds against the limit the host sets.
package app;

import com.uvc.services.UserPreferenceDataInterface;

import java.util.HashMap;
import java.util.Map;

public class UserPreferenceData implements UserPreferenceDataInterface
{
  private final int recordLimit;
  private final Map<String, Integer> recordCounts = new HashMap<>();

  public UserPreferenceData(int limit)
  {
    recordLimit = limit;
  }

  public boolean isGoldUser(String product, boolean showMessage, Object owner, Object listener)
  {
    return false;
  }

  public synchronized boolean checkAvailableSpace(int module, int user, boolean adding, boolean removing)
  {
    return recordCounts.getOrDefault(module + "/" + user, 0) < recordLimit;
  }

  public synchronized void updateRecordCount(int module, int user, boolean removed)
  {
    recordCounts.merge(module + "/" + user, removed ? -1 : 1, Integer::sum);
  }
}
