/*
 * React Native view manager that registers the JavaScript component "QuecArcColorPicker" and
 * creates a QuecArcColorPickerView for each instance. Each @ReactProp method receives one JS prop,
 * converted to int, String or boolean, and passes it unchanged to one setter on that view. React
 * Native calls these setters when props are set or change, so any order or checking of values is
 * left to the view.
 */
package com.galrenex.smart.rnplugin.quecrncolorpickercomponent.view;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Component definition of QuecArcColorPickerView
 */
public class RNQuecArcColorPickerManager extends ViewGroupManager<QuecArcColorPickerView> {
    @Override
    public String getName() {
        // This string is the component name that JavaScript uses to load the native view.
        return "QuecArcColorPicker";
    }

    @Override
    protected QuecArcColorPickerView createViewInstance(ThemedReactContext reactContext) {
        // Each mounted component gets its own view, built with the themed React context.
        return new QuecArcColorPickerView(reactContext);
    }

    @ReactProp(name = "url")
    public void setUrl(QuecArcColorPickerView defaultColorPickerView, String url) {
        defaultColorPickerView.setUrl(url);
    }

    @ReactProp(name = "picWidth")
    public void setWidth(QuecArcColorPickerView defaultColorPickerView, int width) {
        defaultColorPickerView.setWidth(width);
    }

    @ReactProp(name = "picHeight")
    public void setHeight(QuecArcColorPickerView defaultColorPickerView, int height) {
        defaultColorPickerView.setHeight(height);
    }

    @ReactProp(name = "bigRadius")
    public void setBigCircleRadius(QuecArcColorPickerView defaultColorPickerView, int radius) {
        defaultColorPickerView.setBigCircleRadius(radius);
    }

    @ReactProp(name = "smallRadius")
    public void setSmallCircleRadius(QuecArcColorPickerView defaultColorPickerView, int radius) {
        defaultColorPickerView.setSmallCircleRadius(radius);
    }

    @ReactProp(name = "arc")
    public void setInnerRingRadius(QuecArcColorPickerView defaultColorPickerView, int radius) {
        // The JS prop "arc" goes to setArc, even though this method is named setInnerRingRadius.
        defaultColorPickerView.setArc(radius);
    }

    @ReactProp(name = "max")
    public void setMax(QuecArcColorPickerView defaultColorPickerView, int max) {
        defaultColorPickerView.setMax(max);
    }

    @ReactProp(name = "min")
    public void setMin(QuecArcColorPickerView defaultColorPickerView, int min) {
        defaultColorPickerView.setMin(min);
    }

    @ReactProp(name = "value")
    public void setEnable(QuecArcColorPickerView defaultColorPickerView, boolean value) {
        // The boolean prop "value" goes to setValue on the view; the manager method's name
        // setEnable does not match the prop.
        defaultColorPickerView.setValue(value);
    }

    @ReactProp(name = "current")
    public void setCurrent(QuecArcColorPickerView defaultColorPickerView, int current) {
        // The prop "current" is passed as an int with no range check against min or max here.
        defaultColorPickerView.setCurrent(current);
    }
}
