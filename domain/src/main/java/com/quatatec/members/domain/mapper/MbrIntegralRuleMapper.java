/*
 * Gives data access to points rules, with an extra query for rules matching the given criteria.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.dto.MbrIntegralRuleValidListDTO;
import com.quatatec.members.domain.model.entity.MbrIntegralRulePO;

import java.util.List;

/*
 * @Description 会员积分规则DAO方法
 */

public interface MbrIntegralRuleMapper extends BaseMapper<MbrIntegralRulePO> {
    /**
     * Takes a MbrIntegralRuleValidListDTO and returns the matching rule rows.
     */
    List<MbrIntegralRulePO> listValid(MbrIntegralRuleValidListDTO params);
}
