/*
 * Carries one points detail row that puts the use side (useChangeBills, useOfflineOrgCode,
 * useOfflineOrgName) next to the issue side (changeBills, offlineOrgCode, offlineOrgName). Lombok
 * @Data generates the accessors, equals, hashCode and toString. The Swagger annotations label each
 * field for API docs. Jackson writes changeDate as "yyyy-MM-dd HH:mm:ss" in GMT+8, so an instant
 * of 02:00 UTC is shown as 10:00:00 on the same day.
 */
package com.quatatec.members.facade.dto.tree3;

import com.quatatec.members.facade.utils.EncryptPhone;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 会员积分发放使用汇总表
 * </p>
 */
@Data
@EncryptPhone
public class MbrIntegralSettlementDetailDTO implements Serializable {

    /**
     * Fixed at 1 so Java serialization still matches after compatible field changes; changing it
     * makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    @ApiModelProperty(value = "手机号")
    @EncryptPhone
    private String phone;

    /**
     * 卡号
     */
    @ApiModelProperty(value = "卡号")
    private String cardNo;

    /**
     * 使用流水号
     */
    @ApiModelProperty(value = "积分使用流水号")
    private String useChangeBills;

    /**
     * 积分变更方式描述
     */
    @ApiModelProperty(value = "变更类型")
    private String changeWayName;

    /**
     * 积分数
     */
    @ApiModelProperty(value = "积分数")
    private Integer changeIntegral;

    /**
     * 业务类型描述
     */
    @ApiModelProperty(value = "业务类型")
    private String businessWayName;

    /**
     * 机构code
     */
    @ApiModelProperty(value = "使用事业部code")
    private String useOfflineOrgCode;

    /**
     * 机构名称
     */
    @ApiModelProperty(value = "使用事业部名称")
    private String useOfflineOrgName;

    /**
     * 使用/发放时间
     */
    @ApiModelProperty(value = "使用/发放时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date changeDate;

    /**
     * 发放流水号
     */
    @ApiModelProperty(value = "积分发放流水号")
    private String changeBills;

    /**
     * 机构code
     */
    @ApiModelProperty(value = "发放事业部code")
    private String offlineOrgCode;

    /**
     * 机构名称
     */
    @ApiModelProperty(value = "发放事业部名称")
    private String offlineOrgName;
}
