// Stand-in for the CHIP (Matter) platform library, which no registry serves: the platform's diagnostics source.
package chip.platform;

import android.content.Context;

public class DiagnosticDataProviderImpl {
  final Context context;

  public DiagnosticDataProviderImpl(Context context) {
    this.context = context;
  }
}
