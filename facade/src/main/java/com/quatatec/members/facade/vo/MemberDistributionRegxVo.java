/*
 * Holds one company's and brand's member distribution commission rules as a plain data object,
 * with Lombok's @Data generating getters, setters, equals, hashCode and toString, and Swagger
 * annotations describing each field for API docs. Every field is a reference type, so any setting
 * left out stays null rather than zero.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MemberDistributionRegxVo {
        /**
         * sysCompanyId and brandId together identify whose rule set this object describes.
         */
        @ApiModelProperty(name =  "sysCompanyId",value = "企业id")
        private Long sysCompanyId;

        @ApiModelProperty(name =  "brandId",value = "品牌id")
        private Long brandId;

        @ApiModelProperty(name =  "commissionName",value = "佣金名称")
        private String commissionName;

        /**
         * A coded value where, per its description, 1 means commission is exchanged for points.
         */
        @ApiModelProperty(name = "commissionExchangeType",value ="佣金兑换方式 1兑换积分")
        private Integer commissionExchangeType;

        @ApiModelProperty(name = "commission",value ="佣金金额")
        private Integer commission;

        @ApiModelProperty(name = "integral",value ="积分余额")
        private Integer integral;

        @ApiModelProperty(name = "exchangeDescription",value ="佣金兑换说明")
        private String exchangeDescription;

        @ApiModelProperty(name = "commissionObtainType",value ="获取佣金方式 1.线下门店消费")
        private Integer commissionObtainType;

        @ApiModelProperty(name = "commissionObtainDetailType",value ="获取佣金方式层级二 1.以分销员所属门店为准 2.不限制")
        private Integer commissionObtainDetailType;

        /**
         * Declared as Short, unlike the Integer settings, so it only holds values from -32768 to
         * 32767.
         */
        @ApiModelProperty(name = "commissionRation",value ="佣金比例规则")
        private Short commissionRation;

      @ApiModelProperty(name = "commissionPeriod",value ="佣金到账周期")
        private Integer commissionPeriod;

    @ApiModelProperty(name = "tradeOwn",value ="业绩归属 1绑定，关系链为准")
        private Integer tradeOwn;

    @ApiModelProperty(name = "bindRelation",value ="关系绑定类型 1永久")
        private Integer bindRelation;

    @ApiModelProperty(name = "bindCriteria",value ="绑定条件1注册/绑卡")
        private Integer bindCriteria;

    @ApiModelProperty(name = "miniProgramShareUrl",value ="小程序分享图url")
        private String miniProgramShareUrl;

    @ApiModelProperty(name = "miniProgramShareTitle",value ="小程序分享图标题")
        private String miniProgramShareTitle;

      @ApiModelProperty(name = "miniProgramShareDescription",value ="小程序分享规则")
        private String miniProgramShareDescription;

      @ApiModelProperty(name = "backgroundUrl",value ="海报背景图url")
        private String backgroundUrl;

      @ApiModelProperty(name = "commissionRegular",value ="会员分销规则")
        private String commissionRegular;

      /**
       * Per its description, 1 enables and 2 disables distribution, and null means unset.
       */
      @ApiModelProperty(name = "commissionStatus",value ="分销状态 1启用 2禁用")
        private Integer commissionStatus;




}
