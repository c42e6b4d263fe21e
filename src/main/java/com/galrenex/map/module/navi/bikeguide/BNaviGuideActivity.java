/*
 * Hosts the bike navigation screen run by the Baidu bike navigation helper. onCreate takes the
 * helper's view and finishes when there is none. It hides one unnamed view in the view tree and
 * reads the destination from intent extras. It then starts a location client that keeps the latest
 * position in fields, and starts guidance with listeners for status, voice text and route events.
 * When the rider drifts far from the route, refresh replans from the latest fix to the stored
 * destination and restarts guidance on success. Lifecycle calls are forwarded to the helper, and
 * leaving takes two back presses within 2000 ms.
 */
package com.galrenex.map.module.navi.bikeguide;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer;
import com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.galrenex.map.module.navi.EventEmitter;

import java.util.LinkedList;

public class BNaviGuideActivity extends Activity  {

    private static final String TAG = "BNaviGuideActivity";

    private View view;
    private long lastBackPressed; // 上次按下返回按钮的时间
    private static final int QUIT_INTERVAL = 2000; // 退出间隔时间（毫秒）
    /**
     * Singleton helper assigned in onCreate; onResume, onPause, onDestroy and refresh all call it,
     * so they rely on onCreate having set it.
     */
    private BikeNavigateHelper mNaviHelper;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private BluetoothMonitorReceiver bleListenerReceiver = null;

    /**
     * Receives the three Bluetooth actions that monitorBluetoothStatus registers; the null check
     * ignores broadcasts that carry no action.
     */
    public class BluetoothMonitorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        break;
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Destination read from the intent extras in onCreate; it is 0 when an extra is absent, and
     * refresh uses it as the end node.
     */
    private double endLatitude;
    private double endLongitude;
    /**
     * Latest fix, written by the location listener on each update and read by refresh as the start
     * node.
     */
    private double currentLatitude;
    private double currentLongitude;

    /**
     * Created and started in onCreate, stopped in onDestroy if creation got that far.
     */
    LocationClient client = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: the helper quits first, then React Native receives backToJsEmitter with
        // no payload, then the receiver and the location client are released.
        mNaviHelper.quit();
        EventEmitter.sendEventToRn("backToJsEmitter", null);

        unregisterReceiver(bleListenerReceiver);
        if (client != null) {
            client.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle so the helper's navigation pauses and resumes with the
        // screen.
        mNaviHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNaviHelper.pause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in the setup below is only logged; monitorBluetoothStatus runs after the
        // catch, so the receiver is registered whatever happens here.
        try {
            // 开始页面初始化工作, 获取传递参数.
            mNaviHelper = BikeNavigateHelper.getInstance();

            // The helper builds the navigation view for this activity; without a view the activity
            // finishes.
            view = mNaviHelper.onCreate(BNaviGuideActivity.this);
            if (view != null) {
                setContentView(view);
                // Runs after setContentView so that getRootView reaches the attached window
                // hierarchy.
                depthFirst(view);
            } else {
                finish();
            }

            if (getIntent() != null){
                // Missing extras default to 0, and refresh then uses those zeros as the
                // destination.
                this.endLatitude = getIntent().getDoubleExtra("endLatitude", 0);
                this.endLongitude = getIntent().getDoubleExtra("endLongitude", 0);
            }

            /**
             * 监听状态
             */
            mNaviHelper.setBikeNaviStatusListener(new IBNaviStatusListener() {

                @Override
                public void onNaviExit() {
                    Log.d(TAG, "onNaviExit");
                }
            });

            /**
             * 设置TTS播报器，仅输出日志
             */
            mNaviHelper.setTTsPlayer(new IBTTSPlayer() {

                @Override
                public int playTTSText(String text, boolean isPreempt) {
                    Log.d("tts",text);
                    return 0;
                }
            });

            // Location updates only keep the two current-position fields fresh; guidance itself is
            // not fed from them.
            client = new LocationClient(this);
            client.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Updated about every 2000 ms (scan span below). Until the first fix arrives,
                    // both values stay 0.0, and refresh() skips replanning.
                    currentLatitude = bdLocation.getLatitude();
                    currentLongitude = bdLocation.getLongitude();
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); //是否打开gps
            // A 2000 ms span asks for periodic fixes rather than a single one.
            option.setScanSpan(2000); //设置发起请求间隔时间
            option.setCoorType("BD09LL"); //返回经纬度的类型
            option.setIsNeedAddress(true);  //返回的定位结果包含地址信息
            option.setEnableSimulateGps(true); //设置返回是否为模拟位置
            option.setIsNeedLocationDescribe(true); //设置结果中是否包含所在位置描述
            client.setLocOption(option);
            client.start();

            // Starts guidance on the route the helper already holds; refresh calls this again
            // after a successful replan.
            mNaviHelper.startBikeNavi(BNaviGuideActivity.this);

            /**
             * 导航监听
             */
            mNaviHelper.setRouteGuidanceListener(BNaviGuideActivity.this, new IBRouteGuidanceListener() {

                @Override
                public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
                    // Forwards each guide kind to React Native as its toString text under the
                    // routeGuideKind event.
                    EventEmitter.sendEventToRn("routeGuideKind", routeGuideKind.toString());
                }

                @Override
                public void onReRouteComplete() {
                    // 骑行重新算路完成
                    Log.d(TAG, "onReRouteComplete------");
                    Toast.makeText(BNaviGuideActivity.this, "以为你重新规划路线", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onArriveDest() {

                }

                @Override
                public void onVibrate() {

                }

                @Override
                public void onGetRouteDetailInfo(BikeRouteDetailInfo bikeRouteDetailInfo) {
                    Log.i(TAG, bikeRouteDetailInfo.toString() );
                }

                @Override
                public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {
                    Log.d("-----------", "onGpsStatusChange------");
                }

                @Override
                public void onRouteFarAway(CharSequence dis, Drawable drawable) {
                    // Each far-away report asks for a new plan from the latest fix; before the
                    // first fix arrives, refresh returns without planning.
                    Log.d(TAG, "onRouteFarAway------"+dis);

                    // 偏离路线较远，从当前位置重新算路
                    refresh();
                }

                @Override
                public void onRoadGuideTextUpdate(CharSequence charSequence,
                                                  CharSequence charSequence1) {
                }

                @Override
                public void onRemainDistanceUpdate(CharSequence charSequence) {
                }

                @Override
                public void onRemainTimeUpdate(CharSequence charSequence) {
                }

                @Override
                public void onRouteGuideIconUpdate(Drawable drawable) {
                }

                @Override
                public void onRoutePlanYawing(CharSequence charSequence, Drawable drawable) {
                    Log.d(TAG, "onRoutePlanYawing------");
                }

            });

        } catch (Exception ex) {
            Log.i(TAG,ex.toString());
        }

        // 蓝牙连接状态监听
        monitorBluetoothStatus();
    }

