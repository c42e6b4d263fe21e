/*
 * Initialization contract whose outcome is reported as a boolean to the given ResultListener.
 */
package app.family.api;

import android.content.Context;

public interface FamilyService {
    void initialize(Context context, ResultListener resultListener);
}
