/*
 * onReport may throw IOException, onError gets the attribute and event paths with the exception,
 * and onDone does nothing unless an implementer overrides it.
 */
package chip.devicecontroller;

import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.NodeState;

import java.io.IOException;

public interface ReportCallback {
  void onReport(NodeState nodeState) throws IOException;

  void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e);

  default void onDone() {}
}
