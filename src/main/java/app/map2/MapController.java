package app.map2;

import android.content.Context;
import android.view.View;

import com.galrenex.sdk.map.quecmodel.LatLngModel;

import maplistener.AutoAction;
import maplistener.AutoUiState;
import maplistener.GeoResultListener;
import maplistener.MapEventListener;
import maplistener.OtaStateListener;
import maplistener.PoiDetailCallback;
import mapsearch.LocationItem;

/**
 * 地图控制器接口
 */
public interface MapController {

    /**
     * 初始化地图视图
     *
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 获取地图视图
     *
     * @return 地图视图控件
     */
    <T extends View> T getMapView();

    /**
     * 生命周期同步
     */
    void onResume();

    void onPause();

    /**
     * Releases the map; BaiduMapView also stops location updates here.
     */
    void onDestroy();

    /**
     * 启动定位
     */
    void startLocating();

    /**
     * 地图显示目标坐标
     *
     * @param latLngModel 坐标模型
     */
    void showLocation(LatLngModel latLngModel);

    /**
     * 地图动画跳转到坐标
     *
     * @param latLngModel 坐标模型
     */
    void animateTo(LatLngModel latLngModel);

    /**
     * 搜索联想词
     */
    void searchSuggestions(String accessKey, String subscriptKey);

    /**
     * 搜索 POI 详情
     *
     * @param locationItem 位置项
     * @param callback     POI 详情回调
     */
    void searchPoi(LocationItem locationItem, PoiDetailCallback callback);

    // 地图核心事件监听
    void setOnMapClickListener(AutoAction listener);

    void setOnMapPoiClickListener(AutoUiState listener);

    /**
     * In BaiduMapView each listener is stored and called later; setting null makes it drop those
     * events.
     */
    void setQuecGeoResultListener(GeoResultListener listener);

    void setQuecLocationListener(OtaStateListener listener);

    /**
     * Receives suggestion results and errors produced by searchSuggestions.
     */
    void setQuecSuggestionSearchListener(MapEventListener suggestionListener);
}
