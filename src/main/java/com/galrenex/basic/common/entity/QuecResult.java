/*
 * Carries the outcome of an operation as a success flag, optional typed data, a numeric code, a
 * message and a sub-code. Callers build it directly through the field constructors or from a
 * Throwable, which maps a failure into code, message and sub-code. newErrorInstance and
 * toSimpleResult reshape an existing result into another data type while keeping its status
 * fields. The success flag and the code are stored separately, so they can disagree.
 */
package com.galrenex.basic.common.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class QuecResult<T> {
    public static final int SUCCESS_CODE = 200;
    public static final int FAILURE_CODE = -1;
    private boolean isSuccess;
    private T data;
    private int code;
    private String msg;
    private int subCode;

    /**
     * Code starts at 0 and is raised to SUCCESS_CODE only when isSuccess is true, so a failure
     * built here has code 0, not FAILURE_CODE; subCode defaults to -1 here and in the next two
     * constructors.
     */
    public QuecResult(boolean isSuccess, T data) {
        this.code = 0;
        this.msg = null;
        this.subCode = -1;
        this.isSuccess = isSuccess;
        this.data = data;
        if (isSuccess) {
            this.code = SUCCESS_CODE;
        }

    }

    public QuecResult(boolean isSuccess, T data, int code) {
        this.msg = null;
        this.subCode = -1;
        this.isSuccess = isSuccess;
        this.data = data;
        this.code = code;
    }

    public QuecResult(boolean isSuccess, T data, int code, String msg) {
        this.subCode = -1;
        this.isSuccess = isSuccess;
        this.data = data;
        this.code = code;
        this.msg = msg;
    }

    public QuecResult(boolean isSuccess, T data, int code, String msg, int subCode) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.code = code;
        this.msg = msg;
        this.subCode = subCode;
    }

    /**
     * Starts from FAILURE_CODE with the throwable's message, or "error" when that message is null
     * or empty. A QuecError or QuecException then replaces code, msg and subCode with its own
     * values, taking its message exactly as returned.
     */
    public QuecResult(@NonNull Throwable throwable) {
        this(false, null, FAILURE_CODE, TextUtils.isEmpty(throwable.getMessage()) ? "error" : throwable.getMessage());
        if (throwable instanceof QuecError) {
            this.code = ((QuecError)throwable).getCode();
            this.msg = ((QuecError)throwable).getMessage();
            this.subCode = ((QuecError)throwable).getSubCode();
        } else if (throwable instanceof QuecException) {
            this.code = ((QuecException)throwable).getCode();
            this.msg = ((QuecException)throwable).getMessage();
            this.subCode = ((QuecException)throwable).getSubCode();
        }

    }

    /**
     * Checks only the code, not the isSuccess flag: new QuecResult<>(true, x, 0) reports isSuccess
     * true but successCode false.
     */
    public boolean successCode() {
        return this.getCode() == SUCCESS_CODE;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSubCode() {
        return this.subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    @NonNull
    public <R> QuecResult<R> newErrorInstance() {
        // Always a failure with null data, whatever this result's flag, copying code, msg and
        // subCode so a failure can be passed on under another data type.
        return new QuecResult<>(false, null, this.code, this.msg, this.subCode);
    }

    @NonNull
    public QuecResult<Integer> toSimpleResult() {
        // Keeps the flag and status fields but replaces the data with 0.
        return new QuecResult<>(this.isSuccess, 0, this.code, this.msg, this.subCode);
    }

    @NonNull
    @Override
    public String toString() {
        return "QuecResult{isSuccess=" + this.isSuccess + ", result=" + this.data + ", code=" + this.code + ", msg='" + this.msg + '\'' + ", subCode=" + this.subCode + '}';
    }
}
