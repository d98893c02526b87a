/*
 * Request filters for listing aerodromes; Lombok generates getters, setters, equals, hashCode and
 * toString for both fields.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class BasicAerodromeListReq implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Held as a String, so the numeric codes are passed as text, not parsed numbers.
     */
    @ApiModelProperty("国家类型：1-国内，2.国际/港澳台")
    private String typeCode;

    @ApiModelProperty("通航点名称")
    private String zhName;
}
