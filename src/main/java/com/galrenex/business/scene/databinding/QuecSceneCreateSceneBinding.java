/*
 * Typed view binding for the quec_scene_create_scene layout, whose root is a LinearLayout. inflate
 * inflates the layout and hands the root to bind. bind looks up 16 child views by id and passes
 * them to the private constructor, which stores them in final public fields. Callers use inflate
 * for new views, or bind on a view already inflated from this layout. bind fails fast: the first
 * id it cannot find stops the lookups and raises a NullPointerException naming that resource.
 */
package com.galrenex.business.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenex.business.scene.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QuecSceneCreateSceneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final ImageView addToCommonIcon;

    @NonNull
    public final ImageView sceneHeadIcon;

    @NonNull
    public final LinearLayout addToCommonLayout;

    @NonNull
    public final LinearLayout sceneHeadLayout;

    @NonNull
    public final LinearLayout sceneNameLayout;

    @NonNull
    public final LinearLayout testAndSaveLayout;

    @NonNull
    public final ConstraintLayout addLayout;

    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView addText;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView familyText;

    @NonNull
    public final TextView saveText;

    @NonNull
    public final TextView setNameText;

    @NonNull
    public final TextView testText;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private QuecSceneCreateSceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView addIcon,
                                        @NonNull ImageView addToCommonIcon,
                                        @NonNull ImageView sceneHeadIcon,
                                        @NonNull LinearLayout addToCommonLayout,
                                        @NonNull LinearLayout sceneHeadLayout,
                                        @NonNull LinearLayout sceneNameLayout,
                                        @NonNull LinearLayout testAndSaveLayout,
                                        @NonNull ConstraintLayout addLayout,
                                        @NonNull SwipeRecyclerView recyclerView,
                                        @NonNull MaterialToolbar toolbar, @NonNull TextView addText,
                                        @NonNull TextView deleteText, @NonNull TextView familyText,
                                        @NonNull TextView saveText, @NonNull TextView setNameText,
                                        @NonNull TextView testText) {
        this.rootView = rootView;
        this.addIcon = addIcon;
        this.addToCommonIcon = addToCommonIcon;
        this.sceneHeadIcon = sceneHeadIcon;
        this.addToCommonLayout = addToCommonLayout;
        this.sceneHeadLayout = sceneHeadLayout;
        this.sceneNameLayout = sceneNameLayout;
        this.testAndSaveLayout = testAndSaveLayout;
        this.addLayout = addLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.addText = addText;
        this.deleteText = deleteText;
        this.familyText = familyText;
        this.saveText = saveText;
        this.setNameText = setNameText;
        this.testText = testText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_ attributes cannot be resolved against a container.
     */
    @NonNull
    public static QuecSceneCreateSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecSceneCreateSceneBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The layout is always inflated without attaching. The parent, when given, still supplies
        // layout params for the root.
        View root = inflater.inflate(R.layout.quec_scene_create_scene, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this addView call
            // throws.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws even though the root is already in
        // the parent.
        return bind(root);
    }

    @NonNull
    public static QuecSceneCreateSceneBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Labelled block: each break skips the return below and falls through to the throw after
        // the block.
        missingId:
        {
            id = R.id.ivAdd;
            // findChildViewById returns null when no descendant of rootView has this id, which
            // triggers the break. Field names differ from the ids: addIcon comes from ivAdd.
            @NonNull ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
            if (addIcon == null) {
                break missingId;
            }

            id = R.id.ivAddToCommon;
            @NonNull ImageView addToCommonIcon = ViewBindings.findChildViewById(rootView, id);
            if (addToCommonIcon == null) {
                break missingId;
            }

            id = R.id.ivSceneHead;
            @NonNull ImageView sceneHeadIcon = ViewBindings.findChildViewById(rootView, id);
            if (sceneHeadIcon == null) {
                break missingId;
            }

            id = R.id.llAddToCommon;
            @NonNull LinearLayout addToCommonLayout = ViewBindings.findChildViewById(rootView, id);
            if (addToCommonLayout == null) {
                break missingId;
            }

            id = R.id.llSceneHead;
            @NonNull LinearLayout sceneHeadLayout = ViewBindings.findChildViewById(rootView, id);
            if (sceneHeadLayout == null) {
                break missingId;
            }

            id = R.id.llSceneName;
            @NonNull LinearLayout sceneNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (sceneNameLayout == null) {
                break missingId;
            }

            id = R.id.llTestAndSave;
            @NonNull LinearLayout testAndSaveLayout = ViewBindings.findChildViewById(rootView, id);
            if (testAndSaveLayout == null) {
                break missingId;
            }

            id = R.id.rlAdd;
            @NonNull ConstraintLayout addLayout = ViewBindings.findChildViewById(rootView, id);
            if (addLayout == null) {
                break missingId;
            }

            // The view found under this id is typed as the SwipeRecyclerView list widget; a view
            // of another class here fails on assignment with a ClassCastException.
            id = R.id.swipeRecyclerView;
            @NonNull SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            @NonNull MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAdd;
            @NonNull TextView addText = ViewBindings.findChildViewById(rootView, id);
            if (addText == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            @NonNull TextView deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            id = R.id.tvFamily;
            @NonNull TextView familyText = ViewBindings.findChildViewById(rootView, id);
            if (familyText == null) {
                break missingId;
            }

            id = R.id.tvSave;
            @NonNull TextView saveText = ViewBindings.findChildViewById(rootView, id);
            if (saveText == null) {
                break missingId;
            }

            id = R.id.tvSetName;
            @NonNull TextView setNameText = ViewBindings.findChildViewById(rootView, id);
            if (setNameText == null) {
                break missingId;
            }

            id = R.id.tvTest;
            @NonNull TextView testText = ViewBindings.findChildViewById(rootView, id);
            if (testText == null) {
                break missingId;
            }

            // Reached only when all 16 lookups succeed. The cast requires the root to be a
            // LinearLayout.
            return new QuecSceneCreateSceneBinding((LinearLayout) rootView, addIcon,
                    addToCommonIcon, sceneHeadIcon, addToCommonLayout, sceneHeadLayout,
                    sceneNameLayout, testAndSaveLayout, addLayout, recyclerView, toolbar, addText,
                    deleteText, familyText, saveText, setNameText, testText);
        }
        // getResourceName gives the full name in package:id/entry form, so the message points
        // straight at the missing entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
