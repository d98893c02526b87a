/*
 * Maps member documents in t_mbr_members through a single Long mbrMemberId marked as the document
 * id, and carries no other fields.
 */
package com.quatatec.members.facade.es.pojo;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Data
@Document(indexName = "t_mbr_members", type = "doc")
public class MembersGroupAnalyzePojo {

    @Id
    /**
     * 文档主键(仓库 MembersGroupAnalyzeSearchRepository 的 Long 主键)
     */
    private Long mbrMemberId;
}
