// Stand-in for the maker's exporttask service: the answer of the export task service (success, result, error text).
package com.quatatec.exporttask.common.bean;

import lombok.Data;

@Data
public class ResultBean<T> {

    private Boolean success;
    private T result;
    private String errorInfo;
}
