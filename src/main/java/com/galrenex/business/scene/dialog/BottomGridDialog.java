/*
 * Shows a full-width dialog pinned to the bottom of the screen with a title, a grid of items, and
 * cancel and confirm buttons. Callers store the items, title and listeners. onCreate then inflates
 * the layout, stretches the window, finds the views, applies the stored title and items, and wires
 * the clicks. Grid taps and the confirm button go to the optional listeners, while cancel closes
 * the dialog. updateSelection later moves the adapter's selected position once the grid has an
 * adapter.
 */
package com.galrenex.business.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrenex.business.scene.R;

import java.util.ArrayList;
import java.util.List;

import gridadapter.GridItemAdapter;

public class BottomGridDialog extends Dialog {

    private ConfirmListener confirmListener;
    private ItemClickListener itemClickListener;

    private TextView cancelView;
    private TextView sureView;
    private TextView titleView;
    private GridItemAdapter adapter;
    private GridView gridView;

    private List items = new ArrayList<>();

    private Context context;

    /**
     * -1 means no title resource has been chosen, and updateViews then leaves the title text as
     * the layout sets it.
     */
    private int titleResId = -1;
    private String title;

    public BottomGridDialog(@NonNull Context context) {
        this(context, R.style.quec_scene_BottomDialog);
        this.context = context;
    }


    public BottomGridDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void bindViews() {
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);
        titleView = findViewById(R.id.tv_title);
        gridView = findViewById(R.id.gridView);
    }

    private void updateViews() {
        if (titleView != null) {
            // A title string takes priority over the resource id. setTitleRes clears the string,
            // so the resource wins after it is called.
            if (title != null) {
                titleView.setText(title);
            } else {
                if (titleResId != -1) {
                    titleView.setText(titleResId);
                }
            }
        }

        // With a null or empty list no adapter is set, which leaves the grid empty and makes
        // updateSelection a no-op.
        if (this.items != null && this.items.size() > 0) {
            adapter = new GridItemAdapter(context, this.items);
            gridView.setAdapter(adapter);
        }

    }

    private void setListeners() {

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after confirm; only the listener is called, so closing it
                // is up to the listener.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    private void setDialogWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the window width to the full display width in pixels, e.g. 1080 on a
        // 1080-pixel-wide screen.
        params.width = manager.getDefaultDisplay().getWidth();
        getWindow().setAttributes(params);
    }

    /**
     * Only stores the list, because the adapter is built from it in onCreate. Set it before the
     * dialog is first shown, or the grid stays empty.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.quec_scene_bottom_dialog);
        setDialogWidth();
        bindViews();
        updateViews();
        setListeners();
    }

    public void setTitleRes(int resId) {
        // Works before or after onCreate. The id is kept for updateViews, and if the title view
        // already exists its text is changed at once.
        titleResId = resId;
        title = null;
        if(titleView != null)
        titleView.setText(resId);
    }

    public void setOnConfirmOnclickListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public void setYesOnclickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void updateSelection(int position) {
        // Does nothing until onCreate has built an adapter from a non-empty item list.
        if(adapter !=null){
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
