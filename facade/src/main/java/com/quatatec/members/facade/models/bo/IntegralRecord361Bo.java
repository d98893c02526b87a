/*
 * Holds one points change record as plain data: the owning company, the signed-off amount and
 * dates, how and why the change happened, and the offline and online store, company and brand
 * codes that tie it to an external system. Lombok generates a getter, setter, toString and
 * field-by-field equals and hashCode.
 */
package com.quatatec.members.facade.models.bo;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class IntegralRecord361Bo {

    private Long sysCompanyId;        //所属企业id

    private String recordCode;        //积分变更记录code

    private String changeBills;        //单据号

    /**
     * Boxed, so it stays null until set, and a null compares equal only to another null.
     */
    private Integer changeIntegral;    //变更积分值

    private Date changeDate;        //变更日期

    private String changeWay;        //变更方式

    private String changeDetails;    //变更明细

    private String businessWay;        //业务方式

    private Date effectTime;        //生效日期

    private String offlineIntegralId; //线下积分id

    private String erpId;            //erp会员id

    private String businessDescription; //业务说明

    private String onlineStoreCode;        //线上门店编号

    private String offlineStoreCode;    //线下门店编号

    private String offlineCompanyCode;    //线下企业代号

    private String offlineBrandCode;    //线下品牌代号

}
