/*
 * Holds string constants that name the fields of a distribution member record: company, brand,
 * member code, card number, name, state, create and modify times, and validity. Callers share
 * these spellings instead of writing literals.
 */
package com.quatatec.members.facade.constants;

public class DistributionMemberConstant {
    public static final String SYSCOMPANYID = "sysCompanyId";//分销公司id
    public static final String BRANDID = "brandId";//分销品牌id
    public static final String MEMBERCODE = "memberCode";//分销会员编码
    public static final String CARDNO = "cardNo";//分销卡号
    public static final String NAME = "Name";//分销姓名
    public static final String DISTRIBUTIONSTATE = "distributionState";
    public static final String DISTRIBUTIONCREATETIME = "distributionCreateTime";
    public static final String DISTRIBUTIONMODIFIEDTIME = "distributionModifiedTime";
    public static final String VALID = "valid";
}
