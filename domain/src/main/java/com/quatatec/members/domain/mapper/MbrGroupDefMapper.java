/*
 * Gives data access to group definitions and runs group-membership queries built at runtime.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrGroupDefPO;
import com.quatatec.members.feign.model.vo.MbrMembersVO;

import org.apache.ibatis.annotations.SelectProvider;

/*
 * @Description 会员分组信息DAO方法
 */

public interface MbrGroupDefMapper extends BaseMapper<MbrGroupDefPO> {
    /**
     * The text that SqlProvider returns is run as given, and the result is mapped to a single
     * MbrMembersVO.
     */
    @SelectProvider(type = SqlProvider.class, method = "getMbrGroupListSql")
    MbrMembersVO containsMembers(String sql);
}
