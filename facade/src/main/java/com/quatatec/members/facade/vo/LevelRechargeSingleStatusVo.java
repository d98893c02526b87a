/*
 * Describes one recharge entry: the level before and after it, a status code and when it takes
 * effect.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.Date;

@Data
public class LevelRechargeSingleStatusVo {
    private Long beforeRechargeLevelId;

    private Long afterRechargeLevelId;

    private Integer status;

    private Date effectiveDate;
}
