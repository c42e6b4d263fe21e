// Stand-in for the CHIP (Matter) controller library, which no registry serves: told the result of each attribute write.
package chip.devicecontroller;

import chip.devicecontroller.model.ChipAttributePath;

public interface WriteAttributesCallback {
  void onResponse(ChipAttributePath attributePath);

  void onError(ChipAttributePath attributePath, Exception e);
}
