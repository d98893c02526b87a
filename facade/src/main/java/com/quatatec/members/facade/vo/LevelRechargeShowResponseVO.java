/*
 * Answers a level recharge query with a level id and a list of per-recharge statuses.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.List;

@Data
public class LevelRechargeShowResponseVO {

    //等级id
    private Long levelId;

    /**
     * Package-private, yet Lombok still generates public accessors for it.
     */
    List<LevelRechargeSingleStatusVo> levelRechargeSingleStatusVos;
}
