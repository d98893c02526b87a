/*
 * Maps a member in the Elasticsearch index t_mbr_members to a memberCode, used as document id, and
 * a wxUnionId value.
 */
package com.quatatec.members.facade.es.pojo;

import java.io.Serializable;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Data
@Document(indexName = "t_mbr_members",type = "doc")
public class MembersReportPojo implements Serializable{

    @Id
    private String memberCode;

    private String wxUnionId;


}
