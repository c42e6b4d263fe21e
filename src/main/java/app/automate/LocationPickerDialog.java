/*
 * Bottom dialog for picking a place on a map; it returns a city and a "longitude,latitude" string
 * to an OnLocationSelectedListener. Each show() inflates the layout and wires the views.
 * checkLocationPermission then either starts device locating or moves the map to the preset point
 * from setInitialLocation, so that setter must be called before show(). Map clicks, POI clicks and
 * suggestion picks hand a point to the map view, and onGeoResult fills the address box, city and
 * coordinates. The searchEnabled flag, reset through mainHandler after 2000 ms, keeps text the
 * code writes into the box itself from starting a suggestion search.
 */
package app.automate;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import AppStateCallbacks.ClickListener;

import maplistener.AutoAction;
import maplistener.AutoUiState;
import maplistener.GeoResultListener;
import maplistener.MapEventListener;
import maplistener.OtaStateListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.effectTime.dialog.FamilySearchLocationAdapter;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.sdk.map.quecmodel.MapPoiModel;
import com.galrenex.sdk.map.quecmodel.QuecGeoDataModel;
import com.galrenex.sdk.map.quecmodel.QuecLocationDataModel;
import com.galrenex.sdk.map.view.QuecMapView;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;
import java.util.List;


public class LocationPickerDialog extends Dialog implements MapEventListener, AutoUiState, AutoAction, GeoResultListener{
    private OnLocationSelectedListener locationListener;

    /**
     * Returns this so the call can be chained after the constructor and before show().
     */
    public LocationPickerDialog setOnLocationSelectedListener(OnLocationSelectedListener listener){
        this.locationListener = listener;
        return this;
    }

    /**
     * The location string puts longitude first, then a comma, then latitude.
     */
    public interface OnLocationSelectedListener{
        void onLocationSelected(String city, String location);
    }

    /**
     * Bound in initViews, so it is null until the first show(); dismiss() calls onDestroy on it.
     */
    QuecMapView mapView ;
    private RecyclerView recyclerView;
    /**
     * onSearchResult clears and refills its data list in place, and item clicks read entries back
     * as mapsearch.LocationItem.
     */
    private BaseQuickAdapter searchAdapter;
    private EditText nameEdit;
    private TextView confirmButton;
    private ImageView backButton;
    private TextView goSettingText;
    private View backgroundView ;
    private Context context;
    private ImageView clearButton;
    private ConstraintLayout permissionLayout;
    /**
     * Optional preset "longitude,latitude" point; when it is empty, the device location is looked
     * up instead.
     */
    private String  initialLocation;

    /**
     * Passed as the region to suggestion searches and handed to the listener on confirm;
     * onGeoResult replaces the fixed default.
     */
    String city = "中国";
    /**
     * With longitude, this holds the last chosen point; when permission is missing, the confirm
     * button treats a longitude of 0 as no point chosen.
     */
    double latitude;
    double longitude;
    String address;
    /**
     * While false, typing into nameEdit does not call searchSuggestions; it is cleared before the
     * code writes into the box itself and set back after a 2000 ms delay.
     */
    boolean  searchEnabled = true;
    /**
     * Created in onCreate, which Dialog.show() runs on the first show, so it exists before
     * initViews and checkLocationPermission post to it.
     */
    Handler mainHandler;
    private boolean hasLocationPermission = false;

    /**
     * Uses the bottom-dialog theme.
     */
    public LocationPickerDialog(@NonNull Context context) {
        this(context,  R.style.quec_scene_BottomDialog);
        this.context = context;
    }


