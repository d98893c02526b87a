/*
 * Maps one distributor's backup record to a document in the distribution_member Elasticsearch
 * index, which Spring Data will not create itself (createIndex = false), so it must exist before
 * saving, while Lombok generates accessors, equality and toString over every field.
 */
package com.quatatec.members.facade.es.pojo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

/**
* 功能描述： 分销员存在es的对象，备份分销员信息; 索引与映射由服务按 es/distribution_member.json 建立
**/
@Document(indexName = "distribution_member", type = "doc", createIndex = false)
@Data
@ToString
@EqualsAndHashCode
public class DistributionMemberInfoSearchPojo {

    /**
     * The member id doubles as the document id, so saving another record with the same mbrmemberid
     * overwrites the earlier document instead of adding one.
     */
    @Id
    private Long mbrmemberid;
    /**
     * 品牌id
     */
    private Long brandid;
    /**
     * 会员编号
     */
    private String membercode;
    /**
     * 真实卡号
     */
    private String cardno;
    /**
     * 会员信息姓名
     */
    private String name;
    /**
     * 分销员状态
     */
    private Boolean distributionstate;
    /**
     *  创建人姓名
     */
    private String distributioncreatename;
    /**
     *  创建时间
     */
    @Field(type = FieldType.Date)
    private Date distributioncreatetime;
    /**
     *  修改人姓名
     */
    private String distributionmodifiedname;

    /**
     * 修改时间
     */
    @Field(type = FieldType.Date)
    private Date distributionmodifiedtime;

}
