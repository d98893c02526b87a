/*
 * Holds one member growth-value record and is marked Serializable. Lombok's Data annotation
 * generates its getters, setters, equals, hashCode and toString. The MyBatis-Plus TableId
 * annotation also ties the primary-key field to its table column.
 */
package com.quatatec.members.facade.vo.tree3;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 会员_成长值记录表  VO 层
 * </p>
 *
 */
@Data
public class TMbrGrowthRecordThreetreeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * TableId maps this field to the mbr_growth_record_threetree_id column with IdType.AUTO, so
     * MyBatis-Plus leaves the value to the database's auto-increment on insert.
     */
    @ApiModelProperty(value = "pk")
    @TableId(value = "mbr_growth_record_threetree_id", type = IdType.AUTO)
    private Long mbrGrowthRecordThreetreeId;

    @ApiModelProperty(value = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id")
    private Long sysBrandId;

    @ApiModelProperty(value = "渠道code")
    private String channelCode;

    @ApiModelProperty(value = "事业部")
    private String offlineOrgCode;

    @ApiModelProperty(value = "事业部名称")
    private String offlineOrgName;

    @ApiModelProperty(value = "会员memberCode")
    private String memberCode;

    /**
     * Being a boxed Integer, the value can be null as well as negative, so totalling records
     * cannot treat each entry as a plain non-negative int.
     */
    @ApiModelProperty(value = "成长值 退单等场景可能为负")
    private Integer growthNum;

    /**
     * Jackson reads and writes this as text in the year-month-day hour:minute:second pattern,
     * interpreted in GMT+8; createTime uses the same pattern, so both times share one format.
     */
    @ApiModelProperty(value = "成长值获取时间 与创建时间不一定一致")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
    private LocalDateTime growthTime;

    @ApiModelProperty(value = "来源类型1订单，2开放平台接口")
    private Integer sourceType;

    @ApiModelProperty(value = "来源单据号：订单号等")
    private String sourceBill;

    @ApiModelProperty(value = "备注 预留给手动调整等场景使用")
    private String remark;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "创建人id")
    private Long createUserId;

    @ApiModelProperty(value = "创建人姓名")
    private String createUserName;

    @ApiModelProperty(value = "数据有效性")
    private Integer valid;


}