    /**
     * First hides the permission banner, the search card, both divider lines and the confirm
     * button. It shows them again only when the OEM config supports maps, and the banner also
     * needs location permission to be missing. Because it runs last in checkLocationPermission, it
     * overrides the banner visibility set earlier there.
     */
    private void updateVisibility() {

        permissionLayout.setVisibility(View.GONE);

        findViewById(R.id.card_search).setVisibility(View.GONE);
        findViewById(R.id.view_line).setVisibility(View.GONE);
        findViewById(R.id.view_line2).setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
        confirmButton.setVisibility(View.INVISIBLE);
        if (QuecOemAppConfig.business.isSupportMap()) {
            if (!hasLocationPermission ) {

                permissionLayout.setVisibility(View.VISIBLE);
            }

            findViewById(R.id.card_search).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line2).setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);


        }
    }


    /**
     * Stretches the dialog to the full width of the default display; it is called after
     * setContentView in show().
     */
    private void setWindowWidth() {
        //设置dialog宽度
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }

    private void bindListeners(){
        backButton.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> {

            // With no permission and longitude still 0, no point has been chosen, so a toast asks
            // the user to enable location and the dialog stays open.
            if (!hasLocationPermission && longitude == 0 ){
                ToastUtils2.showShort(R.string.quec_family_open_location);
                return;
            }

            // An empty address box also blocks confirmation, but silently.
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                return;
            }

            // Dismissing first also destroys the map view before the listener runs. Example:
            // longitude 120.5 and latitude 30.25 are sent as "120.5,30.25".
            dismiss();
            if (locationListener != null) {
                String location = longitude + "," + latitude;
                locationListener.onLocationSelected(city, location);
            }

        });

    }

    /**
     * Binds the views and applies dark or light colours. It then wires the suggestion list, the
     * text box, the map callbacks and the settings link, and ends with checkLocationPermission.
     * Because show() calls it, the views are rebound on every show.
     */
    private void initViews() {
        backButton = this.findViewById(R.id.ivBack);
        confirmButton = this.findViewById(R.id.tv_sure);
        recyclerView = this.findViewById(R.id.recyclerview);
        nameEdit = this.findViewById(R.id.editName);
        mapView = this.findViewById(R.id.quecMapView);
        clearButton = this.findViewById(R.id.ivCloseContent);
        goSettingText = this.findViewById(R.id.tvGoSetting);
        permissionLayout = this.findViewById(R.id.rlPermission);
        backgroundView = this.findViewById(R.id.bgNoPrivacy);
        TextView locationTitleText = this.findViewById(R.id.tv_location);
        TextView descriptionText = this.findViewById(R.id.tvDescription);
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())){
            //深色
            backgroundView.setBackgroundColor(Color.parseColor("#06131E"));
            locationTitleText.setTextColor(getContext().getResources().getColor(com.galrenex.basic.ui.R.color.white));
            descriptionText.setTextColor(getContext().getResources().getColor(com.galrenex.basic.ui.R.color.white));

        }else {
            backgroundView.setBackgroundColor(Color.parseColor("#E0F2FF"));
            locationTitleText.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.M0));
            descriptionText.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.M0));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; onSearchResult fills it.
        searchAdapter = new FamilySearchLocationAdapter(context, new ArrayList());
        // Picking a suggestion hides the list and turns search off before writing the address, so
        // the TextWatcher does not search for it again. A SearchEnabler is posted 2000 ms later,
        // and mapView.searchPoi resolves the item through PoiDetailListener.
        searchAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            mapsearch.LocationItem item = (mapsearch.LocationItem) baseQuickAdapter.getData().get(i);
            recyclerView.setVisibility(View.GONE);
            searchEnabled = false;
            nameEdit.setText(item.getAddress());
            address = item.getAddress();
            mainHandler.postDelayed(new SearchEnabler(this),2000);
            mapView.searchPoi(item, new PoiDetailListener(this));
        });
        recyclerView.setAdapter(searchAdapter);


        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a box holding only spaces counts as empty: the clear
                // button and the list are hidden and no search runs.
                String updateText = s.toString().trim();
                if (!TextUtils.isEmpty(updateText) && updateText.length() > 0) {
                    //有关键词
                    clearButton.setVisibility(View.VISIBLE);
                    // Suggestions are searched within the current city, and only while
                    // searchEnabled is true.
                    if (searchEnabled) {
                        mapView.searchSuggestions(updateText, city);
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);

                }


            }
        });

        clearButton.setOnClickListener(v -> {
            // Clearing the box goes through afterTextChanged, which hides the clear button and the
            // list.
            nameEdit.setText("");
        });
        mapView.setQuecGeoResultListener( this );
        // Ends the loading indicator that checkLocationPermission shows before startLocating. The
        // context must be a QuecBaseVMActivity, or the cast throws.
        mapView.setQuecLocationListener(new OtaStateListener() {
            @Override
            public void onLocationChanged(QuecLocationDataModel quecLocationDataModel) {
                ((QuecBaseVMActivity) context).showLoading(false);
            }
        });

        goSettingText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens this app's details page in system settings so the user can grant location.
                // NEW_TASK lets the activity start from a context that is not an activity.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        });
        // This dialog receives suggestion results in onSearchResult, map clicks in onMapClick and
        // POI clicks in onMapPoiClick.
        mapView.setQuecSuggestionSearchListener(this);
        mapView.setOnMapClickListener(this);
        mapView.setOnMapPoiClickListener(this);
        checkLocationPermission();

    }

    private void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound to the main looper, so delayed flag resets and posted text updates run on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());


        // requestFeature must come before setContentView, which is why the layout is set later, in
        // show().
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);


    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show. The layout, width, views and listeners are
        // set up after it, and set up again on every later show.
        super.show();
        setContentView(R.layout.quec_auto_select_location_dialog);
        setCanceledOnTouchOutside(false);
        setWindowWidth();
        initViews();
        initData();
        bindListeners();
    }

    public LocationPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onMapClick(LatLngModel latLng) {
        // Hides the suggestion list and hands the tapped point to the map; the coordinates are not
        // stored here.
        recyclerView.setVisibility(View.GONE);
        mapView.showLocation(latLng);
    }

    /**
     * Resumes the map and records whether ACCESS_FINE_LOCATION is granted. It then either starts
     * locating (no preset point and permission granted) or moves to initialLocation. With no
     * preset and no permission, nothing is located, and the banner's settings link is the way
     * forward.
     */
    public void checkLocationPermission() {
        mapView.onResume();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //没有获取定位权限
            hasLocationPermission =  false;
            permissionLayout.setVisibility(View.VISIBLE);
        }else {
            hasLocationPermission = true;
            permissionLayout.setVisibility(View.GONE);
        }


        // With no preset point, the device is located under a loading indicator that the location
        // listener hides.
        if (TextUtils.isEmpty(initialLocation)) {
            //全新的情况地图定位
            if (hasLocationPermission) {
                ((QuecBaseVMActivity) context).showLoading(true);
                mapView.startLocating();
            }

        } else {
            //有初始经纬度时移动地图到该位置
            searchEnabled = false;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchEnabled = true;
                }
            },2000);
            // The preset is longitude first: "120.5,30.25" gives longitude 120.5 and latitude
            // 30.25. A string with no comma, or with parts that are not numbers, throws here.
            String[] location = this.initialLocation.split(",");
            LatLngModel latLngModel = new LatLngModel(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
            latitude = Double.parseDouble(location[1]);
            longitude = Double.parseDouble(location[0]);
            mapView.animateTo(latLngModel);
            // showLocation is queued on the main handler, so it runs after animateTo and the rest
            // of this call.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mapView.showLocation(new LatLngModel(latitude, longitude));
                }
            });


        }

        // Runs last so its visibility rules win over the banner state set above.
        updateVisibility();

    }

    /**
     * Must be called before show(), because show() reads it through checkLocationPermission.
     */
    public void setInitialLocation(String initialLocation) {
        this.initialLocation = initialLocation;
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        Log.i("onFail", errorCode);
        Log.i("onFail", errorMsg);

    }

    /**
     * Stores the resolved address, city and coordinates. When the city is empty, the part of the
     * address before its first comma is used, so "A, B" gives "A". Search is paused before the
     * posted setText and resumed 2000 ms later, so writing the address does not start a suggestion
     * search.
     */
    @Override
    public void onGeoResult(QuecGeoDataModel quecGeoModel) {
        if (quecGeoModel != null) {
            address = quecGeoModel.getAddress();
            city = quecGeoModel.getCity();
            if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(address)) {
                city = address.split(",")[0];
            }
            searchEnabled = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    // An empty address leaves the box as it was.
                    if(!TextUtils.isEmpty(address)) {
                        nameEdit.setText(address);
                        nameEdit.setVisibility(View.VISIBLE);

                    }

                }
            });
            mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchEnabled = true;
                    }
                },
                            2000);
            longitude = quecGeoModel.getLongitude();
            latitude = quecGeoModel.getLatitude();
            Log.i("map", "onReverseGeoCodeResult,(longitude,latitude)=(" + longitude + "," + latitude + ")");
        }
    }

    @Override
    public void onMapPoiClick(MapPoiModel mapPoiModel) {

        recyclerView.setVisibility(View.GONE);
        mapView.showLocation(mapPoiModel.getLatLng());
    }

    /**
     * Results are shown only when the list is non-empty and the box still has text, so a reply
     * that arrives after the box was cleared stays hidden. The adapter's own list is refilled in
     * place.
     */
    @Override
    public void onSearchResult(mapsearch.SearchResult result) {
        List<mapsearch.LocationItem> searchResults = result.getPoiList();
        if (searchResults != null && searchResults.size() > 0 && nameEdit.getText().toString().length() > 0) {
            //有结果
            recyclerView.setVisibility(View.VISIBLE);
            List list = searchAdapter.getData();
            list.clear();
            list.addAll(searchResults);
            searchAdapter.notifyDataSetChanged();
            return;
        }
        recyclerView.setVisibility(View.GONE);


    }

    @Override
    public void dismiss() {
        // Destroys the map view before closing; a later show() inflates and binds a fresh layout.
        mapView.onDestroy();
        super.dismiss();
    }

}
