/*
 * Turns a keyword into address suggestions from the AMap Inputtips service and reports them
 * through a SearchCallback. searchTips builds a query from the keyword and city, attaches a
 * listener and starts an asynchronous request. The listener later maps each Tip into a
 * LocationItem and sends either a SearchResult or an error, so the caller's callback fires after
 * searchTips has returned.
 */
package app.search;

import app.listener.SearchCallback;

import app.map.AMapErrors;

import mapsearch.LocationItem;
import mapsearch.SearchResult;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.galrenex.sdk.map.quecmodel.LatLngModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：搜索
 */
public class AmapTipsSearcher {
    /**
     * Written as the type of every successful SearchResult; it stays 2 for this searcher.
     */
    private int providerType = 2;
    private Context context;
    public AmapTipsSearcher(Context context) {
        this.context = context;
    }

    // 功能：输入关键字，搜索地址列表
    public void searchTips(String city, String keyword, SearchCallback callback) {
        // A null or empty keyword returns before any request is made, so the callback is never
        // called in that case.
        if (TextUtils.isEmpty(keyword)) return;
        // 创建InputtipsQuery对象
        InputtipsQuery inputquery = new InputtipsQuery(keyword, city);
        Inputtips inputTips = new Inputtips(context, inputquery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                // 1000 表示请求成功
                if (rCode == 1000) {
                    List<LocationItem> tipsList = new ArrayList<>();
                    for (Tip tip : list) {
                        LocationItem item = new LocationItem();
                        item.setAddress(tip.getAddress());
                        item.setDistrict(tip.getDistrict());
                        item.setName(tip.getName());
                        item.setUid(tip.getPoiID());
                        LatLonPoint latLonPoint = tip.getPoint();
                        // A tip without a point keeps whatever latitude and longitude a new
                        // LocationItem starts with. A tip with a point passes it through a
                        // LatLngModel tagged "GCJ02" before storing it.
                        if (latLonPoint != null) {
                            LatLngModel latLngModel = new LatLngModel(latLonPoint.getLatitude(), latLonPoint.getLongitude(),"GCJ02");
                            item.setLatitude(latLngModel.getLatitude());
                            item.setLongitude(latLngModel.getLongitude());
                        }

                        tipsList.add(item);
                    }
                    SearchResult result = new SearchResult();
                    result.setCode(1000);
                    result.setType(providerType);
                    result.setPoiList(tipsList);
                    callback.onSuccess(result);
                } else {
                    // Any other code reaches the callback as its decimal string, so a code of 5
                    // becomes "5", with its message looked up through AMapErrors.
                    callback.onError(rCode + "", AMapErrors.fromErrorCode(rCode).getErrorMessage());
                }
            }
        });
        inputTips.requestInputtipsAsyn();

    }
}
