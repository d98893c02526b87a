/*
 * Holds one record of a member points change as a Lombok @Data bean, which generates getters,
 * setters, equals, hashCode and toString for every field. Each field's Swagger text names what it
 * holds: serial number, points changed, member name, card number, store, group, change type,
 * business type, details and time.
 */
package com.quatatec.members.facade.models.excel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
public class IntegralExcelModel {

    /**
     * The Swagger name recordCode differs from the Java property changeBills, as changeDetail does
     * from changeDetails below.
     */
    @ApiModelProperty(value = "流水编号", name = "recordCode", example = "流水编号")
    private String changeBills;

    @ApiModelProperty(value = "变更积分", name = "changeIntegral", example = "变更积分")
    private Integer changeIntegral;

    @ApiModelProperty(value = "会员姓名", name = "memberName")
    private String memberName;

    @ApiModelProperty(value = "会员卡号", name = "cardNo")
    private String cardNo;

    @ApiModelProperty(value = "会员所属店铺", name = "serviceStoreName")
    private String serviceStoreName;

    @ApiModelProperty(value = "会员所属群组", name = "storeGroupName")
    private String storeGroupName;

    @ApiModelProperty(value = "变更类型名称", name = "changeWayName", example = "变更类型名称")
    private String changeWayName;

    @ApiModelProperty(value = "业务类型", name = "businessWay", example = "业务类型")
    private String businessWay;

    @ApiModelProperty(value = "变更详情", name = "changeDetail", example = "变更详情")
    private String changeDetails;

    @ApiModelProperty(value = "变更时间", name = "changeDate", example = "变更时间")
    private Date changeDate;

}
