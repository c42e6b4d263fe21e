/*
 * Receives the family detail result for a load started by FamilyHomeViewModel.loadFamily and
 * writes directly into the view model's package-visible fields. On success it stores, persists and
 * posts the family, then loads its rooms from the server and its configuration. On failure it sets
 * loadState to -1 so refreshCurrentFamily retries the whole load.
 */
package com.galrenex.business.family.home.viewmodel;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.api.model.FamilyModel;

import panel.refresh.RefreshType;

class FamilyLoadCallback implements QuecCallback<FamilyModel> {
    final FamilyHomeViewModel viewModel;
    /**
     * Coordinates of the family shown before the request, possibly null; compared with the fresh
     * family's coordinates.
     */
    final String originalCoordinates;

    FamilyLoadCallback(FamilyHomeViewModel viewModel, String originalCoordinates) {
        this.viewModel = viewModel;
        this.originalCoordinates = originalCoordinates;
    }

    @Override
    public void onResult(@NonNull QuecResult<FamilyModel> result) {
        viewModel.setLoading(false);
        if (result.isSuccess()) {
            viewModel.currentFamily = result.getData();
            viewModel.currentFamilyData.postValue(result.getData());
            viewModel.saveCurrentFamily(viewModel.currentFamily);
            viewModel.loadRooms(viewModel.currentFamily,true);
            viewModel.hideErrorView();

            // A pending weather refresh becomes FORCE_REFRESH, a weather card rebuild, only when
            // the coordinates changed; otherwise it becomes a normal weather fetch. Without a
            // pending refresh, only the config is loaded.
            if (viewModel.forceWeatherRefresh) {
                viewModel.forceWeatherRefresh = false;
                String currentCoordinates = viewModel.currentFamily.getFamilyCoordinates();
                if (viewModel.isCoordinatesChanged(currentCoordinates, originalCoordinates)) {
                    viewModel.loadFamilyConfig(viewModel.currentFamily.getFid(), RefreshType.FORCE_REFRESH);
                } else {
                    viewModel.loadFamilyConfig(viewModel.currentFamily.getFid(), RefreshType.NORMAL_REFRESH);
                }
            } else {
                viewModel.loadFamilyConfigOnly(viewModel.currentFamily.getFid());
            }
            return;
        }
        viewModel.loadState = -1;
        viewModel.handleError(result.getCode(), "", true);
    }
}
