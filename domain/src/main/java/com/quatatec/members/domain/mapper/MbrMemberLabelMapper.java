/*
 * Gives data access to member-label links, with an extra detail lookup for one member.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.entity.MbrMemberLabelPO;
import com.quatatec.members.feign.model.vo.MbrMemberLabelVO;

import java.util.List;

/*
 * @Description 会员标签关联DAO方法
 */

public interface MbrMemberLabelMapper extends BaseMapper<MbrMemberLabelPO> {
    /**
     * Returns the label details linked to the given member code.
     */
    List<MbrMemberLabelVO> listDetail(String mbrMembersCode);
}
