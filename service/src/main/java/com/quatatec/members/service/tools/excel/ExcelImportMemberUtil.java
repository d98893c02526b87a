/*
 * Imports a set of member rows in the background: each row is validated, then its level and
 * opening store are resolved, and the code checks whether the phone is already known offline. It
 * then opens a card in an external system and writes member_info rows plus channel-source records.
 * The outcome of each row is written back to its import record, either by updateMemberInfoImport
 * (status 0 with errorInfo) or by updateMemberInfoImportSuccess (status 1). When
 * mbrCorpAttributeDelegate reports a master brand for the company, the icrm connector route is
 * used and rows are written for more than one brand. Otherwise the connector login/opencard calls
 * are used, or ledengServiceRpc for brands listed in ledengSysBrandIList. The static validators
 * isMobile, isName, isSpecialChar and isValidDate supply the format rules.
 */
package com.quatatec.members.service.tools.excel;

import com.alibaba.fastjson.JSON;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.entity.icrm.AddVipRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipResponseVO;
import com.quatatec.connectorservice.entity.icrm.VipInformationRequestVO;
import com.quatatec.connectorservice.entity.icrm.VipInformationResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.po.MemberInfoImport;
import com.quatatec.members.facade.models.po.MemberInfoImportExample;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.service.mappers.MemberInfoImportMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * Spring singleton whose only instance fields are injected collaborators, so rows processed in one
 * call share nothing but these services and the per-call locals inside the lambda.
 */
@Component
@Slf4j
public class ExcelImportMemberUtil {

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private IcrmConnectorServiceFeign icrmConnectorServiceFeign;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private MemberInfoImportMapper memberInfoImportMapper;

    /**
     * Supplies the company's master brand, which chooses the open-card route, and the offline
     * company and brand codes stored on each inserted member.
     */
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    @Autowired
    private BrandServiceRpc brandServiceRpc;
    /**
     * Maps an opening store's offline code to the code sent as shop_code on the icrm addVip
     * request.
     */
    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;
    /**
     * Used only to write the two channel-source records after a member_info row is inserted for
     * the current brand.
     */
    @Autowired
    private StandardOpenCardService standardOpenCardService;
    /**
     * The SpEL expression splits the comma-separated property and Spring converts each piece to
     * Long; for example, a property value of "5,9" gives [5, 9]. Membership of the current brand
     * id selects ledengServiceRpc instead of connectorServiceFeign.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;
    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    /**
     * Used only to read the online brand, whose brand code is passed to ledengServiceRpc.
     */
    @Autowired
    IRedisCacheService iRedisCacheService;

