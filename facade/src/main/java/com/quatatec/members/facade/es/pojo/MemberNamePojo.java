/*
 * Narrow view of a member document in t_mbr_members that holds only phone and name and is keyed by
 * memberCode.
 */
package com.quatatec.members.facade.es.pojo;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Data
@Document(indexName = "t_mbr_members", type = "doc")
public class MemberNamePojo {

    private String phone;

    private String name;

    @Id
    /**
     * 文档主键, 与会员索引一致(会员编号)
     */
    private String memberCode;
}
