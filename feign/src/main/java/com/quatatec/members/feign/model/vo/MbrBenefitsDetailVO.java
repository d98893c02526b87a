/*
 * Holds one member benefit as a serializable value object, together with its per-level settings in
 * nested MbrBenefitsLevelVO entries. Lombok generates the accessors, and Swagger annotations
 * describe most fields. Jackson writes the creation and modification times as text in the
 * "yyyy-MM-dd HH:mm:ss" pattern and reads them back the same way.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * The Lombok-generated equals and hashCode compare every field, including the nested level list
 * element by element.
 */
@Data
public class MbrBenefitsDetailVO implements Serializable {

    /**
     * Java serialization checks this value when reading an object, and a mismatch between writer
     * and reader class throws InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 会员权益code
     */
    @ApiModelProperty(value = "会员权益code")
    private String mbrBenefitsCode;

    /**
     * 权益名称
     */
    @ApiModelProperty(value = "权益名称")
    private String name;

    /**
     * 权益描述
     */
    @ApiModelProperty(value = "权益描述")
    private String detail;

    /**
     * 图标URL
     */
    @ApiModelProperty(value = "图标URL")
    private String iconUrl;

    /**
     * 权益图片URL
     */
    @ApiModelProperty(value = "权益图片URL")
    private String imageUrl;

    /**
     * 权益卡片url
     */
    @ApiModelProperty(value = "权益卡片url")
    private String cardUrl;

    /**
     * 权益说明
     */
    @ApiModelProperty(value = "权益说明")
    private String description;

    private String levelNameList;

    /**
     * Each element carries its own mbrBenefitsCode, and nothing here keeps it equal to the code
     * above.
     */
    private List<MbrBenefitsLevelVO> mbrBenefitsLevelList;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 创建人code
     */
    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private String createUserName;

    /**
     * 创建日期
     */
    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDate;

    /**
     * 修改人code
     */
    @ApiModelProperty(value = "修改人code")
    private String modifiedUserCode;

    /**
     * 修改人
     */
    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    /**
     * 修改时间
     */
    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime modifiedDate;
}