    private void refresh(){
        // Exactly 0,0 is treated as no fix yet, since those are the fields' initial values.
        if (currentLatitude == 0 && currentLongitude == 0) {
            return;
        }
        LatLng geoStartPoint = new LatLng(currentLatitude,currentLongitude);
        LatLng geoEndPoint = new LatLng(this.endLatitude,this.endLongitude);

        BikeRouteNodeInfo nodeStartInfo = new BikeRouteNodeInfo();
        nodeStartInfo.setLocation(geoStartPoint);

        BikeRouteNodeInfo nodeEndInfo = new BikeRouteNodeInfo();
        nodeEndInfo.setLocation(geoEndPoint);

        // The start is the latest fix and the end is the intent destination; vehicle(1) is passed
        // as given.
        BikeNaviLaunchParam param = new BikeNaviLaunchParam()
                .startNodeInfo(nodeStartInfo)
                .endNodeInfo(nodeEndInfo)
                .vehicle(1);

        BikeNavigateHelper.getInstance().routePlanWithRouteNode(param, new IBRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                // 路径规划开始，UI更新
                Log.d(TAG, "BikeNavi onRoutePlanStart");
            }

            @Override
            public void onRoutePlanSuccess() {
                // Guidance restarts only here, on success; the start and failure callbacks only
                // log.
                mNaviHelper.startBikeNavi(BNaviGuideActivity.this);
                // 路径规划成功后回调，开始导航
                Log.d(TAG, "BikeNavi onRoutePlanSuccess");
            }

            @Override
            public void onRoutePlanFail(BikeRoutePlanError bikeRoutePlanError) {
                // 路径规划失败回调，提示失败信息
                Log.d(TAG, "BikeNavi onRoutePlanFail");
            }
        });
    }

    /**
     * 监听蓝牙状态
     */
    private void monitorBluetoothStatus() {
        // Registers for adapter state changes and for ACL connect and disconnect broadcasts.
        bleListenerReceiver = new BluetoothMonitorReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 状态改变
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED); // 断开连接
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED); // 连接上
        registerReceiver(bleListenerReceiver, filter);
    }

    /**
     * 深度优先遍历View树, 隐藏遇到的第二个无ID的子View
     * @param currentview 根View
     */
    private void depthFirst(View currentview) {
        // push and pop both work on the head, so the list acts as a stack and the walk goes deep
        // before wide.
        LinkedList<View> fistQueue = new LinkedList<>();
        // The walk starts from the root of the whole hierarchy, not from the view passed in; the
        // root itself is never checked for an ID.
        fistQueue.push(currentview.getRootView());
        int i = 0;
        while (!fistQueue.isEmpty()) {
            View view = fistQueue.pop();
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    View child = ((ViewGroup) view).getChildAt(j);
                    // Children are counted in index order as they are pushed. Example: root
                    // children A (no ID), B (ID), C (no ID) count A as the first, then hide C and
                    // stop. Without a second unnamed view, the walk ends with nothing hidden.
                    if (child.getId() == View.NO_ID) {
                        if(i == 1){
                            child.setVisibility(View.GONE);
                            return; // 完成操作后退出遍历
                        }
                        ++i;
                    }
                    fistQueue.push(child);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: with lastBackPressed at 10000, a press at 11500 (gap 1500) finishes the
        // activity, while one at 12001 (gap 2001) shows the toast again and restarts the window.
        // The first press always shows the toast because the field starts at 0.
        if (currentTime - lastBackPressed > QUIT_INTERVAL) {
            lastBackPressed = currentTime;
            Toast.makeText(BNaviGuideActivity.this, "再按一次退出导航", Toast.LENGTH_LONG).show();
        } else {
            finish();
        }
    }

    /**
     * Timestamp for onKeyDown's own back-press window, kept separate from lastBackPressed.
     */
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true and follows the same 2000 ms double-press rule;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > QUIT_INTERVAL) {
                Toast.makeText(this, "再按一次退出导航", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
