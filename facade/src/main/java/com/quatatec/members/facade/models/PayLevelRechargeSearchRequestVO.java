/*
 * Carries the filters and paging for a search over paid member-level purchases. The filters cover
 * company, brand and member scope, a free-text condition, store and guide lists, status, and buy
 * and expire time ranges. Only the two paging fields carry @NotNull, so any filter may be left
 * null.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

@Data
public class PayLevelRechargeSearchRequestVO {

    @ApiModelProperty(value = "sysCompanyId", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "brandId", name = "brandId")
    private Long brandId;

    @ApiModelProperty(value = "memberCode", name = "memberCode")
    private String memberCode;

    /**
     *    卡号，手机号（通用搜索）
     */
    private String condition;

    /**
     *    收费会员卡类型主键
     */
    private Long payLevelId;

    /**
     *    门店集合
     */
    private List<Long> storeIdList;

    /**
     *    导购集合
     */
    private List<Long> guideIdList;

    /**
     *    导购姓名，导购工号（通用搜索）
     */
    private String guideKey;

    /**
     *    状态
     */
    private Integer status;

    /**
     *    购买时间
     */
    private Date buyTimeBegin;

    /**
     * Upper end of the buy-time range opened by buyTimeBegin.
     */
    private Date buyTimeEnd;

    /**
     *    到期时间
     */
    private Date expireTimeBegin;

    /**
     * Upper end of the expire-time range opened by expireTimeBegin.
     */
    private Date expireTimeEnd;

    /**
     * Bean Validation enforces non-null only here, not a positive page.
     */
    @NotNull
    private Integer pageNumber;

    @NotNull
    private Integer pageSize;

}
