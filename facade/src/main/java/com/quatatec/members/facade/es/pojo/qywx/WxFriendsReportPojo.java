/*
 * Maps documents of the t_es_mbr_friends Elasticsearch index onto a serializable Lombok bean that
 * carries only the document id and union id.
 */
package com.quatatec.members.facade.es.pojo.qywx;

import java.io.Serializable;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Document(indexName = "t_es_mbr_friends", type = "doc")
@Data
public class WxFriendsReportPojo implements Serializable {
    /**
     * Spring Data uses this field as the document id.
     */
    @Id
    private Long esMbrFriendsId;

    //联盟id
    private String unionId;
}
