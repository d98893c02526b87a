/*
 * Wraps the staff RPC client for shopping guides: it maps a guide code to an id, an id to a staff
 * record, and a filter object to a page of staff. The two lookups unwrap the response envelope and
 * return null for null input or a null response. The list query returns the envelope itself.
 */
package com.quatatec.members.service.services.outer;

import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GuideInterfaceTransform {
    private static final Logger log = LoggerFactory.getLogger(GuideInterfaceTransform.class);
    @Autowired
    private StaffServiceRpc staffServiceRpc;

    /**
     * 根据导购编号获取导购id
     */
    public Long getGuideIdByCode(String code) {
        // Only null is caught here; an empty code is still sent to the RPC.
        if (code == null) {
            return null;
        }
        ResponseData<Long> staff_po = staffServiceRpc.getStoreStaffId(code);
        if (staff_po == null) {
            return null;
        }
        return staff_po.getData();
    }

    /**
     * 根据id获取导购信息
     */
    public SysStaffPo getGuideById(Long guideId) {
        if (guideId == null) {
            return null;
        }
        ResponseData<SysStaffPo> staff_po = staffServiceRpc.getStaffById(guideId);
        if (staff_po == null) {
            return null;
        }
        return staff_po.getData();
    }

    /**
     * 组织架构接口
     */
    public ResponseData<PageInfo<StaffVo>> getGuideList(StaffVo staffVo){
        if(staffVo==null){
            return null;
        }
        // The page comes back inside its envelope, so status handling is left to the caller.
        return staffServiceRpc.getScreenStaff(staffVo);
    }
}
