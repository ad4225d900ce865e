// Stands in for the host application: the user's account and preferences.
package com.uvc.services;

public interface UserPreferenceDataInterface
{
  enum StoreType
  {
  }

  boolean isGoldUser(String product, boolean showMessage, Object owner, Object listener);

  boolean checkAvailableSpace(int module, int user, boolean adding, boolean removing);
}
