/*
 * Two label operations for imports, add and remove, each with an integer code and a message.
 */
package com.quatatec.members.facade.enums;

public enum ImportOperateLabelEnum {
    
    
    /**
     * Codes start at 1, not at the ordinal.
     */
    ADD_LABEL(1,"帖标签"),
    
    REMOVE_LABEL(2,"撕标签")
    
    ;
    
    
    private Integer code;
    private String msg;
    
    private ImportOperateLabelEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
