package com.galrenex.business.scene.dialog;

import com.galrenex.business.scene.bean.SceneActionModel;

import listener.CancelListener;

// Clears the chosen action of an item when its value picker is cancelled.
class ActionCancelListener implements CancelListener {
    final SetActionDialog dialog;
    final SceneActionModel model;
    final int position;

    ActionCancelListener(SetActionDialog dialog, SceneActionModel model, int i) {
        this.dialog = dialog;
        this.model = model;
        this.position = i;
    }

    @Override
    public void onCancel() {
        // Cancelling removes any value the item already had, not just the one being picked.
        // Confirm then leaves this item out.
        model.setQuecSceneActionModel(null);
        // Uses the row index captured when the picker opened.
        dialog.actionAdapter.notifyItemChanged(position);
    }

}
