/*
 * Gives data access to label definitions, with an update that adjusts a count for a label code.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrLabelDefPO;

/*
 * @Description 会员标签定义DAO方法
 */

public interface MbrLabelDefMapper extends BaseMapper<MbrLabelDefPO> {
    int updateCount(String mbrLabelDefCode,int isAddCount);
}
