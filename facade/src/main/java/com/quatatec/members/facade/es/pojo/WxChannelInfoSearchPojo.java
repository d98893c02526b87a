package com.quatatec.members.facade.es.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

/**
 * Stored in the t_mbr_wx_channel index under mapping type "doc"; the index and its mapping come from the
 * service's es/t_mbr_wx_channel.json (createIndex = false), not from the annotations below.
 */
@Document(indexName = "t_mbr_wx_channel",type = "doc", createIndex = false)
@Data
public class WxChannelInfoSearchPojo implements Serializable {
    private static final long serialVersionUID=1L;
    /**
     * This id becomes the Elasticsearch document id, so saving the same mbrWxChannelId overwrites
     * the existing document.
     */
    @Id
    private Long mbrWxChannelId; //会员微信id
    private String memberCode; //会员卡号
    private Long sysCompanyId; //所属企业id
    private String openId;
    private String unionId;
    private String appid;
    private Long brandId;//所属品牌id
    private String wxNick; //昵称
    private String headPortraits; //头像
    private String gender; //性别
    private Integer focus; //是否关注
    /**
     * The time fields are mapped explicitly as Elasticsearch dates; other fields use default
     * mapping.
     */
    @Field(type = FieldType.Date)
    private Date unfocusTime; //取关时间
    @Field(type = FieldType.Date)
    private Date focusTime; //关注时间
    private Long publicId;
    private String referrerOpenid; //推荐人openid
    private Integer cardStatus; //是否激活会员卡
    private Integer miniProgram; //是否使用小程序
    private String province; //微信省
    private String city; //微信市
    private String country; //微信国家
    private Long openCardGuideId; //开卡导购id
    private Long openCardStoreId; //开卡店铺id
    private String remark;//备注
    @Field(type = FieldType.Date)
    private Date lastChatTime;//最后一次聊天时间

}
