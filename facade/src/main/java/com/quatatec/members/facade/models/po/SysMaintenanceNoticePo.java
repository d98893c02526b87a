/*
 * Holds one notice row for a brand and company: its text content, an open status, an Integer valid
 * code, and creator and modifier ids with their dates.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class SysMaintenanceNoticePo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long brandId;
    private String content;
    private Date createDate;
    private Long createUserId;
    private Date modifyDate;
    private Long modifyUserId;
    private Integer openStatus;
    private Long sysCompanyId;
    private Integer valid;
    private Long id;
}
