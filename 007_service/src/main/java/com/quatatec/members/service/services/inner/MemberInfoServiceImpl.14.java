package com.quatatec.members.service.services.inner;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.consts.SelectTypeEnum;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysCacheVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysCacheServiceRpc;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.es.vo.SearchStoreRequest;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class MemberInfoServiceImpl implements MemberInfoService {

    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    @Autowired
    private SysCacheServiceRpc sysCacheServiceRpc;

    /**
     * Resolves a store ID from a store code. If the company has a master-card brand, the code is
     * looked up company-wide. Otherwise it is looked up within the member's own brand.
     */
    private Long getStoreIdByBrandMaster(MemberInfoModel member, String orderServiceStoreCode) {
        //调中台接口查询企业下的品牌信息，若存在主卡品牌，根据门店编码和sysCompanyId查询门店ID，否则根据门店编码和品牌ID查询
        String redisKey = "firstOrderUpdateServiceStore:sysCompanyId_" + member.getSysCompanyId();
        String redisValue = redisTemplate.opsForValue().get(redisKey);
        List<SysBrandPo> sysBrandPoList = new ArrayList<>();
        if (StringUtils.isNotBlank(redisValue)) {
            log.info("从Redis中获取sysBrandPoList,redisKey={}", redisKey);
            sysBrandPoList = JacksonUtil.json2List(redisValue, SysBrandPo.class);
        }

        // A cached value that parses to an empty list counts as a miss. So a company with no
        // brands refetches on every call.
        if(StringUtils.isBlank(redisValue)||CollectionUtils.isEmpty(sysBrandPoList)){
            ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(member.getSysCompanyId());
            log.info("查中台中获取sysBrandPoList,预放入Redis一小时, redisKey={}, resData:{}", redisKey, JSONObject.toJSONString(resData));
            sysBrandPoList = resData.getData();
            // The brand list is cached for one hour. A brand's master-card flag may change, and
            // that change is seen only after the entry expires.
            redisTemplate.opsForValue().set(redisKey, JacksonUtil.bean2Json(sysBrandPoList), 1, TimeUnit.HOURS);
        }

        // A null masterCard counts as false. One master-card brand is enough to switch the whole
        // company to the company-wide lookup.
        Optional<SysBrandPo> optional = sysBrandPoList.stream().filter(brand -> brand.getMasterCard() != null && brand.getMasterCard() == true).findFirst();
        if (optional.isPresent()) {
            ResponseData<SysStorePo> data = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(orderServiceStoreCode, member.getSysCompanyId());
            // A non-success code throws IllegalArgumentException carrying the RPC message. No
            // fallback to the other lookup is tried.
            Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == data.getCode(), data.getMessage());
            return data.getData().getSysStoreId();
        } else {
            ResponseData<SysStorePo> data = storeServiceRpc.getStoreInfoByCodeAndBrandId(orderServiceStoreCode, member.getBrandId());
            Assert.isTrue(SysResponseEnum.SUCCESS.getCode() == data.getCode(), data.getMessage());
            return data.getData().getSysStoreId();
        }
    }

    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;

    @Override
    public MbrConsumeBehavior getMbrConsumeBehavior(String memberCode) {
        return mbrConsumeBehaviorMapper.selectByMemberCode(memberCode);
    }

    /**
     * Fills in cache keys for the guide, store and product filters, writing into the given
     * jsonObject. The returned payload is that same object. A null input returns an empty
     * ResponseData.
     */
    public ResponseData operationMembersInfoSearchVo(JSONObject jsonObject) {
        log.info("operationMembersInfoSearchVo method jsonObject:{}", jsonObject);
        if (jsonObject == null) {
            return new ResponseData();
        }
        // The value object is parsed from a snapshot of the JSON. The builders below update both
        // the object and the JSON, so the two stay consistent.
        MembersInfoSearchVo membersInfoSearchVo = JacksonUtil.json2Objs(jsonObject.toJSONString(), MembersInfoSearchVo.class);

        buildMembersInfoSearchVoGuideKey(membersInfoSearchVo, jsonObject);

        buildMembersInfoSearchVoStoreKey(membersInfoSearchVo, jsonObject);

        buildMembersInfoSearchVoProductKey(membersInfoSearchVo, jsonObject);
        log.info("operationMembersInfoSearchVo method 结果:{}", jsonObject.toJSONString());
        return new ResponseData(jsonObject);
    }

    /**
     * Existing product keys are reused only if every one still resolves to a non-empty list. If
     * any one key has expired, all keys are rebuilt. For example, with productCodes [[a,b],[c]]
     * and only the second key empty, both keys are regenerated.
     */
    private void buildMembersInfoSearchVoProductKey(MembersInfoSearchVo membersInfoSearchVo, JSONObject jsonObject) {

        List<String> productCodesKeyList = membersInfoSearchVo.getProductCodesKeyList();
        List<List<String>> productCodes = membersInfoSearchVo.getProductCodes();
        if (CollectionUtils.isEmpty(productCodes)) {
            return;
        }
        boolean needNewkey = false;
        //存在key 并且 key对应的list有数据,完成绑定key 返回
        if (!CollectionUtils.isEmpty(productCodesKeyList)) {
            for (String key : productCodesKeyList) {

                List<String> productCodeList = sysCacheServiceRpc.getSelectEdList(key).getData();
                if (productCodeList.isEmpty()) {
                    needNewkey = true;
                    break;
                }
            }
        } else {//没有key
            needNewkey = true;
        }

        if (!needNewkey) {
            return;
        }

        //需要重新生成key
        productCodesKeyList = new ArrayList<>();
        // One key is produced per productCodes group, in the same order, so keys line up with
        // their groups by index.
        for (List<String> productCode : productCodes) {
            SysCacheVo sysCacheVo = new SysCacheVo();
            sysCacheVo.setCacheType(SelectTypeEnum.GOODS.getCode());
            sysCacheVo.setList(productCode);
            ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
            if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                productCodesKeyList.add(selectKeyByList.getData());
            } else {
                // A placeholder fills the slot when no key comes back. Without it, later keys
                // would shift onto the wrong group.
                productCodesKeyList.add("无效key");
            }
        }
        membersInfoSearchVo.setProductCodesKeyList(productCodesKeyList);
        jsonObject.put("productCodesKeyList", productCodesKeyList);


    }

    /**
     * Handles service-store and open-card-store keys independently. A key is kept when its cached
     * list is non-empty. It is rebuilt from the request's store IDs only when the key is blank or
     * its list is empty.
     */
    private void buildMembersInfoSearchVoStoreKey(MembersInfoSearchVo membersInfoSearchVo, JSONObject jsonObject) {
        String serviceStoreKey = membersInfoSearchVo.getServiceStoreKey();

        SearchExternalRequest<SearchStoreRequest> serviceStore = membersInfoSearchVo.getServiceStore();

        if (serviceStore != null) {
            //先判断key对应的list是否有数据,有 终止
            List<String> storeIdList = new ArrayList<>();
            if (StringUtils.isNotBlank(serviceStoreKey)) {
                storeIdList = sysCacheServiceRpc.getSelectEdList(serviceStoreKey).getData();
            }

            //key 对应的list 没有数据
            if (CollectionUtils.isEmpty(storeIdList)) {
                //生成key
                if (serviceStore != null && CollectionUtils.isNotEmpty(serviceStore.getList())) {
                    // Stores without a sysStoreId are dropped. The IDs are sent as strings.
                    List<String> sysStoreList = serviceStore.getList().stream().filter(s -> s.getSysStoreId() != null).map(s -> s.getSysStoreId() + "").collect(Collectors.toList());
                    SysCacheVo sysCacheVo = new SysCacheVo();
                    sysCacheVo.setCacheType(SelectTypeEnum.STORE.getCode());
                    sysCacheVo.setList(sysStoreList);
                    ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
                    // When no key comes back, the existing key value in the VO and JSON is left
                    // unchanged.
                    if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                        membersInfoSearchVo.setServiceStoreKey(selectKeyByList.getData());
                        jsonObject.put("serviceStoreKey", selectKeyByList.getData());
                    }
                }

            }

        }

        String openCardStoreKey = membersInfoSearchVo.getOpenCardStoreKey();
        SearchExternalRequest<SearchStoreRequest> openCardStore = membersInfoSearchVo.getOpenCardStore();
        if (openCardStore != null) {
            List<String> storeIdList = new ArrayList<>();
            if (StringUtils.isNotBlank(openCardStoreKey)) {
                storeIdList = sysCacheServiceRpc.getSelectEdList(openCardStoreKey).getData();
            }

            //key 对应的list 没有数据
            if (CollectionUtils.isEmpty(storeIdList)) {
                //生成key
                if (openCardStore != null && CollectionUtils.isNotEmpty(openCardStore.getList())) {
                    List<String> sysStoreList = openCardStore.getList().stream().filter(s -> s.getSysStoreId() != null).map(s -> s.getSysStoreId() + "").collect(Collectors.toList());
                    SysCacheVo sysCacheVo = new SysCacheVo();
                    sysCacheVo.setCacheType(SelectTypeEnum.STORE.getCode());
                    sysCacheVo.setList(sysStoreList);
                    ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
                    if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                        membersInfoSearchVo.setOpenCardStoreKey(selectKeyByList.getData());
                        jsonObject.put("openCardStoreKey", selectKeyByList.getData());
                    }
                }

            }

        }
    }

    /**
     * Same reuse-or-rebuild rule as the store keys, applied to service and open-card guides. The
     * check reads the ID list, but staff IDs are registered as strings under the STAFF cache type.
     */
    private void buildMembersInfoSearchVoGuideKey(MembersInfoSearchVo membersInfoSearchVo, JSONObject jsonObject) {
        String serviceGuideKey = membersInfoSearchVo.getServiceGuideKey();
        SearchExternalRequest<SearchGuideRequest> serviceGuide = membersInfoSearchVo.getServiceGuide();

        if (serviceGuide != null) {
            List<Long> guideIdList = new ArrayList<>();
            if (StringUtils.isNotBlank(serviceGuideKey)) {
                guideIdList = sysCacheServiceRpc.getSelectEdIdList(serviceGuideKey).getData();
            }
            //判断key对应的list是否有数据 为空 构建为key
            if (CollectionUtils.isEmpty(guideIdList)) {
                //生成key
                if (serviceGuide != null && CollectionUtils.isNotEmpty(serviceGuide.getList())) {


                    // Guides without a sysStaffId are dropped before the key is requested.
                    List<String> sysStaffIdList = serviceGuide.getList().stream().filter(s -> s.getSysStaffId() != null).map(s -> s.getSysStaffId() + "").collect(Collectors.toList());
                    SysCacheVo sysCacheVo = new SysCacheVo();
                    sysCacheVo.setCacheType(SelectTypeEnum.STAFF.getCode());
                    sysCacheVo.setList(sysStaffIdList);
                    ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
                    if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                        membersInfoSearchVo.setServiceGuideKey(selectKeyByList.getData());
                        jsonObject.put("serviceGuideKey", selectKeyByList.getData());
                    }
                }

            }

        }

        String openCardGuideKey = membersInfoSearchVo.getOpenCardGuideKey();
        SearchExternalRequest<SearchGuideRequest> openCardGuide = membersInfoSearchVo.getOpenCardGuide();
        if (openCardGuide != null) {
            List<Long> guideIdList = new ArrayList<>();
            if (StringUtils.isNotBlank(openCardGuideKey)) {
                guideIdList = sysCacheServiceRpc.getSelectEdIdList(openCardGuideKey).getData();
            }
            //判断key对应的list是否有数据 为空 构建为key
            if (CollectionUtils.isEmpty(guideIdList)) {
                //生成key
                if (openCardGuide != null && CollectionUtils.isNotEmpty(openCardGuide.getList())) {


                    List<String> sysStaffIdList = openCardGuide.getList().stream().filter(s -> s.getSysStaffId() != null).map(s -> s.getSysStaffId() + "").collect(Collectors.toList());
                    SysCacheVo sysCacheVo = new SysCacheVo();
                    sysCacheVo.setCacheType(SelectTypeEnum.STAFF.getCode());
                    sysCacheVo.setList(sysStaffIdList);
                    ResponseData<String> selectKeyByList = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
                    if (selectKeyByList != null && StringUtils.isNotBlank(selectKeyByList.getData())) {
                        membersInfoSearchVo.setOpenCardGuideKey(selectKeyByList.getData());
                        jsonObject.put("openCardGuideKey", selectKeyByList.getData());
                    }
                }

            }

        }
    }
}
