package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description:外部券汇总请求参数BO
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CouponExternalSumRequestParam {

    /**
     * 券定义code
     */
    @ApiModelProperty(value = "券定义code")
    private String couponDefinitionCode;
    /**
     * 导入方式：1-后台导入，2-接口导入
     */
    @ApiModelProperty(value = "导入方式：1-后台导入，2-接口导入")
    private Integer importType;
    /**
     * 券所属机场编号
     */
    @ApiModelProperty(value = "券所属机场编号")
    private String airportNoOrg;
    /**
     * 账号所属组织code
     */
    @ApiModelProperty(value = "账号所属组织code")
    private String orgCode;
    /**
     * 创建人code
     */
    @ApiModelProperty(value = "创建人code")
    private String userCode;
    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private String userName;


}
