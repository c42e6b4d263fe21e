/*
 * Adapter for string items with layout id 0 and an empty convert, so it binds nothing to its rows.
 */
package com.galrenex.business.scene.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SceneActionImputAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    protected SceneActionImputAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {

    }
}
