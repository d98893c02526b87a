/*
 * Carries one member's data for the API: it inherits the base member fields from MemberInfoModel
 * and adds display values such as store, guide, organization, brand, WeChat follow state, labels
 * and points expiry. Lombok's @Data generates the accessors, and its equals and hashCode here
 * compare only the fields declared in this class, not the inherited ones.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberInfoModel;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class MemberInfoVo extends MemberInfoModel {

    @ApiModelProperty(value = "扩展属性列表", name = "extendPropertyList")
    private List<ExtendPropertyValueVO> extendPropertyList;

    @ApiModelProperty(value = "会员所属门店编号",name = "memberStoreCode")
    private String memberStoreCode;

    @ApiModelProperty(value = "会员所属门店",name = "memberStoreName")
    private String memberStoreName;

    @ApiModelProperty(value = "会员所属导购工号",name = "memberGuideCode")
    private String memberGuideCode;

    @ApiModelProperty(value = "会员所属导购",name = "memberGuideName")
    private String memberGuideName;

    @ApiModelProperty(value = "会员所属品牌",name = "brandName")
    private String brandName;

    @ApiModelProperty(value = "微信昵称",name = "wxNick")
    private String wxNick;

    /**
     * Coded 1 for not following and 2 for following; being an Integer it may also be null.
     */
    @ApiModelProperty(value = "是否关注,1：未关注,2：已关注",name = "focus" ,example = "是否关注,1：未关注,2：已关注")
    private Integer focus;

    /**
     * All of the member's labels travel in this one String rather than in a list.
     */
    @ApiModelProperty(value = "会员标签",name = "labelNames")
    private String labelNames;

    /**
     * Because this is a boxed Boolean, Lombok names its accessors getIsBrandEmailConfig and
     * setIsBrandEmailConfig.
     */
    @ApiModelProperty(value = "是否具有品牌邮箱配置",name = "isBrandEmailConfig")
    private Boolean isBrandEmailConfig;

    @ApiModelProperty(value = "群组编号",name = "storeGroupCode")
    private String storeGroupCode;

    @ApiModelProperty(value = "群组名称",name = "storeGroupName")
    private String storeGroupName;

    @ApiModelProperty(value = "会员所属组织编号",name = "memberOrgCode")
    private String memberOrgCode;

    @ApiModelProperty(value = "会员所属组织",name = "memberOrgName")
    private String memberOrgName;

    @ApiModelProperty(value = "开卡导购",name = "openGuideName")
    private String openGuideName;

    @ApiModelProperty(value = "积分到期时间",name = "aboutExpireTime")
    private Date aboutExpireTime;
}
