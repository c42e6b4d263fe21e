/*
 * Callback interface for an operation that reports its start, its success with a non-null
 * FamilyModel, or its failure.
 */
package app.family.callback3;

import androidx.annotation.NonNull;

import com.galrenex.business.family.api.model.FamilyModel;

public interface FamilyListener {


    void onStart();

    void onSuccess(@NonNull FamilyModel family);
    void onFailure();
}
