/*
 * Query model for member relation change batches, combining filter fields such as the status and
 * submit-time range with the batch's file details and its processed-line counter. Paging fields
 * come from PageVo.
 */
package com.quatatec.members.facade.models;

import com.quatatec.members.facade.vo.PageVo;

import lombok.Data;

/**
 * On a subclass, Lombok defaults callSuper to false, so the generated equals and hashCode ignore
 * the inherited PageVo fields.
 */
@Data
public class MbrRelationVo extends PageVo {
    /**
     * 业务单号
     */
    private String bussNo;

    /**
     * 变更类型
     */
    private String changeReason;
    /**
     * 处理状态
     */
    private Integer status;
    /**
     * 提交人id
     */
    private Long createUserId;
    /**
     * 提交人名称
     */
    private String createUserName;

    /**
     * 提交时间
     */
    private String createBeginDate;

    /**
     * 提交时间
     */
    private String createEndDate;
    /**
     * 审核人id
     */
    private Long updateUserId;
    /**
     * 审核人名称
     */

    private String updateUserName;
    /**
     * 文件编号
     */
    private Long taskId;
    /**
     * 会员卡号
     */
    private String memberCard;
    /**
     * 会员变更类型
     */
    private Integer dealStatus;
    /**
     * 品牌ID
     */
    private Long brandId;
    /**
     * 公司ID
     */
    private Long sysCompanyId;
    /**
     * excel路径
     */
    private String excelPath;
    /**
     * 处理行数
     */
    private Integer calcLine = 0;
}
