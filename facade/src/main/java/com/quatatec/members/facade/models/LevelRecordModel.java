/*
 * Records one member level change in t_mbr_level_record. Each row holds the previous and current
 * level by both id and name, and the condition text behind the change. The change is scoped to a
 * company through sysCompanyId and to a public account through publicId.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * The Swagger docs name originLevelName and currentLevelName as originLevel and currentLevel. The
 * Java accessors keep the longer names, and the fields inherited from BaseModel stay out of equals
 * and hashCode.
 */
@Table(name="t_mbr_level_record")
@Data
public class LevelRecordModel extends BaseModel implements Serializable {

    /**
     * Changing this id makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1808675679995716409L;

    /**
     * 等级流水id
     */
    @Id
    @ApiModelProperty(value = "等级流水id",name = "levelTraceId")
    private Long levelTraceId;

    /**
     * 企业id
     */
    @ApiModelProperty(value = "企业id",name = "sysCompanyId")
    private Long sysCompanyId;

    /**
     * 公众号ID
     */
    @ApiModelProperty(value = "公众号id",name = "publicId")
    private Long publicId;

    /**
     * 会员code
     */
    @ApiModelProperty(value = "会员code",name = "memberCode")
    private String memberCode;

    /**
     * 原等级id
     */
    @ApiModelProperty(value = "原等级id",name = "originLevelId")
    private Long originLevelId;

    /**
     * 原等级
     */
    @ApiModelProperty(value = "原等级",name = "originLevel")
    private String originLevelName;

    /**
     * 当前等级id
     */
    @ApiModelProperty(value = "当前等级id",name = "currentLevelId")
    private Long currentLevelId;

    /**
     * 当前等级
     */
    @ApiModelProperty(value = "当前等级",name = "currentLevel")
    private String currentLevelName;

    /**
     * 流水条件
     */
    @ApiModelProperty(value = "流水条件",name = "conditions")
    private String conditions;

}
