/*
 * Gives data access to member benefits, with an extra lookup by level.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrBenefitsPO;
import com.quatatec.members.feign.model.vo.MbrBenefitsDetailAppletVO;

import java.util.List;

/*
 * @Description 会员权益 DAO方法
 */

public interface MbrBenefitsMapper extends BaseMapper<MbrBenefitsPO> {
    /**
     * Returns the benefit details for the given level definition code as MbrBenefitsDetailAppletVO
     * objects.
     */
    List<MbrBenefitsDetailAppletVO> listByLevel(String mbrLevelDefCode);
}
