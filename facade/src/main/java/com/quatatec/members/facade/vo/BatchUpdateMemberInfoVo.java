/*
 * Plain data holder for a batch member update: it names the target members by code and carries the
 * labels, service store and guide to apply, audit fields for who made the change and when, and the
 * company and brand scope. Lombok's @Data generates the accessors, equals, hashCode and toString,
 * and the Swagger annotations only describe the fields for API docs.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberInfoModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class BatchUpdateMemberInfoVo {

    @ApiModelProperty(value = "会员code列表",name = "membersCode")
    private List<String> membersCode;

    @ApiModelProperty(value = "会员所属店铺列表",name = "serviceStoreList")
    private List<Long> serviceStoreList;

    /**
     * Label ids and label names are separate lists, and nothing here ties them together by index
     * or checks that they have equal length.
     */
    @ApiModelProperty(value = "标签列表",name = "labelIds")
    private List<String> labelIds;

    @ApiModelProperty(value = "标签名称",name = "labelNames")
    private List<String> labelNames;

    @ApiModelProperty(value = "服务门店Id",name = "serviceStoreId")
    private Long serviceStoreId;

    @ApiModelProperty(value = "服务门店Code",name = "serviceStoreCode")
    private String serviceStoreCode;

    @ApiModelProperty(value = "服务导购Id",name = "serviceGuideId")
    private Long serviceGuideId;

    @ApiModelProperty(value = "服务导购Code",name = "serviceGuideCode")
    private String serviceGuideCode;

    @ApiModelProperty(value = "修改人Id",name = "modifiedUserId")
    private Long modifiedUserId;

    @ApiModelProperty(value = "修改人姓名",name = "modifiedUserName")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间",name = "modifiedDate")
    private Date modifiedDate;

    @ApiModelProperty(value = "会员来源",name = "membersFrom")
    private String membersFrom;

    @ApiModelProperty(value = "会员来源code",name = "membersFromCode")
    private String membersFromCode;

    @ApiModelProperty(value = "企业id",name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id",name = "brandId")
    private Long brandId;

    @ApiModelProperty(value = "会员参数列表",name = "list")
    private List<MemberInfoModel> list ;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false, and readers must handle
     * the unset case.
     */
    @ApiModelProperty(value = "导购类型 true：默认品牌导购 false:指定导购",name = "guideType")
    private Boolean guideType ;


}
