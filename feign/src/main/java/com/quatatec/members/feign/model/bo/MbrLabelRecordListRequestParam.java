/*
 * Carries the filters and paging for listing member label records, bound from request JSON with
 * Lombok-generated accessors and constructors.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrLabelRecordListRequestParam {


    @ApiModelProperty(value = "标签定义code")
    private String mbrLabelDefCode;


    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(value = "手机号")
    private String phone;


    @ApiModelProperty(value = "操作标签类型 1帖标签 2撕标签")
    private Integer operateType;


    /**
     * Both time bounds use a seconds-precision date-time pattern in JSON, so a value without the
     * time part fails to bind.
     */
    @ApiModelProperty(value = "时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateStart;

    @ApiModelProperty(value = "时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDateEnd;

    /**
     * Omitted paging fields default to the first page of ten rows under the no-argument
     * constructor.
     */
    private int pageNum = 1;

    private int pageSize = 10;
}
