/*
 * Lets the user pick a family's location on a map by typing for suggestions, tapping the map or a
 * POI, or using the current position. The chosen address and coordinates are then either returned
 * to the caller or submitted through the ViewModel. The fields address, latitude, longitude and
 * city hold the picked state: suggestion clicks, GeoResultCallback and onGeoResult write them, and
 * the Finish button reads them through saveLocationAndFinish. Whenever the code itself sets the
 * search box text, searchEnabled is switched off and turned back on 2 seconds later, so that text
 * starts no suggestion search. onResume seeds the state from the stored family location unless the
 * user has already picked one.
 */
package com.galrenex.business.family.family.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import maplistener.AutoAction;
import maplistener.AutoUiState;
import maplistener.GeoResultListener;
import maplistener.MapEventListener;
import maplistener.OtaStateListener;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.event.FamilyLocationChangeEvent;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.databinding.QuecFamilyFamilyMapLocationBinding;
import com.galrenex.business.family.family.adapter.FamilySearchLocationAdapter;
import com.galrenex.business.family.family.viewmodel.ChangeFamilyViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.sdk.map.quecmodel.MapPoiModel;
import com.galrenex.sdk.map.quecmodel.QuecGeoDataModel;
import com.galrenex.sdk.map.quecmodel.QuecLocationDataModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import event.EventDispatcher;

import logger.Logger2;

import mapsearch.LocationItem;
import mapsearch.SearchResult;

import java.util.List;

/**
 * 选取家庭位置
 */
public class FamilyMapLocationActivity extends QuecBaseVMActivity<QuecFamilyFamilyMapLocationBinding, ChangeFamilyViewModel> implements AutoAction, AutoUiState,  GeoResultListener, MapEventListener {
    /**
     * Filled by onSearchResult; clicking one of its items picks that location.
     */
    private FamilySearchLocationAdapter searchAdapter;
    FamilyModel familyModel = null;
    /**
     * Passed with each suggestion search and replaced by the city of each geocode or POI detail
     * result.
     */
    String city = "中国";
    String address;
    // 纬度
    double latitude;
    // 经度
    double longitude;
    /**
     * Runs the 2000 ms delayed tasks that switch searchEnabled back on; created on the thread that
     * builds the activity.
     */
    Handler handler = new Handler();
    // 为 false 时输入框内容变化不触发联想搜索
    boolean searchEnabled = true;
    /**
     * Read from the "type" extra. A value of 1 returns the pick to the caller; any other value,
     * including -1 when the extra is absent, submits it through the ViewModel.
     */
    private int requestType = 1;
    /**
     * False when the member role is 3; in that case typing and map taps leave the pick alone and
     * no Finish button is added.
     */
    private boolean canEditLocation;
    /**
     * Set once the user picks a location, so later onResume calls do not overwrite it with the
     * stored family location.
     */
    private boolean locationPicked = false;

    @Override
    protected @NonNull
    Class<ChangeFamilyViewModel> getViewModelClass() {
        return ChangeFamilyViewModel.class;
    }

    @Override
    public @NonNull
    QuecFamilyFamilyMapLocationBinding createBinding() {
        return QuecFamilyFamilyMapLocationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.ivCloseContent.setImageResource(R.mipmap.quec_family_close_search_dark);
            binding.ivSearchIcon.setImageResource(R.mipmap.quec_family_search_dark);
            binding.bgNoPrivacy.setBackgroundColor(Color.parseColor("#06131E"));
            binding.tvLocation.setTextColor(ContextCompat.getColor(this, com.galrenex.basic.ui.R.color.white));
            binding.tvGoSetting.setTextColor(ContextCompat.getColor(this, com.galrenex.basic.ui.R.color.white));
        } else {
            binding.ivCloseContent.setImageResource(R.mipmap.quec_family_close_search);
            binding.ivSearchIcon.setImageResource(R.mipmap.quec_family_search);
            binding.bgNoPrivacy.setBackgroundColor(Color.parseColor("#E0F2FF"));
            binding.tvLocation.setTextColor(ContextCompat.getColor(this, com.galrenex.ui.config.R.color.M0));
            binding.tvGoSetting.setTextColor(ContextCompat.getColor(this, com.galrenex.ui.config.R.color.M0));
        }

        requestType = getIntent().getIntExtra("type", -1);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchAdapter = new FamilySearchLocationAdapter();
        // A tap inside the fast-click window is ignored. A pick hides the list, fills the box
        // without searching and stores the item's address and coordinates at once. It then asks
        // the map for POI details, and GeoResultCallback later overwrites city, address and
        // coordinates.
        searchAdapter.setOnItemClickListener(item -> {
            if (FastClickFilter.instance.isFastClick()) {
                return;
            }
            locationPicked = true;
            binding.recyclerView.setVisibility(View.GONE);
            searchEnabled = false;
            binding.editName.setText(item.getAddress());
            address = item.getAddress();
            latitude = item.getLatitude();
            longitude = item.getLongitude();
            // Gives the setText above 2000 ms to pass before suggestions are searched again.
            handler.postDelayed(new ReenableSearchTask(FamilyMapLocationActivity.this), 2000);
            binding.quecMapView.searchPoi(item, new GeoResultCallback(FamilyMapLocationActivity.this));

        });

