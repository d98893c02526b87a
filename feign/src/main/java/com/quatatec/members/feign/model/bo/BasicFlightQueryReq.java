/*
 * Flight lookup criteria. All four fields are optional strings with no validation, and Lombok
 * generates accessors and both constructors.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BasicFlightQueryReq implements Serializable{

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("航班号全称")
    private String flightIdentity;

    @ApiModelProperty("航班日期yyyy-MM-dd")
    private String flightDate;

    /**
     * Any value other than A or D is accepted, because this field has no check on it.
     */
    @ApiModelProperty("航班类型：A-到港，D-离港")
    private String flightDirection;

    @ApiModelProperty("登机门编号")
    private String gates;
}
