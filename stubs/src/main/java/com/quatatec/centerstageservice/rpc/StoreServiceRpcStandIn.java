// In-process stand-in for the centerstageservice StoreServiceRpc: answers from the stores kept in Redis (RedisKept):
// canal:store:company:{sysCompanyId}:id:{sysStoreId} (SysStoreVo), and the store ids an account may see under
// standin:accountStores:{userNumber or sysAccountId} (a JSON array of sysStoreIds).
package com.quatatec.centerstageservice.rpc;

import com.github.pagehelper.PageInfo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.QueryStoreListVo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import com.quatatec.standin.RedisKept;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@Component
public class StoreServiceRpcStandIn implements StoreServiceRpc {

    private final RedisKept kept;
    private final StaffServiceRpcStandIn staffService;

    public StoreServiceRpcStandIn(RedisKept kept, StaffServiceRpcStandIn staffService) {
        this.kept = kept;
        this.staffService = staffService;
    }

    List<SysStoreVo> stores() {
        return kept.all("canal:store:company:*:id:*", SysStoreVo.class);
    }

    SysStoreVo store(Long sysStoreId) {
        return sysStoreId == null ? null : kept.first("canal:store:company:*:id:" + sysStoreId, SysStoreVo.class);
    }

    List<Long> accountStoreIds(String account) {
        Long[] ids = kept.get("standin:accountStores:" + account, Long[].class);
        return ids == null ? new ArrayList<>() : List.of(ids);
    }

