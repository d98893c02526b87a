/*
 * Holds the input for an individual recruitment request, where bean validation requires the
 * company, brand and store ids, while guide and time range stay optional. Lombok generates the
 * accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * @Description: 个人招募入参VO
 */
@Data
public class IndividualRecruitVo implements Serializable {
    @ApiModelProperty(value = "公司id", name = "sysCompanyId")
    @NotNull
    private Long sysCompanyId;
    @ApiModelProperty(value = "品牌id", name = "brandId")
    @NotNull
    private Long brandId;
    @ApiModelProperty(value = "导购id", name = "guideId")
    private Long guideId;
    @ApiModelProperty(value = "店铺id", name = "storeId")
    @NotNull
    private Long storeId;
    /**
     * Neither time bound is validated, so either may be null.
     */
    @ApiModelProperty(value = "开始时间", name = "begin")
    private Date beginTime;
    @ApiModelProperty(value = "结束时间", name = "end")
    private Date endTime;

}
