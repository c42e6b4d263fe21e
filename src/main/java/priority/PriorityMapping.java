/*
 * Maps three Priority constants to fixed integer codes and back; for example, HIGHEST maps to 2
 * and 2 maps back to HIGHEST. The static block fills the forward HashMap and then builds the
 * reverse SparseArray from it. An unmapped priority throws IllegalStateException, and an unknown
 * code throws IllegalArgumentException.
 */
package priority;

import app.fetch.Priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class PriorityMapping {
  private static SparseArray<Priority> valueToPriority = new SparseArray<>();
  private static HashMap<Priority, Integer> priorityToValue = new HashMap<>();

  static {
    priorityToValue.put(Priority.DEFAULT, 0);
    priorityToValue.put(Priority.VERY_LOW, 1);
    priorityToValue.put(Priority.HIGHEST, 2);

    for (Priority priority : priorityToValue.keySet()) {
      // HashMap iteration order is unspecified, but SparseArray.append still keeps its keys sorted
      // when a key arrives out of order.
      valueToPriority.append(priorityToValue.get(priority), priority);
    }
  }

  public static int toValue(@NonNull Priority priority) {
    Integer value = priorityToValue.get(priority);
    if (value == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    return value;
  }

  @NonNull
  public static Priority fromValue(int value) {
    Priority priority = valueToPriority.get(value);
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }

    return priority;
  }
}
