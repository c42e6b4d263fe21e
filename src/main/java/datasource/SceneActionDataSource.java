/*
 * Chooses one popup class for a scene action and shows it anchored at the bottom of the screen.
 * The popup is wired to the caller's save and cancel listeners and to the given data source.
 */
package datasource;

import android.content.Context;
import android.view.Gravity;

import com.galrenex.business.scene.bean.SceneActionModel;
import com.galrenex.business.scene.popup.SceneActionArrayPop;
import com.galrenex.business.scene.popup.SceneActionBasePopup;
import com.galrenex.business.scene.popup.SceneActionBoolEnumPop;
import com.galrenex.business.scene.popup.SceneActionColorPop;
import com.galrenex.business.scene.popup.SceneActionNumberPop;
import com.galrenex.business.scene.popup.SceneActionTextPop;

import listener.CancelListener;
import listener.SaveListener;

/**
 * Opens the value picker that fits a scene action's property: colour for "colour_data", then by data type.
 */
public class SceneActionDataSource {

    public void showPicker(Context context, SceneActionModel model, SceneActionDataSource dataSource, SaveListener saveListener,
                           CancelListener cancelListener) {
        String dataType = model.getModelBasic().getDataType();
        SceneActionBasePopup popup;
        // The property code is checked before the data type, so colour_data always gets the colour
        // picker, whatever type it declares.
        if ("colour_data".equals(model.getModelBasic().getCode())) {
            popup = new SceneActionColorPop(context, model);
        } else if ("BOOL".equals(dataType) || "ENUM".equals(dataType)) {
            popup = new SceneActionBoolEnumPop(context, model);
        } else if ("INT".equals(dataType) || "FLOAT".equals(dataType) || "DOUBLE".equals(dataType)) {
            popup = new SceneActionNumberPop(context, model);
        } else if ("ARRAY".equals(dataType)) {
            popup = new SceneActionArrayPop(context, model);
        } else {
            popup = new SceneActionTextPop(context, model);
        }
        popup.setSaveListener(saveListener);
        popup.setCancelListener(cancelListener);
        // The popup receives the dataSource argument, which need not be this instance.
        popup.setDataSource(dataSource);
        popup.setPopupGravity(Gravity.BOTTOM);
        popup.showPopupWindow();
    }
}
