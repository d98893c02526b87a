/*
 * Declares writing, paged listing and single lookup of member level log entries, with the list
 * paged through pagehelper's PageInfo and a PageVo.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.po.MbrLevelLogPo;
import com.quatatec.members.facade.vo.MbrLevelLogVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageInfo;

public interface MbrLevelLogService {

    void insert(MbrLevelLogPo mbrLevelLogPo);

    ResponseData<PageInfo<MbrLevelLogPo>> list(MbrLevelLogVo param, PageVo pageVo);

    /**
     * Looks up by the same MbrLevelLogVo type used to filter the list.
     */
    ResponseData<MbrLevelLogPo> get(MbrLevelLogVo mbrLevelLogVo);

}
