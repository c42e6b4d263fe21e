/*
 * Holds only a LiveData list of countries for the selection screen to observe; it starts as null
 * until something sets it.
 */
package com.galrenex.business.login.viewModel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.business.login.model.Country;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import java.util.List;

public class SelectCountryViewModel extends QuecBaseViewModel {

    public MutableLiveData<List<Country>> countryListLiveData = new MutableLiveData<>();

}
