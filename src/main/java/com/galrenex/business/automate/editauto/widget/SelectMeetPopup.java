/*
 * Centred popup offering two ways to meet conditions: type 1 (llMeetOne) and type 2 (llMeetAll).
 * onViewCreated binds the layout, shows the check mark for the stored type and wires up the two
 * rows. A tap records that the user chose and passes the type to the listener. The check marks
 * change only through setSelectedType.
 */
package com.galrenex.business.automate.editauto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrenex.business.automate.R;
import com.galrenex.business.automate.databinding.QuecAutomatePopupBinding;

import razerdp.basepopup.BasePopupWindow;

/**
* @Description: 选择满足策略提示框
*/
public class SelectMeetPopup extends BasePopupWindow {
    private QuecAutomatePopupBinding binding;
    /**
     * Becomes true on the first tap handled while a listener is set, and is never reset.
     */
    private boolean userSelected;
    /**
     * 1 for the "one" option and 2 for "all"; 0 until set.
     */
    int selectedType;
    private OnSelectListener listener;


    public interface OnSelectListener {
        void onSelect(int type);
    }

    public SelectMeetPopup(@NonNull Context context) {
        super(context);
        setContentView(R.layout.quec_automate_popup);
        setPopupGravity(Gravity.CENTER);
    }

    private void bindClickListeners() {
        SelectMeetPopup pop = this;
        binding.llMeetOne.setOnClickListener(v -> {
            // Without a listener, a tap changes nothing, including userSelected and selectedType.
            if (listener != null) {
                pop.userSelected = true;
                selectedType = 1;
                listener.onSelect(selectedType);
            }
        });
        binding.llMeetAll.setOnClickListener(v -> {
            if (listener != null) {
                pop.userSelected = true;
                selectedType = 2;
                listener.onSelect(selectedType);
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public boolean isUserSelected() {
        return userSelected;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        // Any value other than 1, including the default 0, shows the "all" mark. This uses
        // binding, so it must be called after onViewCreated.
        if(selectedType == 1){
            binding.ivOneSelected.setVisibility(View.VISIBLE);
            binding.ivAllSelected.setVisibility(View.INVISIBLE);
        }else {
            binding.ivOneSelected.setVisibility(View.INVISIBLE);
            binding.ivAllSelected.setVisibility(View.VISIBLE);
        }
    }

    public int getSelectedType(){
        return selectedType;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecAutomatePopupBinding.bind(contentView);
        // Refreshes the marks for whatever type is stored when the view is bound.
        setSelectedType(selectedType);
        bindClickListeners();
    }
}
