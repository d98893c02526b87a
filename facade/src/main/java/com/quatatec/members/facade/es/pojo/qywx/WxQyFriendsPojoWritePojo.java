/*
 * Maps an external-contact record tied to a guide onto an Elasticsearch document, with Lombok
 * generating its accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.es.pojo.qywx;

import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Document(indexName = "t_es_mbr_friends", type = "doc")
@Data
public class WxQyFriendsPojoWritePojo {

    /**
     * The document id in the index, so saving with an existing value replaces that document.
     */
    @Id
    private Long esMbrFriendsId;//主键
    private Long sysCompanyId;//公司ID
    private Long brandId;//品牌ID
    private String externalUserId;//外部联系人id
    private Long guideId;//Guide Id
    private String friendsComment;//备注
    private String externalType;//外部联系人类型
    private String unionId;//unionId
    private String externalName;//外部联系人名称
    private String headPortraits;//头像路径
    private String gender;//性别
    @MemberFlag(name = "memberCode")
    private String memberCode;//会员编号
    @MemberFlag(name = "levelId")
    private Long levelId;//会员等级ID
    @MemberFlag(name = "serviceStoreId")
    private Long serviceStoreId;//服务专柜ID
    @MemberFlag(name = "serviceGuideId")
    private Long serviceGuideId;//服务导购ID
    private Integer focus;//关注
    @MemberFlag(name = "phone")
    private String phone;//手机号码
    /**
     * The flag name here is "name", not the field name memberName.
     */
    @MemberFlag(name = "name")
    private String memberName;//会员姓名
    /**
     * Boxed Boolean, so an unset value stays null, distinct from false.
     */
    private Boolean valid;//是否有效
    private String remark;//备注
    private Long createUserId;//添加人用户ID
    private String createUserName;//添加人用户名称
    private Date createDate;//添加时间
    private Long modifiedUserId;//修改人
    private String modifiedUserName;//修改人姓名
    private Date modifiedDate;//修改时间

}
