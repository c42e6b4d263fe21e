// Stand-in for the CHIP (Matter) platform library, which no registry serves: browses mDNS services through Android's NsdManager.
package chip.platform;

import android.content.Context;
import android.net.nsd.NsdManager;

public class NsdManagerServiceBrowser {
  protected final NsdManager nsdManager;

  public NsdManagerServiceBrowser(Context context) {
    nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
  }
}
