/*
 * Holds the parameters for a job that adds labels to members, scoped by company, brand, date range
 * and card number.
 */
package com.quatatec.members.facade.vo.vg;

import java.util.List;

import lombok.Data;

@Data
public class T0MemberAddLabelByExamJobParam {

    /**
     * 企业编号
     */
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    private Long sysBrandId;

    /**
     * 生效日期范围(格式yyyy-MM-dd)
     */
    private String bizDateRegion;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 标签ids
     */
    private List<String> labelIds;

    /**
     * 读取size
     */
    private Integer fetchSize;
}
