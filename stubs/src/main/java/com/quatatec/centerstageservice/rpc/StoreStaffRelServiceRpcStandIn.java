// In-process stand-in for the centerstageservice StoreStaffRelServiceRpc: answers from the staff that
// StaffServiceRpcStandIn reads from Redis (canal:staff:{sysCompanyId}:id:{sysStaffId}; each staff's sysStoreId is their store).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.bo.HandleStoreStaffBo;
import com.quatatec.centerstageservice.models.bo.StoreStaffRelBo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.StoreStaffRelReqVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class StoreStaffRelServiceRpcStandIn implements StoreStaffRelServiceRpc {

    private final StaffServiceRpcStandIn staffService;

    public StoreStaffRelServiceRpcStandIn(StaffServiceRpcStandIn staffService) {
        this.staffService = staffService;
    }

    @Override
    public ResponseData<HandleStoreStaffBo> handleStoreStaffStatusValid(Long sysCompanyId, Long sysBrandId, Long sysStoreId, Long sysStaffId) {
        StaffVo staff = staffService.byId(sysStaffId);
        HandleStoreStaffBo bo = new HandleStoreStaffBo();
        if (staff != null && Objects.equals(sysCompanyId, staff.getSysCompanyId()) && Objects.equals(sysStoreId, staff.getSysStoreId())) {
            bo.setNewSysStoreId(sysStoreId);
            bo.setNewSysStaffId(sysStaffId);
        }
        return new ResponseData<>(bo);
    }

    @Override
    public ResponseData<List<Long>> queryGuideIDByStoreId(SysStorePo store) {
        return new ResponseData<>(staffService.staff().stream().filter(s -> Objects.equals(store.getSysCompanyId(), s.getSysCompanyId())
                && Objects.equals(store.getSysStoreId(), s.getSysStoreId())).map(StaffVo::getSysStaffId).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<List<StoreStaffRelBo>> queryStoreIdByGuideId(StoreStaffRelReqVo vo) {
        return new ResponseData<>(staffService.staff().stream().filter(s -> vo.getGuideIds() != null
                && vo.getGuideIds().contains(s.getSysStaffId()) && s.getSysStoreId() != null).map(s -> {
            StoreStaffRelBo bo = new StoreStaffRelBo();
            bo.setSysStaffId(s.getSysStaffId());
            bo.setSysStoreId(s.getSysStoreId());
            return bo;
        }).collect(Collectors.toList()));
    }
}
