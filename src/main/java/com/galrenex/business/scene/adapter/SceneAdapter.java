/*
 * Shows scenes as cards with icon, name and an optional line for the last execution result, and
 * offers two separate callbacks keyed by scene id. The edit icon reports to the edit listener,
 * while a tap on the card plays an animation and reports to the execute listener. Both listeners
 * are read at click time, so they can be set after binding. Unlike the edit icon, the card
 * animates even when no execute listener is set.
 */
package com.galrenex.business.scene.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.basic.ui.cardView.AnimationCardView;
import com.galrenex.business.scene.R;
import com.galrenex.sdk.scene.bean.QuecSceneModel;

import AppStateCallbacks.ClickListener;

public class SceneAdapter extends BaseQuickAdapter<QuecSceneModel, BaseViewHolder> {

    private OnSceneEditListener editListener;

    /**
     * A null argument is ignored, so an execute listener once set cannot be cleared here.
     */
    public void setExecuteListener(OnSceneExecuteListener executeListener) {
        if(executeListener!=null){
            this.executeListener = executeListener;
        }
    }

    private OnSceneExecuteListener executeListener;

    public interface OnSceneExecuteListener{
        void onSceneExecute(String id);
    }
    public interface OnSceneEditListener{
        void onSceneEdit(String id);
    }
    public SceneAdapter() {
        super(R.layout.quec_scene_item_scene);
    }

    /**
     * Despite its name, this sets the edit listener; a null argument is ignored.
     */
    public void setListener(OnSceneEditListener editListener) {
        if(editListener!=null){
            this.editListener = editListener;
        }
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, QuecSceneModel model) {

        ImageLoader.load(getContext(), baseViewHolder.getView(R.id.ivHead), model.getSceneInfo().getIcon());
        baseViewHolder.setText(R.id.tvTitle, model.getSceneInfo().getName());
        baseViewHolder.getView(R.id.ivEdit).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(editListener!=null){
                    editListener.onSceneEdit(model.getSceneInfo().getSceneId());
                }
            }
        });
        // Result codes map to status text and color: 1 gives success in M3, 2 failure in M4, 3
        // partial success in W3. Any other code, for example 0, hides the line.
        if (model.getSceneInfo().getExecuteResult() == 1) {
            // The line is made visible in each shown case because a reused view may have been
            // hidden by a row bound before it.
            baseViewHolder.setGone(R.id.tvResult, false);
            baseViewHolder.setText(R.id.tvResult, getContext().getString(R.string.quec_scene_execute_success));
            baseViewHolder.setTextColor(R.id.tvResult, getContext().getResources().getColor(com.galrenex.ui.config.R.color.M3));
        } else if (model.getSceneInfo().getExecuteResult() == 2) {
            baseViewHolder.setGone(R.id.tvResult, false);
            baseViewHolder.setText(R.id.tvResult, getContext().getString(R.string.quec_scene_execute_fail));
            baseViewHolder.setTextColor(R.id.tvResult, getContext().getResources().getColor(com.galrenex.ui.config.R.color.M4));

        } else if (model.getSceneInfo().getExecuteResult() == 3) {
            baseViewHolder.setGone(R.id.tvResult, false);
            baseViewHolder.setText(R.id.tvResult, getContext().getString(R.string.quec_scene_execute_part_success));
            baseViewHolder.setTextColor(R.id.tvResult, getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));

        } else {
            baseViewHolder.setGone(R.id.tvResult, true);
        }
        AnimationCardView cardView=baseViewHolder.getView(R.id.cardView);
        cardView.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The animation plays before, and apart from, the listener check.
                cardView.playAnimation();
                if(executeListener!=null){
                    executeListener.onSceneExecute(model.getSceneInfo().getSceneId());
                }
            }
        });
    }



}
