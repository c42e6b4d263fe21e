/*
 * Handles the search field's keyboard action: on the search action or IME_NULL it hides the soft
 * keyboard, stores the typed text in the activity's searchText and posts a refilter to the UI
 * thread.
 */
package com.galrenex.business.login.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SelectCountryActivity$EditorActionListener implements TextView.OnEditorActionListener {
    final SelectCountryActivity activity;
    SelectCountryActivity$EditorActionListener(SelectCountryActivity activity){this.activity = activity;}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击搜索的时候隐藏软键盘
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.searchText = activity.binding.etSearch.getText().toString();

            activity.runOnUiThread(() -> {activity.filterCountries(); });
        }
        // Returns true for every action id, so the field's default action handling is never run.
        return true;
    }
}
