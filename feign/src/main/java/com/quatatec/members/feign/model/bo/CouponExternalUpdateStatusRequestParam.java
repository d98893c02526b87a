package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description:外部修改状态请求参数BO
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CouponExternalUpdateStatusRequestParam {
    /**
     * 外部券汇总表code
     */
    @ApiModelProperty(value = "外部券汇总表code")
    private String couponExternalSumCode;
    /**
     * 状态：25-导入中，30-导入完成，35-停用
     */
    @ApiModelProperty(value = "状态：25-导入中，30-导入完成，35-停用")
    private Integer status;
    /**
     * 操作人code
     */
    @ApiModelProperty(value = "操作人code")
    private String userCode;
    /**
     * 操作人
     */
    @ApiModelProperty(value = "操作人")
    private String userName;

}
