// Stand-in for the maker's tmall service: the answer of the Tmall service (success, result, error).
package com.quatatec.tmall.common.bean;

import lombok.Data;

@Data
public class ResultBean<T> {

    private Boolean success;
    private T result;
    private ErrorInfo errorInfo;

    @Data
    public static class ErrorInfo {
        private String code;
        private String msg;
    }
}
