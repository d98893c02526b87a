package com.quatatec.members.label.reord.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * Result envelope of the label record service: success flag and the result.
 */
@Data
public class ResultBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private Boolean success;
    private T result;
}
