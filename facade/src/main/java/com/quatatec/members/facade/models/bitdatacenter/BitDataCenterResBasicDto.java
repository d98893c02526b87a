/*
 * Generic response wrapper holding a success flag, a message and a typed payload. Because succ is
 * a primitive boolean, Lombok names its getter isSucc.
 */
package com.quatatec.members.facade.models.bitdatacenter;

import lombok.Data;

/**
 * 大数据中心接口返回
 */
@Data
public class BitDataCenterResBasicDto<T> {

    private boolean succ;

    private String message;

    private T data;

    public static final String FAIL_MSG_504 = "大数据中心请求超时";

    /**
     * Returns a new instance with succ false, the given message and data left null, for example
     * fail(FAIL_MSG_504).
     */
    public static <T> BitDataCenterResBasicDto<T> fail(String message) {
        BitDataCenterResBasicDto<T> dto = new BitDataCenterResBasicDto<>();
        dto.setSucc(false);
        dto.setMessage(message);
        return dto;
    }
}
