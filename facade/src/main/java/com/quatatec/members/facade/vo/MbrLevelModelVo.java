/*
 * Extends the member level model with a list of coupon definitions.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.couponfacade.models.po.CouponDefinitionPO;
import com.quatatec.members.facade.models.MbrLevelModel;
import lombok.Data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Data
public class MbrLevelModelVo extends MbrLevelModel {

    /**
     * Starts as an empty copy-on-write list, so the getter returns null only after setting null,
     * and iteration sees a snapshot while other threads add to it.
     */
    private List<CouponDefinitionPO> couponDefinitionPos = new CopyOnWriteArrayList<>();

}
