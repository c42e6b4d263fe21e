package callback;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel;

/**
 * A property picker of an automation gave the condition or action of a property (null: the property is cleared).
 */
public interface SaveListener {
    void onSave(ModelBasic basic, QuecAutoProductTSLModel productModel);
}
