package com.quatatec.utils.responseinfo;

// Stand-in for the maker's utils library class com.quatatec.utils.responseinfo.ResponseData:
// the common response body (code, message, data) of the maker's services.

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
public class ResponseData<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    public ResponseData(T data) {
        this.data = data;
    }

    public ResponseData(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Integer (not int) so that (int, String) stays the exact match for (code, "text"). */
    public ResponseData(Integer code, T data) {
        this.code = code;
        this.data = data;
    }

    public ResponseData(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** Callers also pass the numeric codes that the members enums hold as strings (e.g. ResEnum). */
    public void setCode(String code) {
        this.code = Integer.parseInt(code);
    }
}
