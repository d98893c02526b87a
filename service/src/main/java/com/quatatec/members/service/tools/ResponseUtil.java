/*
 * Builds ResponseData envelopes with the SUCCESS or FAILED code from SysResponseEnum; every
 * overload funnels into the two-argument getSuccessData or getFailedData, filling in that enum's
 * default message or null data.
 */
package com.quatatec.members.service.tools;

import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * 统一返回结果构造; 返回类型随调用方推断.
 */
@SuppressWarnings("unchecked")
public class ResponseUtil {

    public static <T> ResponseData<T> getSuccessData(Object data) {
        return getSuccessData(data, SysResponseEnum.SUCCESS.getMessage());
    }

    public static <T> ResponseData<T> getSuccessData(Object data, String message) {
        // The cast to T is unchecked, so data of the wrong type shows up as ClassCastException
        // only where the caller reads it.
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), message, (T) data);
    }

    /**
     * A String argument binds here rather than to the Object overload, so it becomes the message
     * and data stays null.
     */
    public static <T> ResponseData<T> getFailedData(String message) {
        return getFailedData(null, message);
    }

    public static <T> ResponseData<T> getFailedData(Object data) {
        return getFailedData(data, SysResponseEnum.FAILED.getMessage());
    }

    public static <T> ResponseData<T> getFailedData(Object data, String message) {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), message, (T) data);
    }

    public static <T> ResponseData<T> getFailedResponse() {
        return getFailedData(SysResponseEnum.FAILED.getMessage());
    }

    public static <T> ResponseData<T> getFailedResponse(String message) {
        return getFailedData(message);
    }

    public static <T> ResponseData<T> getFailedResponse(Object data) {
        return getFailedData(data);
    }
}
