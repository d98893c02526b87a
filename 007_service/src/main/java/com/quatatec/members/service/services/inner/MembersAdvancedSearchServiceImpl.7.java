package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStoreGroupPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreGroupServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.jsonwebtoken.lang.Collections;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * @Description:高级查询面板接口实现
 */
@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {
    private static final Logger log = LoggerFactory.getLogger(MembersAdvancedSearchServiceImpl.class);
    @Autowired
    StoreServiceRpc storeServiceRpc;

    @Autowired
    StaffServiceRpc staffServiceRpc;

    @Autowired
    MemberLevelService memberLevelService;

    @Autowired
    StoreGroupServiceRpc storeGroupServiceRpc;

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Builds one view per pojo that has a stored member. Store, guide, city, area and group data
     * are fetched in bulk before the loop, so the loop makes no remote calls apart from the first
     * level lookup for each brand.
     */
    protected List<MemberInfoVo> convertVoForMemberfile(Long sysCompanyId, Long brandId, List<MembersInfoSearchPojo> pojoList) {

        //获取品牌下的所有等级
        Map<Long, Map<Long, String>> levelByBrandMap = Maps.newHashMap();
        //返回Vo对象
        List<MemberInfoVo> infoVoList = new ArrayList<>();
        if (!Collections.isEmpty(pojoList)) {
            //服务门店与开卡门店集合
            List<Long> serviceStoreIds = pojoList.stream()
                    .map(pojo -> pojo.getServiceStoreId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList());
            List<Long> openStoreIds = pojoList.stream()
                    .map(pojo -> pojo.getOpenCardStoreId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList());
            // The service and open-card store ids share one request, so the same id can appear
            // twice in the list.
            serviceStoreIds.addAll(openStoreIds);
            Map<Long, SysStorePo> storeMap = getStoreList(sysCompanyId, serviceStoreIds);
            // 导购id
            Map<Long, StaffVo> staffMap = getGuideList(sysCompanyId, pojoList.stream()
                    .map(pojo -> pojo.getServiceGuideId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList()));
            // 区域
            Map<Long, String> storeCityNameMap = getStoreCityNameList(sysCompanyId, pojoList.stream()
                    .map(pojo -> pojo.getServiceStoreId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList()));
            // 地区
            Map<Long, String> storeAreaNameMap = getStoreAreaNameList(sysCompanyId, pojoList.stream()
                    .map(pojo -> pojo.getServiceStoreId())
                    .filter(x -> x != null)
                    .collect(Collectors.toList()));
            // 门店组id
            Map<Long, SysStoreGroupPo> storeGroupMap = getStoreGroupList(sysCompanyId,pojoList.stream()
            .map(pojo -> pojo.getServiceStoreId())
            .filter(x -> x != null)
            .collect(Collectors.toList()));
            //会员code集合
            List<String> memberCodeList = pojoList.stream().map(MembersInfoSearchPojo::getMemberCode).collect(Collectors.toList());
            //查找相关信息
            List<MemberInfoModel> memberInfoList = memberInfoMapper.findMemberInfoByMemberCodeList(memberCodeList,pojoList.get(0).getSysCompanyId(),null);

            // Members with no match in memberInfoList are left out of the result, so the output
            // can be shorter than pojoList.
            for (MembersInfoSearchPojo searchPojo : pojoList) {
                Long memberBrandId = searchPojo.getBrandId();
                Map<Long, String> level;
                // Levels are looked up once per brand and cached for the rest of the list. A null
                // result is stored as an empty map, so the brand is not queried again and
                // level.get below cannot fail.
                if (levelByBrandMap.get(memberBrandId) != null) {
                    level = levelByBrandMap.get(memberBrandId);
                } else {
                    level = memberLevelService.queryLevelMap(memberBrandId);
                    level = Optional.ofNullable(level).orElse(Maps.newHashMap());
                    levelByBrandMap.put(memberBrandId, level);
                }
                //查找相关信息


                MemberInfoModel memberInfo = memberInfoList.stream().filter(memberInfoModel -> {
                    return memberInfoModel.getMemberCode().equals(searchPojo.getMemberCode());
                }).findAny().orElse(null);
                //存在会员
                if (memberInfo != null) {

                    MemberInfoVo infoVo = new MemberInfoVo();
                    BeanUtils.copyProperties(searchPojo, infoVo);
                    // Every helper map may be null: on empty id lists, failed RPCs or null data.
                    // Each lookup therefore checks the map before reading it.
                    if (storeMap != null && storeMap.get(memberInfo.getServiceStoreId()) != null) {
                        infoVo.setMemberStoreName(storeMap.get(memberInfo.getServiceStoreId()).getStoreName());
                        infoVo.setMemberStoreCode(storeMap.get(memberInfo.getServiceStoreId()).getSysStoreOnlineCode());
                    }

                    if (storeMap != null && storeMap.get(memberInfo.getOpenCardStoreId()) != null) {
                        infoVo.setOpenStoreName(storeMap.get(memberInfo.getOpenCardStoreId()).getStoreName());
                        infoVo.setOpenStoreCode(storeMap.get(memberInfo.getOpenCardStoreId()).getSysStoreOnlineCode());
                    }
                    infoVo.setStoreCityName(storeCityNameMap!=null ? storeCityNameMap.get(memberInfo.getServiceStoreId()):null);
                    infoVo.setStoreAreaName(storeAreaNameMap!=null ? storeAreaNameMap.get(memberInfo.getServiceStoreId()):null);
                    infoVo.setMemberGuideCode(staffMap!=null ? (staffMap.get(memberInfo.getServiceGuideId()) !=null ? staffMap.get(memberInfo.getServiceGuideId()).getStaffCode():null):null);
                    infoVo.setMemberGuideName(staffMap!=null ? (staffMap.get(memberInfo.getServiceGuideId()) !=null ? staffMap.get(memberInfo.getServiceGuideId()).getStaffName():null):null);
                    infoVo.setMemberStoreGroupCode(storeGroupMap!=null ? (storeGroupMap.get(memberInfo.getServiceStoreId()) !=null ? storeGroupMap.get(memberInfo.getServiceStoreId()).getSysStoreGroupCode():null):null);
                    infoVo.setMemberStoreGroupName(storeGroupMap!=null ? (storeGroupMap.get(memberInfo.getServiceStoreId()) !=null ? storeGroupMap.get(memberInfo.getServiceStoreId()).getStoreGroupName():null):null);

                    // A null total integral is shown as 0, and the value is narrowed to int.
                    infoVo.setCountIntegral(memberInfo.getCountIntegral()==null?0:memberInfo.getCountIntegral().intValue());
                    infoVo.setLevelName(level.get(searchPojo.getLevelId()));
                    // Stored label ids are dash-separated and shown comma-separated, e.g. "1-2-3"
                    // becomes "1,2,3".
                    infoVo.setLabelIds(StringUtils.isNotBlank(memberInfo.getLabelIds()) ? memberInfo.getLabelIds().replaceAll("-", ",") : null);
                    infoVo.setLabelNames(memberInfo.getLabelNames());
                    infoVo.setCardUseStatus(memberInfo.getCardUseStatus());
                    this.getExtend(searchPojo, infoVo);
                    // A null or false distributionState maps to 0, and true maps to 1.
                    infoVo.setDistributionState(searchPojo.getDistributionState() == null || !searchPojo.getDistributionState() ? 0 : 1);
                    infoVoList.add(infoVo);
                }
            }
        }
        log.info("完成ES转换需要的对象 end time:{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return infoVoList;
    }

    /**
     * Store, guide, city and area names come from one company-wide center-stage call, and only
     * store groups are fetched per id. Levels come from the brandId argument rather than each
     * member's brand.
     */
    protected List<MemberInfoVo> convertVo(Long sysCompanyId, Long brandId, List<MembersInfoSearchPojo> pojoList) {
        List<MemberInfoVo> infoVoList = new ArrayList<>();//返回Vo对象
        if (!Collections.isEmpty(pojoList)) {
            //中台接口数据
            ResponseData<List<Map<String, String>>> responseData = getListResponseData(sysCompanyId);
            //等级集合
            Map<Long, String> level = memberLevelService.queryLevelMap(brandId);

            //门店名称
            Map<String, String> store = new HashMap<>();
            //导购名称
            Map<String, String> guide = new HashMap<>();
            //cityNmae
            Map<String, String> cityName = new HashMap<>();
            //areaName
            Map<String, String> areaName = new HashMap<>();
            //门店code
            Map<String, String> memberStoreCode = new HashMap<>();
            //导购code
            Map<String, String> memberGuideCode = new HashMap<>();
            // The center-stage payload is positional: index 0 holds store names, 1 guide names, 2
            // city names, 3 area names, 4 store codes and 5 guide codes. Each map is keyed by the
            // id's string form. On a failed response all six stay empty, so every lookup below
            // gives null.
            if (null != responseData && responseData.getCode() == 0) {
                store = responseData.getData().get(0);
                guide = responseData.getData().get(1);
                cityName = responseData.getData().get(2);
                areaName = responseData.getData().get(3);
                memberStoreCode = responseData.getData().get(4);
                memberGuideCode = responseData.getData().get(5);
            }
            List<Long> storeList = Lists.newArrayList();
            pojoList.stream().forEach(
                    pl -> {
                        if (pl.getServiceStoreId() != null) {
                            storeList.add(pl.getServiceStoreId());
                        }
                    }
            );

            Map<Long, SysStoreGroupPo> storeGroupList = getStoreGroupList(sysCompanyId, storeList);
            //封装会员高级查询对象
            for (MembersInfoSearchPojo searchPojo : pojoList) {
                MemberInfoVo infoVo = new MemberInfoVo();
                BeanUtils.copyProperties(searchPojo, infoVo);
                // A null id becomes a null key, which the default HashMaps simply miss. That
                // leaves the field null rather than throwing.
                infoVo.setMemberStoreCode(memberStoreCode.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setMemberStoreName(store.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setMemberGuideCode(memberGuideCode.get(searchPojo.getServiceGuideId() == null ? null : searchPojo.getServiceGuideId().toString()));
                infoVo.setMemberGuideName(guide.get(searchPojo.getServiceGuideId() == null ? null : searchPojo.getServiceGuideId().toString()));
                infoVo.setMemberStoreGroupCode(storeGroupList!=null ? (storeGroupList.get(searchPojo.getServiceStoreId()) !=null ? storeGroupList.get(searchPojo.getServiceStoreId()).getSysStoreGroupCode():null):null);
                infoVo.setMemberStoreGroupName(storeGroupList!=null ? (storeGroupList.get(searchPojo.getServiceStoreId()) !=null ? storeGroupList.get(searchPojo.getServiceStoreId()).getStoreGroupName():null):null);
                infoVo.setStoreCityName(cityName.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setStoreAreaName(areaName.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setLevelName(level.get(searchPojo.getLevelId()));
                infoVo.setOpenStoreCode(memberStoreCode.get(searchPojo.getOpenCardStoreId() == null ? null : searchPojo.getOpenCardStoreId().toString()));
                infoVo.setOpenStoreName(store.get(searchPojo.getOpenCardStoreId() == null ? null : searchPojo.getOpenCardStoreId().toString()));
                this.getExtend(searchPojo, infoVo);
                infoVo.setDistributionState(searchPojo.getDistributionState() == null || !searchPojo.getDistributionState() ? 0 : 1);
                infoVoList.add(infoVo);
            }
        }
        log.info("完成ES转换需要的对象 end time:{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return infoVoList;
    }

    /**
     * Es转换properties,需要转换完整
     *
     * @param searchPojo
     * @param infoVo
     */
    protected void getExtend(MembersInfoSearchPojo searchPojo, MemberInfoVo infoVo) {
        // 分别获取code及value
        if (StringUtils.isNotBlank(searchPojo.getExtendCode()) && StringUtils.isNotBlank(searchPojo.getExtendValue())) {
            List<ExtendPropertyValueVO> valueVOList = new ArrayList<>();
            String[] codes = StringUtils.split(searchPojo.getExtendCode(), ",");
            // Values are split on "%" and codes on ",", and the two arrays are paired by position.
            // StringUtils.split drops empty tokens, so an empty value can't be written directly;
            // "$" stands for a null value instead. For example, codes "a,b" with values "x%$" give
            // a=x and b=null.
            String[] values = StringUtils.split(searchPojo.getExtendValue(), "%");
            // A count mismatch means the pairs can't be lined up, so extendPropertyList is not set
            // here and the member is still returned.
            if (codes.length != values.length) {
                log.info("拓展字段数据错误：{},{},{}", searchPojo.getMemberCode(), searchPojo.getExtendCode(), searchPojo.getExtendValue());
                return;
            }
            for (int j = 0; j < values.length; j++) {
                ExtendPropertyValueVO extendPropertyValueVO = new ExtendPropertyValueVO();
                extendPropertyValueVO.setPropertyCode(codes[j]);
                extendPropertyValueVO.setPropertyValue("$".equals(values[j]) ? null : values[j]);
                valueVOList.add(extendPropertyValueVO);
            }
            infoVo.setExtendPropertyList(valueVOList);
        }
    }

    private ResponseData getListResponseData(Long sysCompanyId) {
        Date startDate = new Date();
        log.info("invoke center stage convert data current start  time:{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        ResponseData responseData = storeServiceRpc.getStoreStaffNameList(sysCompanyId);
        Date endDate = new Date();
        log.info("invoke center stage convert data current end  time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        // Integer division reports whole seconds only; for example, 1999 ms is logged as "1s".
        log.info("invoke center stage search time:{}", ((endDate.getTime() - startDate.getTime()) / 1000) + "s");
        return responseData;
    }

    /**
     * Returns store id to store. Returns null, not an empty map, when the input is empty, the RPC
     * fails or the data is null, and callers rely on null checks.
     */
    private Map<Long, SysStorePo> getStoreList(Long sysCompanyId, List<Long> sysStoreIdList) {
        if (Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        Date startDate = new Date();
        log.info("invoke center stage convert data current start  time:{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(sysStoreIdList);

        if (sysStorePoList == null || sysStorePoList.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("storeServiceRpc.getIdStoreLists失败");
            return null;
        }
        Date endDate = new Date();
        log.info("invoke center stage convert data current end  time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("invoke center stage search time:{}", ((endDate.getTime() - startDate.getTime()) / 1000) + "s");
        if (sysStorePoList.getData() == null) {
            return null;
        }
        // Collectors.toMap throws IllegalStateException if two returned stores share a sysStoreId.
        // The response must therefore hold each store once.
        return sysStorePoList.getData().stream().collect(Collectors.toMap(SysStorePo::getSysStoreId, Function.identity()));
    }

    private Map<Long, StaffVo> getGuideList(Long sysCompanyId, List<Long> sysStaffIdList) {
        if (Collections.isEmpty(sysStaffIdList)) {
            return null;
        }
        Date startDate = new Date();
        log.info("invoke center stage convert data current start  time:{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        ResponseData<List<StaffVo>> staffIdsResponseData = staffServiceRpc.getByStaffIds(sysStaffIdList,sysCompanyId);

        if (staffIdsResponseData == null || staffIdsResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("staffServiceRpc.getByStaffIds失败");
            return null;
        }
        Date endDate = new Date();
        log.info("invoke center stage convert data current end  time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("invoke center stage search time:{}", ((endDate.getTime() - startDate.getTime()) / 1000) + "s");

        if (staffIdsResponseData.getData() == null) {
            return null;
        }
        // The method reference SysStaffPo::getSysStaffId compiles against StaffVo elements, so
        // StaffVo must be a SysStaffPo subtype. Duplicate staff ids in the response make toMap
        // throw.
        return staffIdsResponseData.getData().stream().collect(Collectors.toMap(SysStaffPo::getSysStaffId, Function.identity()));
    }

    /**
     * 获取门店区域信息
     *
     * @param sysCompanyId
     * @param sysStoreIdList
     * @return
     */
    private Map<Long, String> getStoreCityNameList(Long sysCompanyId, List<Long> sysStoreIdList) {
        if (Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(sysStoreIdList);

        if (sysStorePoList == null || sysStorePoList.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("storeServiceRpc.getIdStoreLists失败");
            return null;
        }

        if (sysStorePoList.getData() == null) {
            return null;
        }
        Map<Long, String> mapSysStoreCity = new HashMap<>();

        List<SysStorePo> newSysCityList = sysStorePoList.getData();
        for (SysStorePo sysStorePo : newSysCityList) {
            // A missing city name is stored as "" so the store id still has an entry.
            mapSysStoreCity.put(sysStorePo.getSysStoreId(), sysStorePo.getCityName() != null ? sysStorePo.getCityName() : "");
        }
        return mapSysStoreCity;
    }
    /**
     * 获取门店地区信息
     *
     * @param sysCompanyId
     * @param sysStoreIdList
     * @return
     */
    private Map<Long, String> getStoreAreaNameList(Long sysCompanyId, List<Long> sysStoreIdList) {
        if (Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(sysStoreIdList);

        if (sysStorePoList == null || sysStorePoList.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("storeServiceRpc.getIdStoreLists失败");
            return null;
        }

        if (sysStorePoList.getData() == null) {
            return null;
        }
        Map<Long, String> mapSysStoreArea = new HashMap<>();
        List<SysStorePo> newSysAreaList = sysStorePoList.getData();
        for (SysStorePo sysStorePo : newSysAreaList) {
            // A missing area name is stored as "" so the store id still has an entry.
            mapSysStoreArea.put(sysStorePo.getSysStoreId(), sysStorePo.getAreaName() != null ? sysStorePo.getAreaName() : "");
        }
        return mapSysStoreArea;
    }
    /**
     * 获取门店组信息
     *
     * @return
     */
    private Map<Long, SysStoreGroupPo> getStoreGroupList(Long sysCompanyId,List<Long> sysStoreIdList) {
        if (Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        ResponseData<Map<Long, SysStoreGroupPo>> storeGroupLists = storeGroupServiceRpc.getStoreGroupLists(sysCompanyId, sysStoreIdList);
        if (storeGroupLists == null || storeGroupLists.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("storeGroupServiceRpc.getStoreGroupLists失败");
            return null;
        }
        if (storeGroupLists.getData() == null) {
            return null;
        }
        else {
            return storeGroupLists.getData();
        }
    }
    public static String dateFormat(String str) {
        // A blank input returns null and is never parsed.
        if(StringUtils.isBlank(str)){
            return null;
        }
        // The input must be "yyyy-MM-dd HH:mm:ss". The "+0800" offset is fixed in the output
        // pattern and is not taken from the date's zone.
        return DateUtil.format(DateUtil.parse(str, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
    }

    //封装page对象
    private PageInfo<MemberInfoVo> getPageInfo(List<MemberInfoVo> infoVoList, Page page, Pageable pageable) {
        PageInfo<MemberInfoVo> pageInfo = new PageInfo<>();
        pageInfo.setList(infoVoList);
        pageInfo.setSize(pageable.getPageSize());
        pageInfo.setPageSize(pageable.getPageSize());
        // Pageable page numbers start at 0 while PageInfo counts from 1.
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // This is ceiling division: 45 rows at size 10 give (45+9)/10 = 5 pages, and 0 rows give
        // 0. The page size must be non-zero.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return pageInfo;
    }

    /**
     * The strings "1" to "24" are compared against the month argument in getPropertyName.
     */
    private static String[] number = ("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24").split(",");

    //拿字段名称
    private static String getPropertyName(String propertyName, String month) {
        //0代表这年度
        if ("0".equals(month)) {
            return new StringBuffer(propertyName).append("All").toString();
        }
        for (String s : number) {
            if (s.equals(month)) {
                return new StringBuffer(propertyName).append(month).toString();
            }
        }
        return new StringBuffer(propertyName).append(month).toString();
    }

    /**
     * matches() needs the whole string to fit, so only an optional leading minus followed by
     * digits passes. "-12" passes, while "1.5" and "" do not.
     */
    private static Pattern pattern = Pattern.compile("^-?[0-9]+");

    private static boolean isNum(String str) {
        if (pattern.matcher(str).matches()) {
            return true;
        }
        return false;
    }
}
