/*
 * Turns the string-based IHttpCallBack into typed results. onSuccess reads the subclass's generic
 * argument by reflection, then either passes the raw string to processStringCallBack or parses it
 * with Gson into that type for onDoSuccess.
 */
package com.galrenex.app.quecnetwork.httpservice;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractHttpCallBack<Result> implements IHttpCallBack {

    public void onDoSuccess(Result result){
    }

    public void processStringCallBack(String result){
    }

    @Override
    public void onSuccess(String result) {
        Class actualTypeArgument = analysisClassInfo(this);
        if(actualTypeArgument == String.class){
            processStringCallBack(result);
        }else{
            Gson gson = new Gson();
            Result  fromJson = (Result) gson.fromJson(result, actualTypeArgument);
            onDoSuccess(fromJson);
        }
    }

    /**
     * Works only when the object's direct superclass has a concrete class argument, such as new
     * AbstractHttpCallBack<User>(){}. Otherwise a cast here throws ClassCastException.
     */
    public  Class<?> analysisClassInfo(Object object) {
        Type type = object.getClass().getGenericSuperclass();
        ParameterizedType p = (ParameterizedType) type;
        return (Class<?>) p.getActualTypeArguments()[0];
    }

}
