/*
 * Records one channel source event for a member: company and brand, source code, channel code,
 * record type and record date. Lombok @Data generates the accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrChannelSourceRecordPO implements Serializable {
    /**
     * Uses an Integer id, unlike the Long ids on most other rows.
     */
    private Integer mbrChannelSourceId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String memberCode;

    private String sourceCode;

    private String channelCode;

    private Integer recordType;

    private Date recordDate;

    private Date createDate;

    private static final long serialVersionUID = 1L;
}