        binding.recyclerView.setAdapter(searchAdapter);

        // familyModel is used right below, so the "family" extra must be present when the page
        // opens.
        familyModel = IntentCompat.getSerializableExtra(getIntent(), "family", FamilyModel.class);
        Logger2.info("family:", GsonUtils.instance.toJson2(familyModel));
        // 成员角色为 3 时不可修改位置
        canEditLocation = familyModel.getMemberRole() != 3;

        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
        } else {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }

        binding.titleBar.setOnLeftClickListener(view -> {
            finish();
        });

        // Only editors get the Finish button, which saves whatever address is current at the time
        // of the tap.
        if (canEditLocation) {
            binding.titleBar.setRightText(getString(R.string.quec_finish))
                    .setOnRightClickListener(v -> {
                        saveLocationAndFinish(address);
                    }).setRightTextColor(ContextCompat.getColor(this, com.galrenex.ui.config.R.color.M0));
        }
        binding.titleBar.apply();

        binding.editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Viewers get neither suggestions nor the clear button.
                if (!canEditLocation) {
                    return;
                }
                String keyword = editable.toString().trim();
                // Text that trims to empty, such as "   ", hides the clear button and the
                // suggestion list.
                if (TextUtils.isEmpty(keyword)) {
                    binding.ivCloseContent.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.GONE);
                    return;
                }

                if (keyword.length() > 0) {
                    binding.ivCloseContent.setVisibility(View.VISIBLE);

                    // Skipped for 2 seconds after the code itself set the text.
                    if (searchEnabled) {
                        String finalKeyword = keyword;
                        binding.quecMapView.searchSuggestions(finalKeyword, city);
                    }
                }
            }
        });

        binding.ivCloseContent.setOnClickListener(view -> {
            binding.editName.setText("");
        });

        // Geo results arrive in onGeoResult, suggestion results in onSearchResult, and taps in
        // onMapClick and onMapPoiClick.
        binding.quecMapView.setQuecGeoResultListener(this);

        binding.quecMapView.setQuecLocationListener(new OtaStateListener() {
            @Override
            public void onLocationChanged(QuecLocationDataModel quecLocationData) {
                // The first location update ends the empty state that onResume shows while
                // locating starts.
                showEmptyState(false);
                System.out.println("quecLocationData--:" + quecLocationData);
            }
        });
        binding.tvGoSetting.setOnClickListener(new AppStateCallbacks.ClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system settings page, where location permission can be granted.
                final Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                final Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        binding.quecMapView.setQuecSuggestionSearchListener(this);

        binding.quecMapView.setOnMapClickListener(this);
        binding.quecMapView.setOnMapPoiClickListener(this);
    }

    @Override
    public void onMapPoiClick(MapPoiModel mapPoiModel) {
        // Any POI tap closes the suggestion list; only editors have the map show the POI's point.
        binding.recyclerView.setVisibility(View.GONE);
        if (!canEditLocation) {
            return;
        }
        binding.quecMapView.showLocation(mapPoiModel.getLatLng());
    }

    @Override
    public void onMapClick(LatLngModel latLng) {
        // Same as a POI tap, but using the tapped point.
        binding.recyclerView.setVisibility(View.GONE);
        if (!canEditLocation) {
            return;
        }
        binding.quecMapView.showLocation(latLng);
    }

    @Override
    public void onGeoResult(QuecGeoDataModel geoResult) {
        // A null result changes nothing. Otherwise its city, address and coordinates become the
        // pick, and the box shows the trimmed address with search held off for 2 seconds. An empty
        // address leaves the box text as it is, but address becomes empty, so Finish then just
        // closes.
        if (geoResult != null) {
            locationPicked = true;
            city = geoResult.getCity();
            address = geoResult.getAddress();
            searchEnabled = false;
            if (!TextUtils.isEmpty(address)) {
                binding.editName.setText(address.trim());
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchEnabled = true;
                }
            }, 2000);

            longitude = geoResult.getLongitude();
            latitude = geoResult.getLatitude();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void observeData() {
        // Only a success is handled: it posts the family's fid through EventDispatcher, sets
        // RESULT_OK without data and closes; a failure keeps the page open.
        viewModel.changeResultLiveData.observe(this, result -> {
            if (result.isSuccess()) {
                EventDispatcher.get().post(new FamilyLocationChangeEvent(this.familyModel
                        .getFid()));
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    @Override
    public void onFail(String errorCode, String errorMsg) {
        // Failures are only logged.
        Log.i("onFail", errorCode);
        Log.i("onFail", errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view gets each lifecycle call from the activity.
        binding.quecMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.quecMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.quecMapView.onResume();
        // The banner is shown when coarse location is not granted; refreshMapVisibility at the end
        // sets the final visibility.
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            binding.rlPermission.setVisibility(View.VISIBLE);
        } else {
            binding.rlPermission.setVisibility(View.GONE);

        }
        // With no stored location, locating starts only if permission is granted, and the empty
        // state stays until the location listener gets an update.
        if (TextUtils.isEmpty(familyModel.getFamilyLocation())) {
            if (permissionState == PackageManager.PERMISSION_GRANTED) {

                showEmptyState(true);
                binding.quecMapView.startLocating();

            }
        } else if (!locationPicked) {
            // The stored location is loaded only until the user picks one, so coming back from the
            // settings page keeps the pick.
            searchEnabled = false;
            binding.editName.setText(familyModel.getFamilyLocation());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchEnabled = true;
                }
            }, 2000);
            String familyCoordinates = familyModel.getFamilyCoordinates();
            // Stored coordinates are "longitude,latitude": "120.5,31.2" gives longitude 120.5 from
            // index 0 and latitude 31.2 from index 1, and LatLngModel takes latitude first.
            String[] coordinate = familyCoordinates.split(",");
            Logger2.debug("----coordinate--," + familyCoordinates);
            LatLngModel latLngModel = new LatLngModel(
                    Double.parseDouble(coordinate[1]),
                    Double.parseDouble(coordinate[0]));
            binding.quecMapView.animateTo(latLngModel);
            // Seeds the pick with the stored values, so Finish has an address and coordinates even
            // when the user changes nothing.
            longitude = latLngModel.getLongitude();
            latitude = latLngModel.getLatitude();
            address = familyModel.getFamilyLocation();
        }

        refreshMapVisibility();
    }

    /**
     * Steps run in order, and each early exit closes the page without setting a result.
     */
    private void saveLocationAndFinish(@Nullable String address) {
        // 1. 地址为空，直接关闭
        if (TextUtils.isEmpty(address)) {
            finish();
            return;
        }
        // 2. 经纬度全 0（未设置坐标），直接关闭
        if (this.latitude == 0 && this.longitude == 0) {
            finish();
            return;
        }
        // 3. 新旧坐标一致（未修改位置），直接关闭（无需提交修改）
        String currentCoordinates = this.longitude + "," + this.latitude;
        // With longitude 120.5 and latitude 31.2 the string is "120.5,31.2". It is compared as
        // text with the stored string, so both must be written the same way to count as unchanged.
        if (currentCoordinates.equals(this.familyModel.getFamilyCoordinates())) {
            finish();
            return;
        }
        // 4. 根据请求类型分发处理（requestType=1：把结果返回上一页面）
        if (this.requestType == 1) {
            // 构造数据传递给上一页面（包含地址和坐标）
            Intent data = new Intent();
            // The caller reads the keys "address" and "coordinates", with coordinates in
            // "longitude,latitude" order.
            data.putExtra("address", address);
            data.putExtra("coordinates", currentCoordinates);
            // 设置 RESULT_OK 返回结果
            setResult(RESULT_OK, data);
            // 关闭当前 Activity
            finish();
        } else {
            // 调用 ViewModel 提交位置修改（成功后在 observeViewModel 中关闭页面）
            viewModel.changeFamily(familyModel.getFid(), "", address, currentCoordinates);
        }
    }

    /**
     * 刷新地图及定位权限提示的可见性
     */
    private void refreshMapVisibility() {
        // All three views are hidden first, so without map support the card, the divider and the
        // permission banner stay hidden whatever onResume set.
        binding.rlPermission.setVisibility(View.GONE);
        binding.cardLocation.setVisibility(View.GONE);
        binding.viewLine.setVisibility(View.GONE);
        if (QuecOemAppConfig.business.isSupportMap()) {
            binding.viewLine.setVisibility(View.VISIBLE);
            binding.cardLocation.setVisibility(View.VISIBLE);
            int permissionState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                binding.rlPermission.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSearchResult(SearchResult searchResult) {
        List<LocationItem> poiList = searchResult.getPoiList();
        // A null or empty list hides the suggestions; otherwise the adapter gets the new list and
        // the list is shown.
        if (poiList == null || poiList.isEmpty()) {
            Logger2.debug("onSearchResult  222");
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            Logger2.debug("onSearchResult  111 ,size: " + poiList.size());
            binding.recyclerView.setVisibility(View.VISIBLE);
            searchAdapter.setLocations(poiList);
        }
    }
}
