/*
 * Maps the writable level, offline level, downgrade date and comment fields of a member document
 * in t_mbr_members, with memberCode as the document id.
 */
package com.quatatec.members.facade.es.pojo;

import java.util.Date;
import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Data
@Document(indexName = "t_mbr_members", type = "doc")
public class MemberInfoWritePojo {

    @Id
    private String memberCode;

    private Long levelId;

    private String offlineLevelCode;

    private Date downgradeDate;

    private String memberComment;
}
