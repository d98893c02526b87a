/*
 * Carries two Integer flags, valid and openStatus; either may be null.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class SysMaintenanceNoticeVo {

    private Integer valid;

    private Integer openStatus;
}
