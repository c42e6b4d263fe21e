/*
 * Collects a six-character code through a hidden EditText and draws it across six boxes. Each
 * typed or pasted text is moved into enteredCode and the EditText is cleared at once, so the
 * buffer is the only record of input. Three parallel lists, indexed 0 to 5 in box order, hold each
 * box's text, its underline and a left marker that shows where the next character goes. A key
 * listener handles delete, and the finish listener gets the code once six characters are held.
 */
package com.galrenex.business.login.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrenex.business.login.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VerificationCodeView extends RelativeLayout {

    /**
     * The constructor fills all three lists with exactly six views each. resetCodeViews and the
     * key listener index them directly.
     */
    private List<TextView> codeTexts = new ArrayList<>();
    private List<View> codeLines = new ArrayList<>();
    private List<View> leftLines = new ArrayList<>();
    private StringBuffer enteredCode = new StringBuffer();
    private EditText codeEdit;

    public interface OnCodeCompleteListener {
        void onCodeComplete(String code);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the boxes to the empty state: only the first marker is visible, all texts are blank,
     * the first underline is W3 and the rest are W6, and the buffer is cleared.
     */
    private void resetCodeViews() {
        leftLines.get(0).setVisibility(VISIBLE);
        leftLines.get(1).setVisibility(GONE);
        leftLines.get(2).setVisibility(GONE);
        leftLines.get(3).setVisibility(GONE);
        leftLines.get(4).setVisibility(GONE);
        leftLines.get(5).setVisibility(GONE);
        codeTexts.get(0).setText("");
        codeTexts.get(1).setText("");
        codeTexts.get(2).setText("");
        codeTexts.get(3).setText("");
        codeTexts.get(4).setText("");
        codeTexts.get(5).setText("");
        codeLines.get(0).setBackground(getContext().getResources().getDrawable(R.color.W3));
        codeLines.get(1).setBackground(getContext().getResources().getDrawable(R.color.W6));
        codeLines.get(2).setBackground(getContext().getResources().getDrawable(R.color.W6));
        codeLines.get(3).setBackground(getContext().getResources().getDrawable(R.color.W6));
        codeLines.get(4).setBackground(getContext().getResources().getDrawable(R.color.W6));
        codeLines.get(5).setBackground(getContext().getResources().getDrawable(R.color.W6));
        enteredCode.setLength(0);
    }

    /**
     * Focuses the input and discards any partial or complete code, so entry starts over.
     */
    public void requestCodeFocus(){
        codeEdit.requestFocus();
        resetCodeViews();
    }

    private OnCodeCompleteListener finishListener;

    public void setFinishListener(OnCodeCompleteListener finishListener) {
        this.finishListener = finishListener;
    }

    public VerificationCodeView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.quec_login_verification_code, this);
        codeEdit = findViewById(R.id.editCode);
        // setTextCursorDrawable and the selection handle setters exist from Android Q. Older
        // versions set TextView's private mCursorDrawableRes by reflection, and if that throws,
        // the default cursor stays.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            ColorDrawable mCursorDrawable = new ColorDrawable(Color.TRANSPARENT);
            codeEdit.setTextCursorDrawable(mCursorDrawable);
            codeEdit.setTextSelectHandleLeft(mCursorDrawable);
            codeEdit.setTextSelectHandleRight(mCursorDrawable);
        }else{
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.setInt(codeEdit,0); //此处修改光标颜色,也可以是透明色，0为透明
            }catch (Exception e){}
        }
        codeTexts.add(findViewById(R.id.txtCode1));
        codeTexts.add(findViewById(R.id.txtCode2));
        codeTexts.add(findViewById(R.id.txtCode3));
        codeTexts.add(findViewById(R.id.txtCode4));
        codeTexts.add(findViewById(R.id.txtCode5));
        codeTexts.add(findViewById(R.id.txtCode6));
        codeLines.add(findViewById(R.id.txtCode1Line));
        codeLines.add(findViewById(R.id.txtCode2Line));
        codeLines.add(findViewById(R.id.txtCode3Line));
        codeLines.add(findViewById(R.id.txtCode4Line));
        codeLines.add(findViewById(R.id.txtCode5Line));
        codeLines.add(findViewById(R.id.txtCode6Line));
        leftLines.add(findViewById(R.id.txtCode1LineLeft));
        leftLines.add(findViewById(R.id.txtCode2LineLeft));
        leftLines.add(findViewById(R.id.txtCode3LineLeft));
        leftLines.add(findViewById(R.id.txtCode4LineLeft));
        leftLines.add(findViewById(R.id.txtCode5LineLeft));
        leftLines.add(findViewById(R.id.txtCode6LineLeft));
        leftLines.get(0).setVisibility(VISIBLE);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the EditText below calls this watcher again with empty text, and this
                // check makes that nested call do nothing.
                if(!editable.toString().equals("")){
                    // Once six characters are held, further input is dropped. For example, a
                    // seventh typed digit is wiped from the field and the boxes stay unchanged.
                    if(enteredCode.length() > 5){
                        codeEdit.setText("");
                        return;
                    }
                    enteredCode.append(editable);
                    // Pasting can add several characters at once. For example, pasting 1234567
                    // into an empty buffer keeps 123456 and fires the listener.
                    if(enteredCode.length() > 6){
                        enteredCode.setLength(6);
                    }
                    codeEdit.setText("");

                    if(enteredCode.length() == 6){
                        if(finishListener != null){
                            finishListener.onCodeComplete(enteredCode.toString());
                        }
                    }
                    // Each step hides marker i and shows marker i+1, so only the marker after the
                    // last character stays visible. For example, with 123 held, marker 3 is shown
                    // and underlines 1 to 3 become W3. At six characters no marker is visible.
                    for (int i = 0; i < enteredCode.length(); i++) {
                        if(i < codeTexts.size()){
                            codeTexts.get(i).setText(enteredCode.charAt(i) + "");
                        }
                        if(i<codeLines.size() && i + 1 < codeLines.size()) {
                            codeLines.get(i + 1).setBackground(context.getResources().getDrawable(R.color.W3));
                        }
                        if(i < leftLines.size()){
                            leftLines.get(i).setVisibility(GONE);
                        }
                        // 显示下一个分割线
                        if(i + 1< leftLines.size()){
                            leftLines.get(i+1).setVisibility(VISIBLE);
                        }
                    }
                }
            }
        });
        codeEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only the press of delete. The EditText is always empty, so the buffer is
                // trimmed here rather than in the watcher.
                if ((keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Underlines are recolored from the length before deletion: boxes below it get
                    // W3 and the rest W6, with box 0 always W3.
                    for(int i =0; i <= codeLines.size()-1; i++){
                        View line = codeLines.get(i);
                        if(i < enteredCode.length()){
                            line.setBackground(context.getResources().getDrawable(R.color.W3));
                        }else {
                            line.setBackground(context.getResources().getDrawable(R.color.W6));
                        }
                        if(i == 0){
                            line.setBackground(context.getResources().getDrawable(R.color.W3));
                        }
                    }
                    // For example, deleting from 123 leaves 12, blanks box 2, sets its underline
                    // to W3, shows marker 2 and hides marker 3.
                    if(enteredCode.length() > 0){
                        enteredCode.delete(enteredCode.length()-1, enteredCode.length());
                        codeTexts.get(enteredCode.length()).setText("");
                        codeLines.get(enteredCode.length()).setBackground(context.getResources().getDrawable(R.color.W3));
                        leftLines.get(enteredCode.length()).setVisibility(VISIBLE);
                        // There is no marker at index 6, so after deleting from a full code
                        // (length 5) nothing is hidden.
                        if(enteredCode.length() + 1 < 6){
                            leftLines.get(enteredCode.length() + 1).setVisibility(GONE);
                        }
                    }
                    // Consumes the delete press even when the buffer was already empty.
                    return true;
                }
                return false;
            }
        });
    }
}
