/*
 * Declares a single void consume step that takes a MemberOrderBo.
 */
package com.quatatec.members.facade.service.growth;

import com.quatatec.members.facade.models.bo.MemberOrderBo;

public interface MemberOrderGrowthConsume {
    void consume(MemberOrderBo memberOrderBo);
}
