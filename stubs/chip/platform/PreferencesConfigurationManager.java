// Stand-in for the CHIP (Matter) platform library, which no registry serves: the platform's configuration in shared preferences.
package chip.platform;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesConfigurationManager {
  final SharedPreferences preferences;

  public PreferencesConfigurationManager(Context context) {
    preferences = context.getSharedPreferences("chip.platform.ConfigurationManager", Context.MODE_PRIVATE);
  }
}
