/*
 * Serializable Lombok @Data bean for a custom entry with a name, a URL and redirect text, linked
 * to a card by id.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrCustomEntryPO implements Serializable {
    private Long mbrCustomEntryId;

    /**
     * Lombok names the accessors after the field exactly as spelled: getMbrMeberCardId and
     * setMbrMeberCardId.
     */
    private Long mbrMeberCardId;

    private String entryName;

    private String entryUrl;

    private String redirect;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
