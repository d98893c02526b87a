// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.StaffServiceRpc
// (the staff/guides of the companies); served in process by StaffServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.StaffConditionVo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface StaffServiceRpc {

    ResponseData<SysStaffPo> getStaffById(Long sysStaffId);

    ResponseData<SysStaffPo> getStaffInfoByCode(String staffCode, Long sysCompanyId);

    ResponseData<Long> getStoreStaffIdByStaffcodeAndCompanyId(String staffCode, Long sysCompanyId);

    ResponseData<List<StaffVo>> getByStaffIds(List<Long> sysStaffIds, Long sysCompanyId);

    ResponseData<SysStaffPo> getStaffByPhone(Long sysCompanyId, String phone);

    ResponseData<PageInfo<StaffVo>> getScreenStaff(StaffVo staffVo);

    ResponseData<StaffVo> getStoreStaffInfo(Long sysStaffId, Long sysCompanyId, Long sysBrandId);

    ResponseData<String> getStaffName(Long sysStaffId);

    ResponseData<String> getStaffNameByStaffId(String staffId, Long sysCompanyId);

    ResponseData<Long> getStoreStaffId(String staffCode);

    ResponseData<List<StaffVo>> getEmpInfoByCondition(StaffConditionVo vo);

    ResponseData<List<Long>> findAllStaffIdsByName(String staffName, Long sysCompanyId);

    ResponseData<SysStaffPo> getStaffPoByStaffId(String staffId, Long sysCompanyId);

    ResponseData<PageInfo<StaffVo>> getStaffListByAccount(StaffVo staffVo);

    ResponseData<SysStaffPo> queryStaffByWmGuideCode(String wmGuideCode, Long sysCompanyId);
}
