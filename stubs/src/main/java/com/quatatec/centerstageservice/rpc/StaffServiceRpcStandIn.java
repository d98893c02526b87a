// In-process stand-in for the centerstageservice StaffServiceRpc: answers from the staff kept in Redis (RedisKept):
// canal:staff:{sysCompanyId}:id:{sysStaffId} (StaffVo; sysStoreId is the staff member's store).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.StaffConditionVo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.find;
import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.first;
import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class StaffServiceRpcStandIn implements StaffServiceRpc {

    private final RedisKept kept;

    public StaffServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    List<StaffVo> staff() {
        return kept.all("canal:staff:*:id:*", StaffVo.class);
    }

    private static Predicate<StaffVo> company(Long sysCompanyId) {
        return s -> Objects.equals(sysCompanyId, s.getSysCompanyId());
    }

    StaffVo byId(Long sysStaffId) {
        return sysStaffId == null ? null : kept.first("canal:staff:*:id:" + sysStaffId, StaffVo.class);
    }

    @Override
    public ResponseData<SysStaffPo> getStaffById(Long sysStaffId) {
        return one(byId(sysStaffId));
    }

    @Override
    public ResponseData<SysStaffPo> getStaffInfoByCode(String staffCode, Long sysCompanyId) {
        return one(first(staff(), company(sysCompanyId).and(s -> staffCode != null && staffCode.equals(s.getStaffCode()))));
    }

    @Override
    public ResponseData<Long> getStoreStaffIdByStaffcodeAndCompanyId(String staffCode, Long sysCompanyId) {
        SysStaffPo po = getStaffInfoByCode(staffCode, sysCompanyId).getData();
        return one(po == null ? null : po.getSysStaffId());
    }

    @Override
    public ResponseData<List<StaffVo>> getByStaffIds(List<Long> sysStaffIds, Long sysCompanyId) {
        return new ResponseData<>(find(staff(), company(sysCompanyId).and(s -> sysStaffIds != null && sysStaffIds.contains(s.getSysStaffId()))));
    }

    @Override
    public ResponseData<SysStaffPo> getStaffByPhone(Long sysCompanyId, String phone) {
        return one(first(staff(), company(sysCompanyId).and(s -> phone != null && phone.equals(s.getPhone()))));
    }

    @Override
    public ResponseData<PageInfo<StaffVo>> getScreenStaff(StaffVo vo) {
        return new ResponseData<>(new PageInfo<>(find(staff(), company(vo.getSysCompanyId())
                .and(s -> vo.getStaffIdList() == null || vo.getStaffIdList().contains(s.getSysStaffId()))
                .and(s -> vo.getSysStoreId() == null || vo.getSysStoreId().equals(s.getSysStoreId()))
                .and(s -> StringUtils.isBlank(vo.getStaffName()) || StringUtils.contains(s.getStaffName(), vo.getStaffName())))));
    }

    @Override
    public ResponseData<StaffVo> getStoreStaffInfo(Long sysStaffId, Long sysCompanyId, Long sysBrandId) {
        StaffVo vo = byId(sysStaffId);
        return one(vo != null && Objects.equals(sysCompanyId, vo.getSysCompanyId()) ? vo : null);
    }

    @Override
    public ResponseData<String> getStaffName(Long sysStaffId) {
        StaffVo vo = byId(sysStaffId);
        return one(vo == null ? null : vo.getStaffName());
    }

    @Override
    public ResponseData<String> getStaffNameByStaffId(String staffId, Long sysCompanyId) {
        SysStaffPo po = getStaffPoByStaffId(staffId, sysCompanyId).getData();
        return one(po == null ? null : po.getStaffName());
    }

    @Override
    public ResponseData<Long> getStoreStaffId(String staffCode) {
        StaffVo vo = first(staff(), s -> staffCode != null && staffCode.equals(s.getStaffCode()));
        return one(vo == null ? null : vo.getSysStaffId());
    }

    @Override
    public ResponseData<List<StaffVo>> getEmpInfoByCondition(StaffConditionVo vo) {
        return new ResponseData<>(find(staff(), company(vo.getSysCompanyId())
                .and(s -> vo.getSysStaffIds() == null || vo.getSysStaffIds().contains(s.getSysStaffId()))));
    }

    @Override
    public ResponseData<List<Long>> findAllStaffIdsByName(String staffName, Long sysCompanyId) {
        return new ResponseData<>(find(staff(), company(sysCompanyId).and(s -> StringUtils.contains(s.getStaffName(), staffName)))
                .stream().map(StaffVo::getSysStaffId).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<SysStaffPo> getStaffPoByStaffId(String staffId, Long sysCompanyId) {
        return one(first(staff(), company(sysCompanyId).and(s -> staffId != null && staffId.equals(s.getStaffId()))));
    }

    @Override
    public ResponseData<PageInfo<StaffVo>> getStaffListByAccount(StaffVo vo) {
        return getScreenStaff(vo);
    }

    @Override
    public ResponseData<SysStaffPo> queryStaffByWmGuideCode(String wmGuideCode, Long sysCompanyId) {
        return one(first(staff(), company(sysCompanyId).and(s -> wmGuideCode != null && wmGuideCode.equals(s.getWmGuideCode()))));
    }
}
