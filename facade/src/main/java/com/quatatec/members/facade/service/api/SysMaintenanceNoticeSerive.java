/*
 * Declares the contract for managing maintenance notices. Adding and updating a notice take the
 * caller's account session along with the notice. Lookup needs only a brand id and returns a
 * single notice inside a ResponseData.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.SysMaintenanceNoticeVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

public interface SysMaintenanceNoticeSerive {

    /**
     * 添加维护内容
     *
     * @param sysMaintenanceNoticeVo
     * @param session
     * @return
     */
    ResponseData addNotice(SysMaintenanceNoticeVo sysMaintenanceNoticeVo, SysAccountPO session);
    /**
     * 修改维护内容
     *
     * @param sysMaintenanceNoticeVo
     * @return
     */
    ResponseData updateNotice(SysMaintenanceNoticeVo sysMaintenanceNoticeVo,SysAccountPO session);
    /**
     * 通过品牌id查询公告
     *
     * @param brandId
     * @return
     */
    ResponseData<SysMaintenanceNoticeVo> selectNoticeByBrandId(Long brandId);
}