    @Async
    public void addMemberImportExcel(Set<MemberInfoImport> memberRecordWithPhones, SysAccountPO currentUser, String batchNo) {
        memberRecordWithPhones.stream().forEach(member ->{
            log.info("deal with data to members:{}", JSON.toJSONString(member));
            String errorInfo = null;
            // Company and brand for lookups come from currentUser for every row, while
            // member.getBrandId() from the import record is used for the level lookups and the
            // connector login request.
            Long sysCompanyId = currentUser.getSysCompanyId();
            Long brandId = currentUser.getBrandId();
            // 手机号码为空 || 手机号格式不正确 || 已在线上存在
            String phone = member.getPhone();
            // Rejection pattern used throughout: set errorInfo, persist it with
            // updateMemberInfoImport (status 0), log, and return to the next row. Because checks
            // run in a fixed order, a row reports only its first failing rule.
            if(StringUtils.isEmpty(member.getPhone())){
                errorInfo = "手机号码为空";
                member.setErrorInfo(errorInfo);
                updateMemberInfoImport(member);
                log.warn("手机号码为空");
                return;
            }
            //去掉特殊符号
            phone = phone.replaceAll("[\\p{C}]", "");
            // This lookup uses the phone after control characters are stripped. Its result is
            // acted on only after the format check, so that error takes precedence over "线上已存在".
            List<MemberInfoModel> memberInfoModelList = memberInfoMapper.getMemberListByCompanyBrandAndPhone(sysCompanyId, brandId, phone);
            // Only Unicode control characters were stripped, so spaces survive. For example, "138
            // 1234 5678" still fails isMobile because it is not exactly eleven digits.
            if(!isMobile(phone)){
                errorInfo = "手机号码格式不正确";
                member.setErrorInfo(errorInfo);
                updateMemberInfoImport(member);
                log.warn("手机号码格式不正确");
                return;
            }
            if(CollectionUtils.isNotEmpty(memberInfoModelList)){
                errorInfo = "线上已存在";
                member.setErrorInfo(errorInfo);
                updateMemberInfoImport(member);
                log.warn("线上已存在");
                return;
            }
            // 检名
            String name = member.getName();
            // The name is optional. It is rejected when any character falls outside isName's
            // ranges or when isSpecialChar finds a symbol. For example, "Tom_Lee" passes isName
            // because '_' lies between 'Z' and 'a', but isSpecialChar matches '_', so the row is
            // rejected.
            if (StringUtils.isNotEmpty(name) && (!isName(name) || isSpecialChar(name))) {
                errorInfo = "姓名格式不正确";
                log.warn("姓名格式不正确");
                member.setErrorInfo(errorInfo);
                updateMemberInfoImport(member);
                return;
            }
            // 查日期
            String birthday = member.getBirthday();
            if (StringUtils.isNotEmpty(birthday)){
                // isValidDate re-formats the parsed date and compares it with the text, so an
                // impossible date such as "20230230" is rejected here rather than rolling over to
                // March.
                if (!isValidDate(birthday)) {
                    errorInfo = "生日格式错误";
                    member.setErrorInfo(errorInfo);
                    updateMemberInfoImport(member);
                    log.warn("生日格式错误");
                    return;
                }
                // This parse repeats one that isValidDate has already accepted, so the
                // ParseException branch is not expected to be taken for input that reached this
                // point.
                Date now = new Date();
                DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                Date date = null;
                try {
                    date = formatter.parse(birthday);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The parsed birthday is midnight of that day, so a birthday equal to today is not
                // after now and is accepted, while tomorrow's date is rejected.
                if (date.after(now)){
                    errorInfo = "生日不能超过当天";
                    member.setErrorInfo(errorInfo);
                    updateMemberInfoImport(member);
                    log.warn("生日不能超过当天");
                    return;
                }
            }
            // 会员性别
            String sex = member.getSex();
            // Only an exact "男" or "女" passes. An empty string skips this check and later reaches
            // the gender mappings as a non-null value that matches neither.
            if(StringUtils.isNotEmpty(sex)){
                if(!"男".equals(sex) && !"女".equals(sex)){
                    errorInfo = "性别格式不对";
                    member.setErrorInfo(errorInfo);
                    updateMemberInfoImport(member);
                    log.warn("性别格式不对");
                    return;
                }
            }

            //获取品牌最新等级
            MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(currentUser.getBrandId());

            // Default level used when the row has no level code: newLevelId from the member-system
            // configuration of the current user's brand. If that level is not found, the row keeps
            // its imported (empty) level code and name.
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(membersSysModel.getNewLevelId());
            // 卡等级
            String levelCode = member.getLevelCode();
            if (StringUtils.isNotEmpty(levelCode)){
                // The existence check runs against the import record's brand. On success, the
                // row's level code and name are replaced by the configured values, so later
                // requests and inserts use the stored offline code.
                Long id = memberLevelMapper.queryIdByOfflineCode(levelCode, member.getBrandId());
                if (id == null){
                    errorInfo = "卡等级不存在";
                    member.setErrorInfo(errorInfo);
                    updateMemberInfoImport(member);
                    log.warn("卡等级不存在");
                    return;
                }else{
                    MbrLevelModel model = memberLevelMapper.queryLevelModelByOfflineCode(levelCode,member.getBrandId());
                    member.setLevelCode(model.getOfflineLevelCode());
                    member.setLevelName(model.getLevelName());
                }
            }else{
                if(mbrLevelModel != null){
                    member.setLevelName(mbrLevelModel.getLevelName());
                    member.setLevelCode(mbrLevelModel.getOfflineLevelCode());
                }
            }

            //开卡门店code
            String openCardStoreCode = member.getStoreCode();
            //开卡门店的id，用于插库使用
            Long openCardStoreId = null;
            // The store is looked up by offline code within the company only; whether it belongs
            // to the current brand is checked below.
            if (StringUtils.isNotEmpty(openCardStoreCode)){
                //根据开卡门店code和企业id查询门店
                ResponseData<SysStorePo> storePoResponseData = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(openCardStoreCode, currentUser.getSysCompanyId());
                Long sysBrandId = currentUser.getBrandId();
                // A null response or any non-success code rejects the row before the store data is
                // read.
                if (storePoResponseData==null||storePoResponseData.getCode()!=SysResponseEnum.SUCCESS.getCode()){
                    log.warn("店铺code:{},在企业id:{},品牌id:{},下不存在",openCardStoreCode,sysCompanyId,brandId);
                    errorInfo = "店铺不存在";
                    member.setErrorInfo(errorInfo);
                    updateMemberInfoImport(member);
                    return ;
                }
                //也许会员是集合店的...
                SysStorePo sysStorePo = storePoResponseData.getData();
                String slaveBrandId = sysStorePo.getSlaveSysBrandId();
                Long masterBrandId = sysStorePo.getSysBrandId();
                // slaveSysBrandId is a String, hence the String.valueOf comparison. A collection
                // store is accepted when the current brand is either its slave or its master
                // brand. If neither matches, the row is rejected.
                if (slaveBrandId!=null) {
                    log.info("是集合店 storeCode:{},对应的slaveBrandId:{}",openCardStoreCode,slaveBrandId);
                    if (slaveBrandId.equals(String.valueOf(sysBrandId))||masterBrandId.equals(sysBrandId)) {
                        String storeName = storePoResponseData.getData().getStoreName();
                        String storeCode = storePoResponseData.getData().getSysStoreOfflineCode();
                        member.setStoreName(storeName);
                        member.setStoreCode(storeCode);
                        openCardStoreId = storePoResponseData.getData().getSysStoreId();
                    } else {
                        log.warn("店铺code:{},在品牌id:{},下不存在",openCardStoreCode,currentUser.getBrandId());
                        errorInfo = "店铺在品牌下不存在";
                        member.setErrorInfo(errorInfo);
                        updateMemberInfoImport(member);
                        return ;
                    }
                }else {
                    // For a store without a slave brand, its master brand must equal the current
                    // brand. The imported store code is then overwritten with the store's
                    // canonical offline code, and its id is kept for the insert.
                    if (!sysBrandId.equals(masterBrandId)){
                        log.warn("店铺code:{},在品牌id:{},下不存在",openCardStoreCode,currentUser.getBrandId());
                        errorInfo = "店铺在品牌下不存在";
                        member.setErrorInfo(errorInfo);
                        updateMemberInfoImport(member);
                        return ;
                    }

                    String storeName = storePoResponseData.getData().getStoreName();
                    String storeCode = storePoResponseData.getData().getSysStoreOfflineCode();
                    member.setStoreName(storeName);
                    member.setStoreCode(storeCode);
                    openCardStoreId = storePoResponseData.getData().getSysStoreId();
                }


            }else{
                // When the row names no store, the brand's configured default store is used. If
                // none is configured, the store code and openCardStoreId stay null. If the lookup
                // fails, only a warning is logged and the row continues without a store.
                Long defaultOpenCardStoreId = membersSysModel.getOpenCardStoreId();
                if (defaultOpenCardStoreId == null) {
                    member.setStoreCode(null);
                } else {
                    ResponseData<SysStoreVo> responseData = storeServiceRpc.getSysStoreById(defaultOpenCardStoreId);
                    if (responseData != null && responseData.getData() != null) {
                        member.setStoreName(responseData.getData().getStoreName());
                        member.setStoreCode(responseData.getData().getSysStoreOfflineCode());
                        //开卡门店id
                        openCardStoreId = responseData.getData().getSysStoreId();
                    } else {
                        log.warn("调用 centerStage storeServiceRpc 失败");
                    }
                }
            }

            // currentBrandCode is read only by log statements below, so a failed brand lookup
            // leaves it null without rejecting the row.
            String currentBrandCode = null;
            //获取品牌
            ResponseData<SysBrandPo> brandPoResponseData = brandServiceRpc.getBrandByID(currentUser.getBrandId());
            if(brandPoResponseData != null && brandPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()){
                currentBrandCode = brandPoResponseData.getData().getBrandCode();
            }

            if (CollectionUtils.isEmpty(memberInfoModelList)){

                // Whether the company has a master brand decides the route: the icrm connector
                // branch when it does, the connector or ledeng branch when it does not.
                SysBrandPo masterBrandPo = mbrCorpAttributeDelegate.findMasterBrand(currentUser.getSysCompanyId());
                log.info("查询到的masterBrandPo:{}", JSON.toJSONString(masterBrandPo));

                if(masterBrandPo != null){
                    //该集团下有集团卡，判断是否是361
                    log.info("查到集团卡信息,is 361 data");
                    //查询线下是否存在
                    String mobile = member.getPhone();
                    //调icrmConnector获取会员详细信息
                    VipInformationRequestVO vipInformationRequestVO = new VipInformationRequestVO();
                    // The query and the open-card checks use member.getPhone(), the value as
                    // imported. The stripped phone is what was validated and is what addVip sends
                    // as tel.
                    vipInformationRequestVO.setData(mobile);
                    vipInformationRequestVO.setSource("999");
                    vipInformationRequestVO.setOrg_code("000");
                    vipInformationRequestVO.setBrandId(currentUser.getBrandId());

                    Result<VipInformationResponseVO> result = icrmConnectorServiceFeign.getVipInformation(vipInformationRequestVO);
                    log.info("361 手机号:{},调用icrmConnectorServiceFeign.getVipInformation返回:{}", mobile, JSON.toJSONString(result));
                    // A success code from getVipInformation is treated as the phone already
                    // existing offline, so the row fails with "线下已存在" and no card is opened. A
                    // null result or any other code proceeds to addVip. No return is needed
                    // because nothing follows this branch for the row.
                    if(result != null && result.getCode() == SysResponseEnum.SUCCESS.getCode()){
                        errorInfo = "线下已存在";
                        log.warn("手机号:{},线下已存在", mobile);
                        member.setErrorInfo(errorInfo);
                        updateMemberInfoImport(member);

                    }else {
                        // The request carries the normalized level code and, through the shop-code
                        // lookup below, the canonical store code set during store resolution.
                        AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
                        addVipRequestVO.setBirthday(member.getBirthday());
                        addVipRequestVO.setLevel_code(member.getLevelCode());
                        addVipRequestVO.setBrandId(currentUser.getBrandId());
                        addVipRequestVO.setTel(phone);
                        addVipRequestVO.setChannel("0");
                        addVipRequestVO.setSource("999");
                        addVipRequestVO.setOrg_code("000");
                        //根据excel的情况 拼装性别：1 男，2 女
                        String genderFor361 = null;
                        // This route sends "1" for 男 and "2" for 女. A null or empty sex sends
                        // null.
                        if (sex != null) {
                            if ("男".equals(sex))
                                genderFor361 = "1";
                            else if ("女".equals(sex)) {
                                genderFor361 = "2";
                            }
                        }

                        addVipRequestVO.setCustomer_sex(genderFor361);
                        addVipRequestVO.setCustomer_name(member.getName());
                        //根据开卡门店查询361 store code，无则不传
                        ResponseData<String> icrmCodeByOriginStoreCode = cus361StoreCodeMappingServiceRpc.getIcrmCodeBySapCode(member.getStoreCode());
                        // shop_code is sent only when the mapping call succeeds with a non-empty
                        // code; otherwise the field is left unset.
                        if (icrmCodeByOriginStoreCode.getCode()==SysResponseEnum.SUCCESS.getCode()&&StringUtils.isNotEmpty(icrmCodeByOriginStoreCode.getData())){
                            addVipRequestVO.setShop_code(icrmCodeByOriginStoreCode.getData());
                        }
                        Result<AddVipResponseVO> addVipResponseVoResult = icrmConnectorServiceFeign.addVip(addVipRequestVO);

                        AddVipResponseVO addVipResponseVO = null;
                        // On addVip failure no member_info row is written and the import record is
                        // marked failed.
                        if(addVipResponseVoResult == null || addVipResponseVoResult.getCode() != SysResponseEnum.SUCCESS.getCode()){
                            log.warn("调用connector addVip失败");
                            errorInfo = "调用connector addVip失败";
                            member.setErrorInfo(errorInfo);
                            updateMemberInfoImport(member);
                            return;
                        }else{
                            // The addVip payload supplies card number, erpId, address and points
                            // to each insertMemberImportToMemberInfo call below, with the
                            // open-card response passed as null.
                            addVipResponseVO = addVipResponseVoResult.getTData();
                            log.info("currentBrandCode:{},masterBrandCode:{}", currentBrandCode, masterBrandPo.getBrandCode());
                            //当前品牌是否是集团卡
                            if(currentUser.getBrandId().equals(masterBrandPo.getSysBrandId())){
                                //是集团卡
                                log.info("is jt card:{}", currentBrandCode);
                                // The current brand is itself the master brand, so member rows are
                                // written for every brand the company returns, excluding brand
                                // code "361CQ".
                                ResponseData<List<SysBrandPo>> brandResponse = brandServiceRpc.getCompanyBrands(currentUser.getSysCompanyId());
                                if(brandResponse != null && brandResponse.getCode() == SysResponseEnum.SUCCESS.getCode()){
                                    //是集团卡，则集团下所有品牌添加(除家族品牌)会员信息（member_info）
                                    try{
                                        // Each brand gets its own member_info row with a fresh
                                        // memberCode but the same card number and erpId from
                                        // addVip. The row's level id is resolved against that
                                        // brand.
                                        for (SysBrandPo sysBrandPo: brandResponse.getData()) {
                                            //是否是家族品牌
                                            if (!"361CQ".equals(sysBrandPo.getBrandCode())) {
                                                MemberInfoModel memberAdd = insertMemberImportToMemberInfo(currentUser, sysBrandPo.getSysBrandId(), null, addVipResponseVO, member, openCardStoreId);
                                                // Channel-source records are written once, only for
                                                // the row belonging to the current brand: the
                                                // centerstage source with flag 0 and the
                                                // offline-store source with flag 1.
                                                if (currentUser.getBrandId().equals(sysBrandPo.getSysBrandId())) {
                                                    log.info("20231201新渠道来源");
                                                    standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(sysBrandPo.getSysCompanyId(), sysBrandPo.getSysBrandId(), memberAdd.getMemberCode(),"$biz_crm_centerstage",0, new Date()));
                                                    log.info("20231201新渠道来源");
                                                    standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(memberAdd.getSysCompanyId(), memberAdd.getBrandId(), memberAdd.getMemberCode(),"$biz_offline_store",1, new Date()));
                                                }
                                            }
                                        }
                                    }catch (Exception e){
                                        // Any exception stops the loop, so later brands get no
                                        // row, and rows already inserted for earlier brands are
                                        // not removed by this code. A DuplicateKeyException is
                                        // reported as a duplicate erpId; anything else is reported
                                        // as a sync failure.
                                        log.warn("phone：{}，插入会员表失败:{}", phone, ExceptionUtils.getStackTrace(e));
                                        if (e instanceof DuplicateKeyException) {
                                            errorInfo = "开卡失败,erpId重复";
                                        } else {
                                            errorInfo = "开卡失败,会员同步线上失败";
                                        }
                                        member.setErrorInfo(errorInfo);
                                        updateMemberInfoImport(member);
                                        return;
                                    }
                                }else{
                                    log.warn("调用 centerControl brandServiceRpc.getCompanyBrands失败 ");
                                    errorInfo = "开卡失败,会员同步线上失败";
                                    member.setErrorInfo(errorInfo);
                                    updateMemberInfoImport(member);
                                    return;
                                }
                            }else{
                                //添加会员信息（member_info）
                                try{
                                    log.info("is not jt card:{}", currentBrandCode);
                                    log.info("开始在:{},插入会员数据", currentUser.getBrandId());
                                    // The current brand is not the master: its own row and channel
                                    // records are written first, then a copy under the master
                                    // brand. A failure of that copy lands in the same catch after
                                    // the current brand's row already exists.
                                    MemberInfoModel memberAdd = insertMemberImportToMemberInfo(currentUser, currentUser.getBrandId(), null, addVipResponseVO, member, openCardStoreId);

                                    log.info("20231201新渠道来源");
                                    standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(currentUser.getSysCompanyId(), currentUser.getBrandId(), memberAdd.getMemberCode(),"$biz_crm_centerstage",0, new Date()));
                                    log.info("20231201新渠道来源");
                                    standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(currentUser.getSysCompanyId(), currentUser.getBrandId(), memberAdd.getMemberCode(),"$biz_offline_store",1, new Date()));
                                    log.info("开始在集团卡:{}插入会员数据", masterBrandPo.getSysBrandId());
                                    //同步到集团卡
                                    insertMemberImportToMemberInfo(currentUser, masterBrandPo.getSysBrandId(), null, addVipResponseVO, member, openCardStoreId);
                                }catch (Exception e){
                                    log.warn("phone：{}，插入会员表失败:{}", phone, ExceptionUtils.getStackTrace(e));
                                    if (e instanceof DuplicateKeyException) {
                                        errorInfo = "开卡失败,erpId重复";
                                    } else {
                                        errorInfo = "开卡失败,会员同步线上失败";
                                    }
                                    member.setErrorInfo(errorInfo);
                                    updateMemberInfoImport(member);
                                    return;
                                }

                            }
                            // Reached only when neither sub-branch returned, that is, after every
                            // required member_info insert succeeded.
                            updateMemberInfoImportSuccess(member, currentUser, batchNo);
                        }

                    }

                }else{
                    //不是361 调用connector开卡
                    MemberLoginRequestVO memberLoginResponseVO = new MemberLoginRequestVO();
                    String mobile = member.getPhone();
                    memberLoginResponseVO.setPhone(mobile);
                    memberLoginResponseVO.setBrandId(member.getBrandId());

                    Result<MemberLoginResponseVO> result;

                    // Brands in ledengSysBrandIList query ledengServiceRpc using the brand code
                    // from the Redis cache; other brands use connector login. In both cases a
                    // success code means the phone already exists offline.
                    if(CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(brandId)){
                        String brandCode = iRedisCacheService.getOnlineBrand(sysCompanyId, brandId).getBrandCode();
                        result = ledengServiceRpc.queryMemberInfo(brandCode, phone);
                    }else{
                        result = connectorServiceFeign.login(memberLoginResponseVO);
                    }

                    if(SysResponseEnum.SUCCESS.getCode() == result.getCode()){
                        errorInfo = "线下已存在";
                        log.warn("手机号:{},线下已存在", mobile);
                        member.setErrorInfo(errorInfo);
                        updateMemberInfoImport(member);
                    }else{
                        //组装容器数据
                        MemberOpenCardRequestVO memberOpenCardRequestVO  = new MemberOpenCardRequestVO();
                        memberOpenCardRequestVO.setBirthday(member.getBirthday());
                        memberOpenCardRequestVO.setLevelCode(member.getLevelCode());
                        memberOpenCardRequestVO.setOpenStoreCode(member.getStoreCode());
                        memberOpenCardRequestVO.setPhone(mobile);
                        memberOpenCardRequestVO.setLevelCode(member.getLevelCode());
                        memberOpenCardRequestVO.setBirthday(birthday);
                        //会员"性别，1：男；0：女；2：未知"}
                        Integer gender = null;
                        // This route sends 1 for 男 and 0 for 女. An empty string, which skipped the
                        // sex check, becomes 2, and null stays null.
                        if (sex != null) {
                            if ("男".equals(sex))
                                gender = 1;
                            else if ("女".equals(sex)) {
                                gender = 0;
                            }else{
                                gender = 2;
                            }
                        }
                        memberOpenCardRequestVO.setGender(gender);
                        memberOpenCardRequestVO.setBrandId(brandId);
                        memberOpenCardRequestVO.setOpenStoreCode(member.getStoreCode());
                        memberOpenCardRequestVO.setName(member.getName());
                        //开卡
                        MemberOpenCardResponseVO memberOpenCardResponseVO = null;
                        log.info("调用connector opencard param:{}",JSON.toJSONString(memberOpenCardRequestVO));
                        Result<MemberOpenCardResponseVO> openCardResult;

                        // Same brand test as for the query. For ledeng brands the request also
                        // gets the cached offline brand code before addMember is called.
                        if(CollectionUtils.isNotEmpty(ledengSysBrandIList) &&ledengSysBrandIList.contains(memberOpenCardRequestVO.getBrandId())) {
                            String brandCode = iRedisCacheService.getOnlineBrand(sysCompanyId,brandId).getBrandCode();
                            memberOpenCardRequestVO.setOfflineBrandCode(brandCode);
                            openCardResult = ledengServiceRpc.addMember(memberOpenCardRequestVO);
                        } else {
                            openCardResult = connectorServiceFeign.opencard(memberOpenCardRequestVO);
                        }

                        // A null result or any non-success code fails the row before any
                        // member_info insert.
                        if(openCardResult == null || openCardResult.getCode() != SysResponseEnum.SUCCESS.getCode()){
                            log.warn("phone：{}，调用connector openCard失败:{}", phone, JSON.toJSONString(openCardResult));
                            errorInfo = "开卡失败";
                            member.setErrorInfo(errorInfo);
                            updateMemberInfoImport(member);
                            return;
                        }else{
                            log.info("调用线下开卡成功，返回:{}", JSON.toJSONString(openCardResult));
                            memberOpenCardResponseVO = openCardResult.getTData();
                            //插入会员表
                            MemberInfoModel memberAdd = null;
                            try{
                                // Only the current brand gets a row on this route. It is built
                                // from the open-card response, with the addVip payload null.
                                memberAdd = insertMemberImportToMemberInfo(currentUser, currentUser.getBrandId(), memberOpenCardResponseVO, null,member,openCardStoreId);
                            }catch (Exception e){
                                log.warn("phone：{}，插入会员表失败:{}", phone, ExceptionUtils.getStackTrace(e));
                                if (e instanceof DuplicateKeyException) {
                                    errorInfo = "开卡失败,erpId重复";
                                } else {
                                    errorInfo = "开卡失败,会员同步线上失败";
                                }
                                member.setErrorInfo(errorInfo);
                                updateMemberInfoImport(member);
                                return;
                            }
                            //记录新渠道来源
                            log.info("20231201新渠道来源");
                            // Channel-source records are written only after the insert succeeded,
                            // and the row is then marked successful.
                            standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(currentUser.getSysCompanyId(), currentUser.getBrandId(), memberAdd.getMemberCode(),"$biz_crm_centerstage",0, new Date()));
                            log.info("20231201新渠道来源");
                            standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(currentUser.getSysCompanyId(), currentUser.getBrandId(), memberAdd.getMemberCode(),"$biz_offline_store",1, new Date()));
                            updateMemberInfoImportSuccess(member, currentUser, batchNo);
                        }
                    }
                }
            }else{
                errorInfo = "线上已存在";
                member.setErrorInfo(errorInfo);
                updateMemberInfoImport(member);
            }
        });
    }


    /***
     * 验证是否是合法手机号
     * @param phone
     * @return
     */
    public static boolean isMobile(String phone) {
        Pattern p = null;
        Matcher m = null;
        boolean isMatch = false;

        String regex1 = "^[1][3,4,5,7,8][0-9]{9}$";

        //号段：13-19
        String regex2 = "^[1][3-9][0-9]{9}$";
        // Eleven digits: a leading 1, a second digit 3 to 9, then nine more digits. "13812345678"
        // matches, while "12812345678" and a ten-digit number do not.
        p = Pattern.compile(regex2);
        m = p.matcher(phone);
        isMatch = m.matches();
        return isMatch;
    }


    /**
     * 验证名字
     * @param name
     * @return
     */
    public static boolean isName(String name) {
        // Checks each UTF-16 char in turn and stops at the first one outside both ranges. An empty
        // name returns true, because the loop body never runs.
        char[] charArray = name.toCharArray();
        boolean result = true;
        for (int i = 0; i < charArray.length; i++) {
            boolean ex1 = charArray[i] >= 0x2e80 && charArray[i] <= 0x9fd0;
            // The range 'A'..'z' also covers the six ASCII characters between 'Z' and 'a', such as
            // '_' and '['. isSpecialChar is what excludes some of those.
            boolean ex2 = (charArray[i] >= 'A' && charArray[i] <= 'z');
            result = ex1 || ex2;
            if (!result) {
                break;
            }
        }

        return result;

    }

    /**
     * 验证是否含有符号
     * @param text
     * @return
     */
    public static boolean isSpecialChar(String text) {
        // The pattern lists ASCII and full-width punctuation, the space, and newline, carriage
        // return and tab.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        /*正则表达式用于查找特殊字符*/
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        // find() succeeds when any single character anywhere in the text matches, so "张 三" is
        // reported as containing a symbol because of its space.
        return m.find();

    }

    /***
     * 验证时间是否是yyyyMMdd的格式
     * @param dateText
     * @return
     */
    public static boolean isValidDate(String dateText) {
        DateFormat formatter;
        // A new SimpleDateFormat is created per call because the class keeps mutable parse state
        // and is not safe to share across the async threads that call this.
        formatter = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = formatter.parse(dateText);
            // The lenient parser accepts overflowing fields and trailing text, so the round trip
            // catches them. "20230230" parses to 2023-03-02, which formats to "20230302", and
            // "20230101x" formats to "20230101"; neither equals its input, so both return false.
            // Null or unparseable text returns false through the catch.
            return dateText.equals(formatter.format(date));
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Marks a row successful (status 1) and stamps the batch number. Rows are matched by the
     * current user's company and brand, the phone and the batch.
     */
    public void updateMemberInfoImportSuccess(MemberInfoImport member,SysAccountPO currentUser, String batchNo){
        member.setImportStatus(1);
        member.setMbrMemberExportId(null);
        member.setBatchNo(batchNo);

        MemberInfoImportExample memberInfoImportExample = new MemberInfoImportExample();
        // Rows already at status 0 are excluded, so a row marked failed is never turned into a
        // success by this update.
        memberInfoImportExample.createCriteria().andSysCompanyIdEqualTo(currentUser.getSysCompanyId())
                .andBrandIdEqualTo(currentUser.getBrandId())
                .andPhoneEqualTo(member.getPhone())
                .andBatchNoEqualTo(batchNo)
                .andImportStatusNotEqualTo(0);
        memberInfoImportMapper.updateByExampleSelective(member, memberInfoImportExample);
    }

    /**
     * Marks a failure (status 0), carrying the row's errorInfo. Rows are matched by the record's
     * own company, brand, phone and batch rather than the current user's.
     */
    public void updateMemberInfoImport(MemberInfoImport memberInfoImport){
        //如果更新的是失败的信息，那种把mbrMemberExportId = null
        memberInfoImport.setMbrMemberExportId(null);
        memberInfoImport.setImportStatus(0);
        MemberInfoImportExample memberInfoImportExample = new MemberInfoImportExample();
        // Rows already at status 1 are excluded, so a later failure cannot overwrite a success
        // with the same keys.
        memberInfoImportExample.createCriteria().andSysCompanyIdEqualTo(memberInfoImport.getSysCompanyId())
                .andBrandIdEqualTo(memberInfoImport.getBrandId())
                .andPhoneEqualTo(memberInfoImport.getPhone())
                .andBatchNoEqualTo(memberInfoImport.getBatchNo())
                .andImportStatusNotEqualTo(1);
        memberInfoImportMapper.updateByExampleSelective(memberInfoImport, memberInfoImportExample);
    }

    /**
     * Builds and inserts one member_info row for brandId, taking the external data from whichever
     * response is non-null. It returns the inserted model so callers can read the new memberCode
     * for channel-source records.
     */
    public MemberInfoModel insertMemberImportToMemberInfo(SysAccountPO currentUser, Long brandId,
                                                          MemberOpenCardResponseVO memberOpenCardResponseVO,
                                                          AddVipResponseVO addVipResponseVO,
                                                          MemberInfoImport memberInfoImport, Long openCardStoreId){
        MemberInfoModel member = new MemberInfoModel();
        Date date = new Date();
        member.setSysCompanyId(currentUser.getSysCompanyId());
        member.setBrandId(brandId);
        // Each call generates a new memberCode, so the same imported row written under several
        // brands gets a different code per brand.
        member.setMemberCode(UUIDUtil.getUuid16());
        member.setOpenCardTime(new Date());
        if(memberOpenCardResponseVO != null){
            member.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
            member.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
            member.setErpId(memberOpenCardResponseVO.getErpId());
            member.setCity(memberOpenCardResponseVO.getCity());
            member.setCounty(memberOpenCardResponseVO.getCounty());
            member.setAddress(memberOpenCardResponseVO.getAddress());
            member.setCountIntegral(memberOpenCardResponseVO.getCountIntegeral());
        }

        // When both responses are given, these addVip values overwrite the open-card values set
        // above. The callers here always pass exactly one of them.
        if(addVipResponseVO != null){
            member.setCardNo(addVipResponseVO.getVip_code());
            member.setOfflineCardNo(addVipResponseVO.getVip_code());
            member.setErpId(addVipResponseVO.getCustomer_code());
            member.setCity(addVipResponseVO.getCity());
            member.setCounty(addVipResponseVO.getCountry());
            member.setAddress(addVipResponseVO.getAddress());
            member.setCountIntegral(addVipResponseVO.getCountIntegeral());
            member.setEmail(addVipResponseVO.getEmail());
        }

        member.setName(memberInfoImport.getName());
        String sex = memberInfoImport.getSex();
        //会员"性别，2男 1女 3未知"
        String gender = null;
        // member_info stores 2 for 男, 1 for 女 and 3 for any other non-null value, including the
        // empty string. These codes differ from both connector mappings above.
        if (sex != null) {
            if ("男".equals(sex))
                gender = "2";
            else if ("女".equals(sex))
                gender = "1";
            else{
                gender = "3";
            }
        }
        member.setGender(gender);
        member.setPhone(memberInfoImport.getPhone());
        member.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());

        String birthday = memberInfoImport.getBirthday();
        if (birthday != null){
            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date birth = null;
            try {
                birth = formatter.parse(birthday);
                // birthdayMd keeps month and day from the yyyyMMdd text; for example, "19900315"
                // gives "0315". It is set only when the parse succeeds, and a parse failure leaves
                // birthday null.
                member.setBirthdayMd(birthday.substring(4,8));
            } catch (Exception e) {
                e.printStackTrace();
            }
            member.setBirthday(birth);
        }
        member.setOpenCardTime(new Date());
        //推广渠道
        member.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        //入会渠道
        member.setOpenCardChannelId(OpenCardChannelEnum.IMPORT_CHANNEL.getCode());
        //获取所有入会渠道
        String allChannelIds = OpenCardChannelEnum.IMPORT_CHANNEL.getCode().toString().concat(",").concat(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        // Two channel codes joined by a comma, the import channel first and the offline channel
        // second.
        member.setAllChannelIds(allChannelIds);
        log.info("openCardStoreId:{}",openCardStoreId);
        member.setOpenCardStoreId(openCardStoreId);
        //默认服务门店为开卡门店
        member.setServiceStoreId(openCardStoreId);



        // The level id is looked up with the target brandId, not the current user's brand. In the
        // multi-brand case, each row therefore gets that brand's level for the same offline code.
        if (memberInfoImport.getLevelCode() != null) {
            log.info("levelCode:{}", memberInfoImport.getLevelCode());
            member.setLevelId(memberLevelMapper.queryLevelIdByOfflineCode(memberInfoImport.getLevelCode(), brandId));
        }

        // Member-system id and opening guide come from the target brand's configuration. When none
        // exists they stay unset, and the guide block below does nothing.
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        if (membersSysModel != null) {
            member.setMemberSysId(membersSysModel.getMemberSysDefId());
            member.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());

            //查询开卡导购对应的信息，设置对应的code
            if (membersSysModel.getOpenCardGuideId() == null) {
                member.setOpenCardGuideCode(null);
            }
            else {
                ResponseData<SysStaffPo> responseData = staffServiceRpc.getStaffById(membersSysModel.getOpenCardGuideId());
                if (responseData != null && responseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                    log.info("调用staffServiceRpc.getStaffById 返回:{}", JSON.toJSONString(responseData));
                    String openCardGuideCode = responseData.getData().getStaffCode();
                    member.setOpenCardGuideCode(openCardGuideCode);
                } else {
                    log.warn("调用staffServiceRpc.getStaffById 失败");
                }
            }
        }

        member.setCardUseStatus(1);
        member.setValid(1);
        // Offline company and brand codes are taken from the current user's company and brand even
        // when brandId is another brand.
        member.setOfflineCompanyCode(mbrCorpAttributeDelegate.getOfflineCompanyCode(currentUser.getSysCompanyId()));
        member.setOfflineBrandCode(mbrCorpAttributeDelegate.getOfflineBrandCode(currentUser.getBrandId()));
        // The guide lookup is repeated from the same openCardGuideId. A null id clears the code,
        // while a failed call keeps whatever the earlier block set.
        Long openCardGuideId = membersSysModel == null ? null : membersSysModel.getOpenCardGuideId();

        if (openCardGuideId == null) {
            member.setOpenCardGuideCode(null);
        } else {
            ResponseData<SysStaffPo> responseData = staffServiceRpc.getStaffById(membersSysModel.getOpenCardGuideId());
            if (responseData != null && responseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                log.info("调用staffServiceRpc.getStaffById 返回:{}", JSON.toJSONString(responseData));
                String openCardGuideCode = responseData.getData().getStaffCode();
                member.setOpenCardGuideCode(openCardGuideCode);
            } else {
                log.warn("调用staffServiceRpc.getStaffById 失败");
            }
        }
        // The store and level codes are the canonical values written onto the import record during
        // validation in addMemberImportExcel.
        member.setOpenCardStoreCode(memberInfoImport.getStoreCode());
        member.setOfflineLevelCode(memberInfoImport.getLevelCode());
        //会员开卡场景
        member.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
        member.setCreateDate(date);
        member.setModifiedDate(date);
        // Exceptions from the insert, including DuplicateKeyException on the erpId, propagate to
        // the caller, which maps them to the row's errorInfo.
        memberInfoMapper.insertSelective(member);

        return member;
    }
}
