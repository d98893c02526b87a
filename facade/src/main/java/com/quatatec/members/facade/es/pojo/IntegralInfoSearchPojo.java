/*
 * Maps one points change record to a document in the Elasticsearch index t_mbr_integral_record
 * (type doc), with Swagger descriptions for API output. Lombok @Data generates getters, setters,
 * equals, hashCode and toString, and Serializable lets instances be sent between services.
 */
package com.quatatec.members.facade.es.pojo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Data
@Document(indexName = "t_mbr_integral_record",type = "doc")
public class IntegralInfoSearchPojo implements Serializable {
    /**
     * The record id is the Elasticsearch document id, so saving two objects with the same id
     * overwrites one document rather than adding a second.
     */
    @Id
    @ApiModelProperty(value = "积分流水id",name = "integralRecordId",example = "积分流水id")
    private Integer mbrIntegralRecordId;

    /**
     * Company and brand ids are numeric, while the offline company and brand fields below hold
     * string codes.
     */
    @ApiModelProperty(value = "企业id",name = "sysCompanyId",example = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id",name = "brandId",example = "品牌id")
    private Long brandId;

    @ApiModelProperty(value = "流水编号",name = "recordCode",example = "流水编号")
    private String recordCode;

    @ApiModelProperty(value = "会员code",name = "memberCode",example = "会员code")
    private String memberCode;

    @ApiModelProperty(value = "变更单据",name = "changeBills",example = "变更单据")
    private String changeBills;

    @ApiModelProperty(value = "变更积分",name = "changeIntegral",example = "变更积分")
    private Integer changeIntegral;

    @ApiModelProperty(value = "变更时间",name = "changeDate",example = "变更时间")
    private Date changeDate;

    @ApiModelProperty(value = "变更类型",name = "changeWay",example = "变更类型")
    private String changeWay;

    @ApiModelProperty(value = "变更详情",name = "changeDetails",example = "变更详情")
    private String changeDetails;

    @ApiModelProperty(value = "业务类型",name = "businessWay",example = "业务类型")
    private String businessWay;

    @ApiModelProperty(value = "积分有效期",name = "effetiveTime",example = "积分有效期")
    private Date effectiveTime;

    @ApiModelProperty(value = "会员姓名",name = "memberName")
    private String memberName;

    /**
     * The Swagger name attribute (companyCode) differs from the field name; Spring Data stores the
     * value under the Java field name by default, so renaming the field changes the stored key but
     * not the documented one.
     */
    @ApiModelProperty(value = "线下企业code",name = "companyCode",example = "线下企业code")
    private String offlineCompanyCode;

    @ApiModelProperty(value = "线下品牌code",name = "brandCode",example = "线下品牌code")
    private String offlineBrandCode;

    @ApiModelProperty(value = "线下积分流水id",name = "offlineIntegralId",example = "线下积分流水id")
    private String offlineIntegralId;

    @ApiModelProperty(value = "线下会员id",name = "erpId",example = "线下会员id")
    private String erpId;

    @ApiModelProperty(value = "会员卡号",name = "memberCardNo")
    private String memberCardNo;

    @ApiModelProperty(value = "业务类型描述",name = "businessDescription")
    private String businessDescription;

    @ApiModelProperty(value = "线下门店code",name = "offlineStoreCode",example = "线下门店code")
    private String offlineStoreCode;

    @ApiModelProperty(value = "线下积分类型",name = "businessWayOffline")
    private String businessWayOffline;
}
