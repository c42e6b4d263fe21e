/*
 * Shows a searchable list of countries and returns the tapped one to the caller as the activity
 * result. initView wires the list, side bar, search field and close button, then fills the list
 * through filterCountries. filterCountries rebuilds filteredCountries from the full list using
 * searchText and tells the adapter to redraw. filteredCountries is handed to the adapter once and
 * afterwards is only cleared and refilled, never reassigned. Typing refilters only when the field
 * becomes empty; a non-empty query is applied when the keyboard search action fires.
 */
package com.galrenex.business.login.ui;

import app.country.CountryListManager;
import app.country.RegionUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.SideBar;
import com.galrenex.business.login.databinding.QuecLoginActivitySelectCountryBinding;
import com.galrenex.business.login.model.Country;
import com.galrenex.business.login.viewModel.SelectCountryViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends QuecBaseVMActivity<QuecLoginActivitySelectCountryBinding, SelectCountryViewModel> {
    /**
     * Current query, written by the text watcher and the editor action listener and read by
     * filterCountries; null or empty shows every country.
     */
    String searchText;
    CountryAdapter adapter;
    /**
     * Full list, loaded from RegionUtils on the first filter and loaded again whenever it is still
     * null or empty.
     */
    private List<Country> countries;
    /**
     * Rows on screen; item clicks and side bar jumps use indexes into this list.
     */
    private List<Country> filteredCountries = new ArrayList<>();


    @Override
    public void initView() {
        binding.rvCountry.setLayoutManager(new LinearLayoutManager(this));
        binding.sideBar.setOnStrSelectCallBack(new SideBar.OnStrSelectCallBack() {
            @Override
            public void onStrSelect(int position, String s) {
                if (filteredCountries != null) {
                    // Scans for the first row whose initials equal the tapped letter, ignoring
                    // case; with no match the list stays where it is.
                    for (int i = 0; i < filteredCountries.size(); i++) {
                        if (s.equalsIgnoreCase(filteredCountries.get(i).getInitials())) {
                            binding.rvCountry.scrollToPosition(i);
                            binding.rvCountry.smoothScrollToPosition(i);
                            return;
                        }
                    }
                }
            }
        });
        if (RegionUtils.isFlavorEnabled()) {
            binding.sideBar.setVisibility(View.GONE);
        } else {
            binding.sideBar.setVisibility(View.GONE);
        }
        adapter = new CountryAdapter(filteredCountries);
        adapter.setOnItemClickListener(new CountryAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                Country country = filteredCountries.get(position);
                Intent intent = new Intent();
                // The caller reads the chosen Country from the extra named country alongside
                // RESULT_OK.
                intent.putExtra("country", country);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        binding.rvCountry.setAdapter(adapter);
        binding.etSearch.setOnEditorActionListener(new SelectCountryActivity$EditorActionListener(this));
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters only when the text is cleared, so erasing the query brings back the
                // full list without pressing search.
                searchText = binding.etSearch.getText().toString();
                if (TextUtils.isEmpty(searchText)) {
                    filterCountries();
                }
            }
        });
        // Must run after the adapter is created, because filterCountries calls
        // notifyDataSetChanged on it.
        filterCountries();
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.rlSearch.setBackground(getResources().getDrawable(R.drawable.quec_login_bg_serarch_country_dark));
            binding.tvIcon.setImageResource(R.mipmap.quec_login_search_country_dark);
        } else {
            binding.rlSearch.setBackground(getResources().getDrawable(R.drawable.quec_login_bg_serarch_country));
            binding.tvIcon.setImageResource(R.mipmap.quec_login_search_country);
        }
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onInsetsChanged(@NonNull Insets insets) {
        super.onInsetsChanged(insets);
        // Only the top inset is applied as padding; the other sides stay at zero.
        binding.rootView.setPadding(0, insets.top, 0, 0);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @NonNull
    @Override
    protected Class<SelectCountryViewModel> getViewModelClass() {
        return SelectCountryViewModel.class;
    }

    @NonNull
    @Override
    public QuecLoginActivitySelectCountryBinding createBinding() {
        return QuecLoginActivitySelectCountryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void observeData() {

    }

    final void filterCountries() {
        // Lazy load: the country list is fetched on the first call, not in initView.
        if (countries == null || countries.isEmpty()) {
            countries = RegionUtils.getCountryList();
        }
        // Clearing first means each call starts from an empty result, so repeated searches never
        // stack matches.
        filteredCountries.clear();
        if (!TextUtils.isEmpty(searchText)) {
            for (Country country : countries) {
                // The name test ignores case while the code test is case-sensitive; for example
                // the query 44 matches every country whose international code contains 44.
                if (CountryListManager.INSTANCE.getCountryName(country).toLowerCase().contains(searchText.toLowerCase()) ||
                        country.getInternationalCode().contains(searchText)) {

                    filteredCountries.add(country);
                }
            }
        } else {
            // With an empty query every country is shown, in the order RegionUtils returns them.
            filteredCountries.addAll(countries);
        }
        // Redraws the whole list, because the result can differ from the previous one at any row.
        adapter.notifyDataSetChanged();
    }
}
