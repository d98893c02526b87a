/*
 * Carries one points-change record for a member card back to callers, with every value, including
 * the point amount and change time, held as a string.
 */
package com.quatatec.members.facade.vo.vg;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates the accessors, equals, hashCode, toString, a builder and both constructors.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class VGMemberIntegralRecordResponseVO {
    //会员编号
    private String memberCode;
    //会员卡号
    private String cardNo;
    //积分关联单据号
    private String changeBills;
    //品牌编码
    private String brandCode;
    //积分流水号
    private String serialNumber;
    //积分额度
    private String changeIntegral;
    //数据来源
    private String source;
    //变更时间
    private String changeDate;
    //门店编码
    private String storeCode;
    //变更描述
    private String changeRemark;
    //业务类型代码
    private String businessWay;
}
