/*
 * Reports agreement status and looks up the latest agreement versions through the located
 * LicenseService, using one lazily created shared instance. fetchAgreementHistory stores the
 * newest version of each agreement type on LoginNavigator: PRIVACY goes into moduleVersion and
 * SERVICE into libVersion. Each status method reads those same two fields back and posts one
 * record for type 1 and one for type 2. The versions change only inside success callbacks, so a
 * status post sends whatever versions the navigator holds when it is called. Failures in both
 * kinds of request are only logged.
 */
package privacy;

import app.family.callback2.ResponseCallback;

import app.country.MccFixer;
import app.country.ResponseParser;

import app.common.AppConfigHelper;

import logger.Logger2;

import FenvoZa.LoginNavigator;
import FenvoZa.PrivacyService;

import service.ServiceLocator;

import license.LicenseService;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.login.model.PrivacyServiceModel;
import com.galrenex.oem.config.QuecOemAppConfig;

import java.util.List;

public class PrivacyManager implements PrivacyService {
    private static PrivacyManager instance;


    //提交协议
    private static void postAgreementStatus(int type, String protocolVersion, int agreementStatus) {
        // Sends one agreement record with the fixed arguments 2 and 1 around the caller's type,
        // version and status. The outcome is only logged, and nothing is returned or retried.
        LicenseService license = ServiceLocator.getInstance().getService(LicenseService.class);
        license.submitAgreement(2, type, protocolVersion, 1, agreementStatus,

                new ResponseCallback() {
                    @Override
                    public void onError(Throwable e) {
                        Logger2.log("请求失败：" + e.getLocalizedMessage());

                    }

                    @Override

                    public void onSuccess(String data) {

                        int code = ResponseParser.parseResultCode(data).getCode();

                        // Codes other than 200 produce no log entry at all, so a rejected
                        // submission looks the same as silence.
                        if (code == 200) {
                            Logger2.log("隐私条款添加请求成功：");
                        }
                    }
                });
    }

    //条款分页列表
    private static void fetchAgreementHistory(String type) {
        // The configured id is used as the app id unless isQuecApp2 is true, in which case "1"
        // replaces it.
        String appId = String.valueOf(QuecOemAppConfig.INSTANCE.getConfigId());
        if (AppConfigHelper.INSTANCE.isQuecApp2()) {
            appId = "1";
        }
        LicenseService license = ServiceLocator.getInstance().getService(LicenseService.class);
        license.getPrivacyTermPage(appId, type,

                new ResponseCallback() {
                    @Override
                    public void onError(Throwable e) {
                        Logger2.log("请求失败：" + e.getLocalizedMessage());
                    }

                    @Override

                    public void onSuccess(String data) {

                        QuecResult<QuecPageResponse<PrivacyServiceModel>> response = GsonUtils.instance.pageResultFromJson(data, PrivacyServiceModel.class);
                        // A failed result, null data or an empty list leaves both stored versions
                        // unchanged and only writes a log line.
                        if (response.successCode() && response.getData() != null) {

                            if (response.getData() == null || response.getData().getList() == null || response.getData().getList().size() == 0) {
                                Logger2.log("获取隐私服务协议历史记录接口，返回数据为空");
                                return;
                            }
                            List<PrivacyServiceModel> list = response.getData().getList();
                            if (list == null || list.isEmpty()) {
                                Logger2.log("获取隐私服务协议历史记录接口，返回数据为空");
                                return;
                            }

                            // The first list entry is taken as the current version. A type other
                            // than SERVICE or PRIVACY is fetched but its version is stored
                            // nowhere.
                            if (type.equals("SERVICE")) {
                                LoginNavigator.getInstance().libVersion = list.get(0).getVersion();
                                Logger2.log("serviceVersion=" + LoginNavigator.getInstance().libVersion);

                            } else if (type.equals("PRIVACY")) {
                                LoginNavigator.getInstance().moduleVersion = list.get(0).getVersion();
                                Logger2.log("privacyVersion=" + LoginNavigator.getInstance().moduleVersion);
                            }
                        } else {
                            Logger2.log("获取隐私服务协议历史记录接口，返回数据为空");
                        }
                    }
                });
    }

    /**
     * Created on the first call. The null check is repeated inside the class lock so that two
     * threads racing past the first check still build a single instance.
     */
    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    public void resetAgreement() {
        // Type 1 pairs with moduleVersion and type 2 with libVersion, the same mapping that
        // fetchAgreementHistory fills from PRIVACY and SERVICE.
        postAgreementStatus(1, LoginNavigator.getInstance().moduleVersion, 7);
        postAgreementStatus(2, LoginNavigator.getInstance().libVersion, 7);

    }

    @Override
    public void showUserAgreement() {
        // Both requests start here and finish independently. Their completion order doesn't matter
        // because each one writes a separate field.
        fetchAgreementHistory("PRIVACY");
        fetchAgreementHistory("SERVICE");
    }

    @Override
    public void showPrivacyDialog() {
        postAgreementStatus(1, LoginNavigator.getInstance().moduleVersion, 11);
        postAgreementStatus(2, LoginNavigator.getInstance().libVersion, 11);
    }


    /**
     * Ignores the context; none of the other methods depend on anything set up here.
     */
    @Override
    public void init(@NonNull Context context) {
    }

    public void submitDefaultStatus() {
        postAgreementStatus(1, LoginNavigator.getInstance().moduleVersion, 2);
        postAgreementStatus(2, LoginNavigator.getInstance().libVersion, 2);
    }

    public void submitPendingStatus() {
        postAgreementStatus(1, LoginNavigator.getInstance().moduleVersion, 1);
        postAgreementStatus(2, LoginNavigator.getInstance().libVersion, 1);
    }

    @Override
    public void showPrivacyPolicy() {
        MccFixer.INSTANCE.fixMcc();
    }

}
