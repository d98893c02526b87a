/*
 * Reads a subset of member fields from documents in the t_mbr_members index, with memberCode as
 * the document id. Lombok @Data supplies accessors, equals and hashCode. Several pojos in this
 * package map the same index and type, each with a different field set.
 */
package com.quatatec.members.facade.es.pojo;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Data
@Document(indexName = "t_mbr_members", type = "doc")
public class BasicMembersInfoSearchPojo {

    private Long sysCompanyId;

    private Long brandId;

    /**
     * Marked as the document id, so two objects with the same memberCode address one document in
     * the index.
     */
    @Id
    private String memberCode;

    private String cardNo;

    private String phone;

    private String name;

    private String memberComment;

    private Long levelId;

    private Long serviceGuideId;

    private Integer consumeNumber3;

    private BigDecimal consumeAmount3;

    private String headPortraits;

    /**
     * Gender is a String here, while YWGenderEnum works with Integer codes, so a conversion is
     * needed between the two.
     */
    private String gender;

    private String wxUnionId;

    private String companyGuideFriends;

    private String externalUserId;

    private String focus;

    private String wxNick;

    private Date lastChatTime;

    private Long serviceStoreId;

    private String offlineCardNo;

    private String erpId;

    private String serviceStoreCode;

    private Date birthday;

    private String customLabelIds;

    private String labelIds;

    private BigDecimal consumeAmountAll;

    private Integer consumeNumberAll;

    private Date lastBuyTime;
}
