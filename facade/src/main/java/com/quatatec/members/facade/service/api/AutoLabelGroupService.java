package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.AutoLabelGroupRespVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;

/**
 * Only the list query takes company and brand ids directly. Add, edit and delete receive just the
 * caller's account, so any company or brand scope comes from it.
 */
public interface AutoLabelGroupService {

    /**自动标签组 列表查询
     *
     * @Param sysCompanyId  sysBrandId*/
    ResponseData<List<AutoLabelGroupRespVo>> selectAutoLabelGroups(Long sysCompanyId,Long sysBrandId);

    /**自动标签组新增
     *
     * @Param sysAccountPO sysCompanyId  sysBrandId groupName*/
    ResponseData<String> addAutoLabelGroup(String groupName, SysAccountPO sysAccountPO);

    /**自动标签组编辑
     *
     * @Param sysAccountPO sysCompanyId  sysBrandId groupName autoLabelGroupId*/
    ResponseData<String> updateAutoLabelGroup(String groupName,Long autoLabelGroupId,SysAccountPO sysAccountPO);

    /**自动标签组删除
     *
     * @Param autoLabelGroupId  sysAccountPO*/
    ResponseData<String> deleteAutoLabelGroup(Long autoLabelGroupId, SysAccountPO sysAccountPO);

}
