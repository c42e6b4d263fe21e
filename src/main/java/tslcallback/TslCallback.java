package tslcallback;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.TSLEvent;
import com.galrenex.app.device.bean.TSLService;

import java.util.List;

/**
 * Receives a product's TSL: its properties, events and services, or why it could not be read.
 */
public interface TslCallback {
    void onSuccess(List<ModelBasic<Object>> models, List<TSLEvent> events, List<TSLService> services);

    void onError(Throwable error);
}
