/*
 * Exposes a React Native method that reports the SIM card's country ISO code to JavaScript through
 * a callback. Each call invokes the callback once: with the ISO code when the SIM is ready and
 * that code is non-empty, and with an empty string otherwise, including an absent SIM and every
 * other SIM state.
 */
package com.business.lrp;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class UserPlaceModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public UserPlaceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }
    @Override
    public String getName() {
        return "QuecUserPlaceApi";
    }
    @ReactMethod
    public void getUserLocation(Callback mCallBack){
        TelephonyManager telephonyManager = (TelephonyManager)(reactContext).getSystemService(Context.TELEPHONY_SERVICE);
        // getSimState is read again in the else-if, but each of the three branches invokes the
        // callback exactly once.
        if (telephonyManager.getSimState()==TelephonyManager.SIM_STATE_READY){
            //有SIM卡，已准备好
            //SIM卡所在的国家ISO
            String simCountryIso = telephonyManager.getSimCountryIso();
            if (!TextUtils.isEmpty(simCountryIso)){
                mCallBack.invoke(simCountryIso);
            }else {
                mCallBack.invoke("");
            }

        }else if (telephonyManager.getSimState()==TelephonyManager.SIM_STATE_ABSENT){
            System.out.println("无SIM卡");
            mCallBack.invoke("");
        }else {
            mCallBack.invoke("");
        }

    }


}
