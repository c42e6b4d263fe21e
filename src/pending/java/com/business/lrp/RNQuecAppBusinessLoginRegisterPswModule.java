/*
 * Runs a one-tap phone-number login for React Native. getLoginToken configures and opens the
 * authentication SDK's dialog-style authorization page, and receives the SDK result in a
 * TokenListener. Result code 103000 sends the SDK token to the user service. Any other code
 * rejects with that code and the raw SDK JSON. A server reply with code 200 stores the access and
 * refresh tokens through QuecCommonManager and resolves. Other server codes reject with the server
 * message. dismiss and the layout's close icon both close the page. The helper, listener and
 * protocol strings live in instance fields shared across calls.
 */
package com.business.lrp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.business.lrp.utils.Constant;
import com.business.lrp.utils.ScreenUtils;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.cmic.sso.sdk.auth.LoginPageInListener;
import com.cmic.sso.sdk.auth.TokenListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.galrenex.app.common.tools.utils.QuecCommonManager;
import com.galrenex.app.quecnetwork.httpservice.IHttpCallBack;
import com.galrenex.app.quecnetwork.bean.LoginSuccess;
import com.galrenex.app.usersdk.bean.OneKeyBean;
import com.galrenex.app.usersdk.userservice.IUserService;
import com.galrenex.app.usersdk.utils.UserServiceFactory;

import org.json.JSONObject;

