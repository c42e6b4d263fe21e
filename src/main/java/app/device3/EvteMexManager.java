/*
 * Thin facade over device SDK services, reached through a lazily created shared instance. evteMex
 * delegates directly. The two product queries go through the IDevService found by ServiceLocator
 * and adapt its ResponseCallback into a QuecCallback. The TSL query passes the string through
 * unchanged. The panel-path query parses JSON into a page result and derives success from the code
 * in the body.
 */
package app.device3;

import app.family.callback2.ResponseCallback;

import com.galrenex.app.device.bean.QuecEvteMexDeviceModel;
import com.galrenex.app.device.bean.QuecEvteMexModel;
import com.galrenex.app.device.deviceservice.EvteMexService;
import com.galrenex.app.device.deviceservice.IDevService;
import com.galrenex.app.device.utils.ServiceLocator;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.group.model.ProductPanelPathData;

import java.util.Collections;
import java.util.List;


public class EvteMexManager {

    private static EvteMexManager instance;

    /**
     * The instance is created on the first call and reused by every later call.
     */
    public static EvteMexManager getInstance() {
        if (instance == null) {
            instance = new EvteMexManager();
        }
        return instance;
    }

    public void evteMex(String groupId, List<QuecEvteMexDeviceModel> data, int delaySeconds, QuecCallback<QuecEvteMexModel> quecCallback) {
        EvteMexService.INSTANCE.evteMex(groupId, data, delaySeconds, null, quecCallback);
    }

    public void queryProductTsl(String productKey, QuecCallback<String> quecCallback) {
        ServiceLocator.getInstance()
                .getService(IDevService.class)
                .queryProductTSL(productKey, new ResponseCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failure carries empty data, FAILURE_CODE and the throwable's localized
                        // message.
                        quecCallback.onResult(new QuecResult<>(false, "", QuecResult.FAILURE_CODE, throwable.getLocalizedMessage()));
                    }

                    @Override
                    public void onSuccess(String producTSL) {
                        // The TSL text is passed on as the raw string, with no parsing.
                        quecCallback.onResult(new QuecResult<>(true, producTSL));
                    }
                });
    }

    public void queryProductPanelPaths(String productKey, QuecCallback<QuecPageResponse<ProductPanelPathData>> quecCallback) {

        // The product key is sent as the single map entry "pk".
        ServiceLocator.getInstance().getService(IDevService.class).queryProductPanelPath(Collections.singletonMap("pk", productKey), new ResponseCallback() {
            @Override
            public void onError(Throwable throwable) {
                quecCallback.onResult(new QuecResult<>(throwable));
            }

            @Override
            public void onSuccess(String panelPathJson) {
                QuecResult<QuecPageResponse<ProductPanelPathData>> result = GsonUtils.instance.pageResultFromJson(panelPathJson, ProductPanelPathData.class);
                // Success is taken from the parsed body code, not from the request completing: a
                // body whose code is anything other than SUCCESS_CODE reaches the caller with
                // isSuccess false.
                result.setSuccess(result.getCode() == QuecResult.SUCCESS_CODE);
                quecCallback.onResult(result);
            }
        });
    }
}
