/*
 * Serializable record of one member card-opening event and its outcome. It holds the member's
 * identity and contact details, the opening guide, store, time and channel, plus a chain id and a
 * success flag with a failure reason. It is filled in one of three ways: from a MemberInfoModel
 * through the four-argument constructor, which copies the member fields and takes the
 * event-specific values as arguments; through the sixteen-argument constructor; or field by field
 * with the Lombok setters after the no-argument constructor. Lombok also supplies toString and
 * equals/hashCode across all fields.
 */
package com.quatatec.members.facade.models.third;

import com.quatatec.members.facade.models.MemberInfoModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

@NoArgsConstructor
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ThirdMbrOpenCardBO implements Serializable {
    /**
     * Serialization id fixed at 1; keep it unchanged for as long as serialized forms of this class
     * must stay readable.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id")
    private Long sysBrandId;

    @ApiModelProperty(value = "会员code")
    private String memberCode;

    @ApiModelProperty(value = "erpId", name = "erpId")
    private String erpId;

    @ApiModelProperty(value = "会员线上卡号", name = "cardNo")
    private String cardNo;

    @ApiModelProperty(value = "会员手机号", name = "phone")
    private String phone;

    @ApiModelProperty(value = "会员姓名", name = "name")
    private String name;

    @ApiModelProperty(value = "开卡导购code", name = "openCardGuideCode")
    private String openCardGuideCode;

    @ApiModelProperty(value = "开卡导购名称", name = "openCardGuideName")
    private String openCardGuideName;

    @ApiModelProperty(value = "开卡店铺code", name = "openCardStoreCode")
    private String openCardStoreCode;

    @ApiModelProperty(value = "开卡店铺名称", name = "openCardStoreCode")
    private String openCardStoreName;

    @ApiModelProperty(value = "开卡时间", name = "openCardTime")
    private Date openCardTime;

    /**
     * Stored as text rather than a number, so a channel code such as 2 is held as "2".
     */
    @ApiModelProperty(value = "渠道：2-微信会员中心小程序、1-线下渠道、5-微信电子会员卡、" +
            "3-支付宝会员中心小程序、4-天猫商城、6-商帆微商城、7-手工导入、8-微盟微商城、9-EHR、" +
            "11-有赞微商城、12-南讯渠道、13-支付宝电子会员卡、14-商帆新微商城、15-官网、16-视频号小店", name = "channelId")
    private String channelId;

    @ApiModelProperty(value = "触电id(UR上报神策专用)", name = "chainId")
    private String chainId;

    /**
     * Outcome of the card opening, read together with failReason; both always come from
     * constructor arguments or setters and are never taken from the member model.
     */
    private Boolean status;

    private String failReason;

    /**
     * Reads each member field through getters on memberInfoModel, so a null model throws
     * NullPointerException before any field is set. The model's getBrandId value goes into
     * sysBrandId, and its channel id is converted to text for channelId. chainId, status and
     * failReason are taken directly from the arguments.
     */
    public ThirdMbrOpenCardBO(MemberInfoModel memberInfoModel, String chainId, Boolean status, String failReason) {
        this.sysCompanyId = memberInfoModel.getSysCompanyId();
        this.sysBrandId = memberInfoModel.getBrandId();
        this.memberCode = memberInfoModel.getMemberCode();
        this.erpId = memberInfoModel.getErpId();
        this.cardNo = memberInfoModel.getCardNo();
        this.phone = memberInfoModel.getPhone();
        this.name = memberInfoModel.getName();
        this.openCardGuideCode = memberInfoModel.getOpenCardGuideCode();
        this.openCardGuideName = memberInfoModel.getOpenCardGuideName();
        this.openCardStoreCode = memberInfoModel.getOpenCardStoreCode();
        this.openCardStoreName = memberInfoModel.getOpenCardStoreName();
        this.openCardTime = memberInfoModel.getOpenCardTime();
        // The model's channel id becomes its string form, e.g. 5 becomes "5", matching the codes
        // listed for channelId.
        this.channelId = String.valueOf(memberInfoModel.getOpenCardChannelId());
        this.chainId = chainId;
        this.status = status;
        this.failReason = failReason;
    }

    /**
     * Assigns every field directly from its argument without checks, for callers that already hold
     * each value separately. The parameters follow the order in which the fields are declared, so
     * a reordered call compiles silently whenever the swapped arguments share the same type.
     */
    public ThirdMbrOpenCardBO(Long sysCompanyId, Long sysBrandId, String memberCode, String erpId, String cardNo, String phone, String name, String openCardGuideCode, String openCardGuideName, String openCardStoreCode, String openCardStoreName, Date openCardTime, String channelId, String chainId, Boolean status, String failReason) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.memberCode = memberCode;
        this.erpId = erpId;
        this.cardNo = cardNo;
        this.phone = phone;
        this.name = name;
        this.openCardGuideCode = openCardGuideCode;
        this.openCardGuideName = openCardGuideName;
        this.openCardStoreCode = openCardStoreCode;
        this.openCardStoreName = openCardStoreName;
        this.openCardTime = openCardTime;
        this.channelId = channelId;
        this.chainId = chainId;
        this.status = status;
        this.failReason = failReason;
    }
}