public class RNQuecAppBusinessLoginRegisterPswModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    /**
     * Passed to loginAuth, and handed back as SDKRequestCode in onGetTokenComplete, which does not
     * check it.
     */
    private static final int CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333;
    private TokenListener mListener;
    private AuthnHelper mAuthnHelper;
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Raw SDK result JSON from the latest token callback, used as the reject message when the
     * result code is not a success.
     */
    public String mResultString;
    /**
     * These are kept across calls. A later getLoginToken without the matching key reuses the
     * previous value. If the key was never given, null goes into the privacy text.
     */
    String userProtocol = null;
    String privacyProtocol = null;
    //移动授权参数, 弹框模式
    AuthThemeConfig.Builder themeConfigBuilder;

    public RNQuecAppBusinessLoginRegisterPswModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "QuecOneKeyLogin";
    }

    /**
     * Uses the helper assigned in getLoginToken, so getLoginToken must have run first on this
     * module instance.
     */
    @ReactMethod
    protected  void dismiss(){
        mAuthnHelper.quitAuthActivity();
    }
    @ReactMethod
    protected  void getLoginToken(ReadableMap readableMap, final Promise promise){
        if (readableMap.hasKey("userProtocol")) {
            userProtocol = readableMap.getString("userProtocol");
            System.out.println("userProtocol-:" + userProtocol);
        }
        if (readableMap.hasKey("privacyProtocol")) {
            privacyProtocol = readableMap.getString("privacyProtocol");
            System.out.println("privacyProtocol-:" + privacyProtocol);
        }
        // Assigned on every call; dismiss and the close icon's listener both read this field.
        mAuthnHelper = AuthnHelper.getInstance(reactContext);
        mListener = new TokenListener() {
            @Override
            public void onGetTokenComplete(int SDKRequestCode, JSONObject jObj) {
                if (jObj != null) {
                    System.out.println("resultCode:" + jObj.optString("resultCode"));
                    // Stored before the code check so the failure branch can reject with the full
                    // SDK response.
                    mResultString = jObj.toString();
                    int code = 0;
                    try {
                        code = jObj.getInt("resultCode");
                        if (code == Constant.MOBILE_SUCCESS) {
                            String token = jObj.getString("token");
                            OneKeyBean oneKeyBean = new OneKeyBean();
                            oneKeyBean.setToken(token);
                            // Sends the SDK token to the user service; the server's reply reaches
                            // onSuccess as a JSON string, or onFail with the error.
                            UserServiceFactory.getInstance().getService(IUserService.class).phoneOneKeyLogin(oneKeyBean, new IHttpCallBack(){
                                @Override
                                public void onSuccess(String data) {
                                    // The reply is parsed twice: here into LoginSuccess to reach
                                    // the tokens, and again as plain JSON inside processResult.
                                    LoginSuccess loginSuccess = new Gson().fromJson(data, LoginSuccess.class);
                                    // Both branches end in processResult, which checks the code
                                    // again; only code 200 saves the access and refresh tokens
                                    // before resolving.
                                    if(loginSuccess.getCode()==200){
                                        String accessToken = loginSuccess.getData().getAccessToken().getToken();
                                        QuecCommonManager.getInstance().saveToken(accessToken);
                                        String refreshToken = loginSuccess.getData().getRefreshToken().getToken();
                                        QuecCommonManager.getInstance().saveRefreshToken(refreshToken);
                                        processResult(promise, data);
                                    } else {
                                        processResult(promise, data);
                                    }
                                }

                                @Override
                                public void onFail(Throwable throwable) {
                                    throwable.printStackTrace();
                                    // A network or service failure rejects with a fixed error code
                                    // and the throwable.
                                    promise.reject("异常", throwable);
                                }
                            });
                        } else {
                            // Any resultCode other than 103000 rejects with that number as a
                            // string and the whole SDK JSON as the message.
                            promise.reject(String.valueOf(code), mResultString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null SDK result rejects with only an error code and no message.
                    promise.reject("异常");
                }
            }
        };

        mAuthnHelper.setPageInListener(new LoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String s, JSONObject jsonObject) {
                // Only code 200087 is acted on, and only by logging; the page-in result does not
                // touch the promise.
                if (s.equals("200087")) {    //200087 表示授权页被成功调起
                    System.out.println("授权页面成功调起");
                }
            }
        });


        // A full-size container passed as the inflate parent so the inflated root gets layout
        // params from it. attachToRoot is false, so contentView1 is not added to this container.
        RelativeLayout otherView = new RelativeLayout(reactContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        otherView.setLayoutParams(layoutParams);
        LayoutInflater mLayoutInflater1 = (LayoutInflater)(reactContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView1 = mLayoutInflater1.inflate(R.layout.myphone_layout, otherView, false);
        ImageView iv_out_login=(ImageView)contentView1.findViewById(R.id.iv_out_login);
        // The close icon on the custom layout quits the authorization page the same way dismiss
        // does.
        iv_out_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAuthnHelper.quitAuthActivity();
            }
        });

        //自定义授权页
        themeConfigBuilder = new AuthThemeConfig.Builder()
                .setStatusBar(0xff333333, false)//状态栏
                .setAuthContentView(contentView1

                )//设置授权页主体布局
                //界面元素相关
                .setNavColor(0xffed5d4f)//导航栏的颜色
                .setNumberSize(20, true)//手机号字体设置
                .setNumberColor(0xff333333)//手机号字体颜色
                .setNumFieldOffsetY(210)//手机号段落在y轴的偏移量，单位dp
                .setLogBtnOffsetY(280)//登录按钮在y轴的偏移量，单位dp
                .setLogBtn(ScreenUtils.getScreenWidth(reactContext), 44)//设置登录按钮宽高
                .setLogBtnMargin(30, 30)//登录按钮边缘距离
                .setLogBtnImgPath("umcsdk_login_btn_bg")//登录按钮背景图片
                .setLogBtnText("", 0xffffffff, 16, false)//登录按钮文本
                .setCheckBoxImgPath("umcsdk_check_image", "umcsdk_uncheck_image", 15, 15)//CheckBox图片和宽高
                //协议相关
                .setPrivacyText(13, 0xff999999, 0xff396cdb, false, false)//隐私字体设置
                .setClauseColor(0xff999999, 0xff396cdb)//协议文字颜色
                .setPrivacyAlignment("我已阅读并同意$$运营商条款$$、移远服务协议及移远隐私协议", "移远服务协议", userProtocol , "移远隐私协议", privacyProtocol , "", "", "", "")
                .setPrivacyMargin(20, 30)//协议边距设置
                .setPrivacyOffsetY(360)
                .setPrivacyState(true)
                .setWindowBottom(0)
                .setLogBtnClickListener(new LoginClickListener() {
                                            @Override
                                            public void onLoginClickStart(Context context, JSONObject jsonObject) {
                                                System.out.println("onLoginClickStart");
                                            }

                                            @Override
                                            public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                                                System.out.println("onLoginClickComplete");
                                            }
                                        }

                )
//设置授权界面弹框的宽高，单位dp
                .setAuthPageWindowMode(320,560)
//设置授权界面offset偏移
                .setAuthPageWindowOffset(0,-50)
//设置对话框主题
                .setThemeId(R.style.loginDialog);

        // The theme is built and applied on each call, so the current protocol strings go into the
        // page opened by the loginAuth call that follows.
        mAuthnHelper.setAuthThemeConfig(themeConfigBuilder.build());
        // Opens the authorization page; the outcome arrives later in mListener.onGetTokenComplete
        // with this request code.
        mAuthnHelper.loginAuth(APP_ID, APP_KEY, mListener, CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);


    }
    /**
     * Settles the promise from a server JSON reply. Code 200 resolves with a map holding an empty
     * data map, so none of the reply is passed through. Any other code rejects with that code as a
     * string and the reply's msg. Example: {"code":401,"msg":"m"} gives reject("401", "m").
     */
    private void processResult(Promise promise,String result) {
        try {
            JSONObject object=new JSONObject(result);
            int code=object.getInt("code");
            WritableMap map;
            if (code ==200){
                map = Arguments.createMap();
                map.putMap("data", Arguments.createMap());
                promise.resolve(map);
            }else {
                promise.reject(String.valueOf(code), object.getString("msg"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
