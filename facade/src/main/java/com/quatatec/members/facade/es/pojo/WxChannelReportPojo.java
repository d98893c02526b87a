/*
 * Maps documents of the t_mbr_wx_channel Elasticsearch index to two fields.
 */
package com.quatatec.members.facade.es.pojo;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Data
@Document(indexName = "t_mbr_wx_channel", type = "doc")
public class WxChannelReportPojo {
    /**
     * Used as the Elasticsearch document id.
     */
    @Id
    private Long mbrWxChannelId;
    private String unionId;

}
