// Stand-in for the CHIP (Matter) platform library, which no registry serves: the platform's key-value store in shared preferences.
package chip.platform;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesKeyValueStoreManager {
  final SharedPreferences preferences;

  public PreferencesKeyValueStoreManager(Context context) {
    preferences = context.getSharedPreferences("chip.platform.KeyValueStore", Context.MODE_PRIVATE);
  }
}
