/*
 * Shows a centred dialog with a title, one editable text field and confirm and cancel actions. The
 * constructor stores the title, hint and initial text and sets the layout. When the library
 * reports the content view as created, onViewCreated binds it and setupViews copies the stored
 * values into the views and attaches the click handlers. Confirm hands the field's current text to
 * the listener, while cancel dismisses the popup.
 */
package com.galrenex.business.family.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.family.R;
import com.galrenex.business.family.databinding.QuecFamilyEditTextPopBinding;

import razerdp.basepopup.BasePopupWindow;

public class EditTextPopup extends BasePopupWindow {

    private String content;
    private String title;
    private String hint;
    private QuecFamilyEditTextPopBinding binding;
    private OnTextConfirmListener listener;

    public EditTextPopup(Context context, String title, String hint, String content) {
        super(context);
        this.content = content;
        this.title = title;
        this.hint = hint;
        // content, title and hint are only stored here. They reach the views once onViewCreated has
        // bound them.
        setContentView(R.layout.quec_family_edit_text_pop);
        setPopupGravity(Gravity.CENTER);
    }

    private void setupViews() {
        binding.editContent.setText(content);
        binding.editContent.setHint(hint);
        binding.tvTitle.setText(this.title);
        binding.tvSure.setOnClickListener(view -> {
            if (listener != null) {
                // The listener receives the text as it is at click time; this handler does not
                // dismiss the popup.
                listener.onConfirm(binding.editContent.getText().toString());
            }
        });
        binding.tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * binding is assigned only in onViewCreated, so calling this earlier throws NullPointerException.
     */
    public void setContent(String content) {
        this.content = content;
        binding.editContent.setText(content);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecFamilyEditTextPopBinding.bind(contentView);
        setupViews();
    }

    public interface OnTextConfirmListener {
        void onConfirm(String content);
    }

    /**
     * The listener is read at each click rather than captured, so it can be set before or after
     * showing; while it is null, confirm does nothing.
     */
    public void setEditTextListener(OnTextConfirmListener listener) {
        this.listener = listener;
    }
}
