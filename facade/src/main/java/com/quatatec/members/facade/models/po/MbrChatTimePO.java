/*
 * Keeps one row per member scope with the last chat time and a read marker, under a company and
 * brand. Lombok @Data generates the accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrChatTimePO implements Serializable {
    private Long mbrChatTimeId;

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private Date lastChatTime;

    /**
     * An Integer marker rather than a Boolean, so it can carry more than two values.
     */
    private Integer markRead;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