    static <T> ResponseData<T> one(T data) {
        return data == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "数据不存在") : new ResponseData<>(data);
    }

    static <V> List<V> find(Collection<V> rows, Predicate<? super V> filter) {
        return rows.stream().filter(filter).collect(Collectors.toList());
    }

    static <V> V first(Collection<V> rows, Predicate<? super V> filter) {
        return rows.stream().filter(filter).findFirst().orElse(null);
    }

    private static Predicate<SysStoreVo> code(String offlineCode) {
        return s -> offlineCode != null && offlineCode.equals(s.getSysStoreOfflineCode());
    }

    private static <S extends SysStorePo> List<SysStorePo> asPo(List<S> list) {
        return new ArrayList<>(list);
    }

    private List<SysStoreVo> like(SysStoreVo vo) {
        return find(stores(), s -> (vo.getSysCompanyId() == null || vo.getSysCompanyId().equals(s.getSysCompanyId()))
                && (vo.getSysBrandId() == null || vo.getSysBrandId().equals(s.getSysBrandId()))
                && (StringUtils.isBlank(vo.getStoreName()) || StringUtils.contains(s.getStoreName(), vo.getStoreName()))
                && (StringUtils.isBlank(vo.getBizArea()) || vo.getBizArea().equals(s.getBizArea())));
    }

    @Override
    public ResponseData<SysStoreVo> getSysStoreById(Long sysStoreId) {
        return one(store(sysStoreId));
    }

    @Override
    public ResponseData<SysStorePo> getStoreById(Long sysStoreId) {
        return one(store(sysStoreId));
    }

    @Override
    public ResponseData<SysStorePo> getStoreInfoByCodeAndBrandId(String offlineCode, Long sysBrandId) {
        return one(first(stores(), code(offlineCode).and(s -> Objects.equals(sysBrandId, s.getSysBrandId()))));
    }

    @Override
    public ResponseData<SysStorePo> getStoreInfoByCodeAndSysCompanyId(String offlineCode, Long sysCompanyId) {
        return one(first(stores(), code(offlineCode).and(s -> Objects.equals(sysCompanyId, s.getSysCompanyId()))));
    }

    @Override
    public ResponseData<String> getStoreCodeById(Long sysStoreId) {
        SysStoreVo store = store(sysStoreId);
        return one(store == null ? null : store.getSysStoreOfflineCode());
    }

    @Override
    public ResponseData<List<SysStorePo>> getIdStoreLists(List<Long> sysStoreIds) {
        return new ResponseData<>(asPo(find(stores(), s -> sysStoreIds != null && sysStoreIds.contains(s.getSysStoreId()))));
    }

    @Override
    public ResponseData<Long> getStoreIdByCodeAndBrandId(String offlineCode, Long sysBrandId) {
        SysStorePo store = getStoreInfoByCodeAndBrandId(offlineCode, sysBrandId).getData();
        return one(store == null ? null : store.getSysStoreId());
    }

    @Override
    public ResponseData<List<SysStoreVo>> findStoreListByUserNumber(String userNumber, Long sysCompanyId, Long sysBrandId) {
        List<Long> ids = accountStoreIds(userNumber);
        return new ResponseData<>(find(stores(), s -> ids.contains(s.getSysStoreId()) && Objects.equals(sysCompanyId, s.getSysCompanyId())
                && (sysBrandId == null || sysBrandId.equals(s.getSysBrandId()))));
    }

    @Override
    public ResponseData<SysStorePo> getStoreByOfflineCode(String offlineCode, Long sysCompanyId) {
        return getStoreInfoByCodeAndSysCompanyId(offlineCode, sysCompanyId);
    }

    @Override
    public ResponseData<String> getMbrOnlineCodeByServiceStoreId(Long sysCompanyId, Long sysBrandId, Long serviceStoreId) {
        SysStoreVo store = store(serviceStoreId);
        return one(store == null || !Objects.equals(sysCompanyId, store.getSysCompanyId()) ? null : store.getSysStoreOnlineCode());
    }

    @Override
    public ResponseData<List<SysStorePo>> queryStoreList(QueryStoreListVo vo) {
        return new ResponseData<>(asPo(find(stores(), s -> Objects.equals(vo.getSysCompanyId(), s.getSysCompanyId())
                && (vo.getSysBrandId() == null || vo.getSysBrandId().equals(s.getSysBrandId()))
                && vo.getSysStoreOfflineCodeList() != null && vo.getSysStoreOfflineCodeList().contains(s.getSysStoreOfflineCode()))));
    }

    @Override
    public ResponseData<Long> getStoreIdByCode(String offlineCode) {
        SysStoreVo store = first(stores(), code(offlineCode));
        return one(store == null ? null : store.getSysStoreId());
    }

    @Override
    public ResponseData<List<SysStorePo>> getBrandIdStoreList(Long sysBrandId) {
        return new ResponseData<>(asPo(find(stores(), s -> Objects.equals(sysBrandId, s.getSysBrandId()))));
    }

    @Override
    public ResponseData<List<SysStorePo>> getCouponStoreList(SysStoreVo vo) {
        return new ResponseData<>(asPo(like(vo)));
    }

    @Override
    public ResponseData<String> getDistributorName(Long sysStoreId) {
        SysStoreVo store = store(sysStoreId);
        return one(store == null ? null : store.getDistributorName());
    }

    @Override
    public ResponseData<PageInfo<SysStoreVo>> getSysStoreList(SysStoreVo vo) {
        return new ResponseData<>(new PageInfo<>(like(vo)));
    }

    @Override
    public ResponseData<SysStorePo> getStoreByOfflineStoreId(String storeId, Long sysBrandId, Long sysCompanyId) {
        return one(first(stores(), s -> storeId != null && storeId.equals(s.getStoreId()) && Objects.equals(sysCompanyId, s.getSysCompanyId())
                && (sysBrandId == null || sysBrandId.equals(s.getSysBrandId()))));
    }

    @Override
    public ResponseData<PageInfo<SysStoreVo>> getSysStoreListPlus(SysStoreVo vo) {
        return getSysStoreList(vo);
    }

    @Override
    public ResponseData<List<Map<String, String>>> getStoreStaffNameList(Long sysCompanyId) {
        List<SysStoreVo> companyStores = find(stores(), s -> Objects.equals(sysCompanyId, s.getSysCompanyId()));
        List<StaffVo> companyStaff = find(staffService.staff(), s -> Objects.equals(sysCompanyId, s.getSysCompanyId()));
        List<Map<String, String>> maps = new ArrayList<>();
        maps.add(texts(companyStores, SysStorePo::getSysStoreId, SysStorePo::getStoreName));
        maps.add(texts(companyStaff, StaffVo::getSysStaffId, StaffVo::getStaffName));
        maps.add(texts(companyStores, SysStorePo::getSysStoreId, SysStorePo::getCityName));
        maps.add(texts(companyStores, SysStorePo::getSysStoreId, SysStorePo::getAreaName));
        maps.add(texts(companyStores, SysStorePo::getSysStoreId, SysStorePo::getSysStoreOfflineCode));
        maps.add(texts(companyStaff, StaffVo::getSysStaffId, StaffVo::getStaffCode));
        return new ResponseData<>(maps);
    }

    private static <T> Map<String, String> texts(List<T> rows, Function<T, Long> id, Function<T, String> text) {
        Map<String, String> map = new HashMap<>();
        rows.forEach(r -> map.put(String.valueOf(id.apply(r)), text.apply(r)));
        return map;
    }

    @Override
    public ResponseData<PageInfo<SysStorePo>> getAllStoreListByRole(SysStoreVo vo) {
        return new ResponseData<>(new PageInfo<>(asPo(like(vo))));
    }
}
