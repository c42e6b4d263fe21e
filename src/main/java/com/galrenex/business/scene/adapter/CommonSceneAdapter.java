/*
 * Shows each scene as a card with its icon and name, and reports the tapped scene's id to one
 * registered listener. The listener sits in a single field that each card's click handler reads at
 * click time, so a listener set after the rows are bound still gets clicks. While no listener is
 * set, a tap neither animates the card nor reports anything.
 */
package com.galrenex.business.scene.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.basic.ui.cardView.AnimationCardView;
import com.galrenex.business.scene.R;
import com.galrenex.sdk.scene.bean.QuecSceneModel;

import AppStateCallbacks.ClickListener;

public class CommonSceneAdapter extends BaseQuickAdapter<QuecSceneModel, BaseViewHolder> {

    /**
     * Set only through setListener; stays null until a non-null listener is passed.
     */
    private OnSceneIdSelectedListener listener;
    public interface OnSceneIdSelectedListener {
        void onSceneIdSelected(String sceneId);
    }

    public CommonSceneAdapter() {
        super(R.layout.quec_scene_item_common_scene);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, QuecSceneModel model) {
        AnimationCardView cardView=baseViewHolder.getView(R.id.cardView);
        // Icon and name both come from getSceneInfo(), so every bound model needs its scene info
        // present.
        ImageLoader.load(getContext(), baseViewHolder.getView(R.id.ivHead), model.getSceneInfo().getIcon());
        baseViewHolder.setText(R.id.tvSceneName,model.getSceneInfo().getName());
        cardView.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The animation is tied to the listener check: the card animates only when a
                // listener will also receive the id.
                if(listener!=null){
                    cardView.playAnimation();
                    listener.onSceneIdSelected(model.getSceneInfo().getSceneId());
                }
            }
        });
    }

    public void setListener(OnSceneIdSelectedListener listener) {
        // A null argument is ignored, so once a listener is set this method cannot clear it.
        if(listener!=null){
            this.listener = listener;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
