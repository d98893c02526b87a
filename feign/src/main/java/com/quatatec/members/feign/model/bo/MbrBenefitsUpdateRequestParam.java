/*
 * Carries changes to one benefit: name, detail, three image URLs for icon, picture and card face,
 * a description and the operator's code and name.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MbrBenefitsUpdateRequestParam {

    /**
     * Identifies the benefit; the other fields hold its new values.
     */
    @ApiModelProperty(value = "权益code")
    private String mbrBenefitsCode;

    @ApiModelProperty(value = "权益名称")
    private String name;

    @ApiModelProperty(value = "权益详情")
    private String detail;

    @ApiModelProperty(value = "图标")
    private String iconUrl;

    @ApiModelProperty(value = "图片")
    private String imageUrl;

    @ApiModelProperty(value = "卡面")
    private String cardUrl;

    @ApiModelProperty(value = "说明")
    private String description;

    @ApiModelProperty(value = "操作人code")
    private String userCode;

    @ApiModelProperty(value = "操作人")
    private String userName;
}
