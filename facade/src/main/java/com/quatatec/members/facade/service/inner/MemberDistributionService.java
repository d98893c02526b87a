/*
 * Declares one call that adds or updates a distribution rule from a VO.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.vo.MemberDistributionRegxVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MemberDistributionService {
    ResponseData addAndUpdateDistributionRegx(MemberDistributionRegxVo vo);
}
