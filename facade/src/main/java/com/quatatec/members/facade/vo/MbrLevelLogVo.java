/*
 * Identifies one level log entry by id, scoped by brand and company ids.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class MbrLevelLogVo implements Serializable {
    private Long levelLogId;

    private Long sysBrandId;

    private Long sysCompanyId;

    private static final long serialVersionUID = 1L;
}
