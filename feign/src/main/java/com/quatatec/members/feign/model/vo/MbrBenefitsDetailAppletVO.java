/*
 * Serializable carrier for one member benefit: its texts and images, the level it belongs to, its
 * on/off state, claim method, type with point amount, a per-period claim limit and a participation
 * flag. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class MbrBenefitsDetailAppletVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "会员权益code")
    private String mbrBenefitsCode;

    @ApiModelProperty(value = "权益名称")
    private String name;

    @ApiModelProperty(value = "权益描述")
    private String detail;

    @ApiModelProperty(value = "图标URL")
    private String iconUrl;

    @ApiModelProperty(value = "权益图片URL")
    private String imageUrl;

    @ApiModelProperty(value = "权益卡片url")
    private String cardUrl;

    @ApiModelProperty(value = "权益说明")
    private String description;

    @ApiModelProperty(value = "等级code")
    private String mbrLevelDefCode;

    @ApiModelProperty(value = "等级名称")
    private String levelName;

    /**
     * Wrapper Boolean, so null is possible alongside true and false.
     */
    @ApiModelProperty(value = "是否开启：1-开启，0-关闭")
    private Boolean status;

    @ApiModelProperty(value = "权益领取方式：1-权益领取，2-链接跳转")
    private Integer claimMethod;

    @ApiModelProperty(value = "权益类型：1-优惠券，2-积分")
    private Integer type;

    @ApiModelProperty(value = "积分")
    private Integer integral;

    /**
     * Read together with limitCount; for example, limitType 2 with limitCount 3 means three claims
     * per week.
     */
    @ApiModelProperty(value = "获取规则限制类型：1-日，2-周，3-月，4-年")
    private Integer limitType;

    @ApiModelProperty(value = "获取规则限制次数")
    private Integer limitCount;

    @ApiModelProperty(value = "链接路径")
    private String linkUrl;

    /**
     * Holds several level codes as one comma-separated string, such as "A,B".
     */
    @ApiModelProperty(value = "权益下等级code集合逗号隔开")
    private String mbrLevelDefCodeList;

    /**
     * On this Boolean wrapper, Lombok names the accessors getIsParticipate and setIsParticipate.
     */
    private Boolean isParticipate;
}
