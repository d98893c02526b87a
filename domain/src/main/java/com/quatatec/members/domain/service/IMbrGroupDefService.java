package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrGroupDefPO;
import com.quatatec.members.feign.model.bo.MbrGroupDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupDefUpdateRequestParam;
import com.quatatec.members.feign.model.vo.MbrMembersVO;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * t_mbr_group_def
 * </p>
 *
 * 会员分组表
 */
public interface IMbrGroupDefService extends IService<MbrGroupDefPO> {

    /**
     * add
     * @param groupDefAddRequestParam
     * @return
     */
    ResponseData<String> add(MbrGroupDefAddRequestParam groupDefAddRequestParam);

    /**
     * update
     * @param updateParam
     * @return
     */
    ResponseData<Boolean> update(MbrGroupDefUpdateRequestParam updateParam);

    /**
     * delete
     * @param code
     * @return
     */
    Boolean delete(String code);

    /**
     * detail
     * @param code
     * @return
     */
    MbrGroupDefPO detail(String code);

    /**
     * list
     * @param requestParam
     * @return
     */
    IPage<MbrGroupDefPO> list(MbrGroupDefListRequestParam requestParam);

    /**
     * containsMember
     * @param sql
     * @return
     */
    MbrMembersVO containsMembers(String sql);
}
