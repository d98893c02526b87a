/*
 * Keeps one membership-card configuration record per brand, creating, updating and reading it
 * through MemberSysMapper and adding store and staff names fetched over RPC. The save methods all
 * run in the same order: check the request, read the current record, insert or update it, then
 * remove and re-add the level-up job through the async service, and last update the Tmall level
 * mapping when the new-member level changed. The permission checks read the brand's record, or
 * every record of the company, and compare a member's store or guide against the open-card store,
 * the open-card guide and the comma-separated list of selected store ids. The selected stores are
 * also turned into and read back from cache keys through the cache RPC service.
 */
package com.quatatec.members.service.services.inner;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.centerstageservice.consts.SelectTypeEnum;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SelectCacheKeyVo;
import com.quatatec.centerstageservice.models.vo.SysCacheVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysCacheServiceRpc;
import com.quatatec.channelsservice.models.po.TmMerchatPO;
import com.quatatec.channelsservice.rpc.TmallServiceFeign;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.po.MbrCheckGradePO;
import com.quatatec.members.facade.models.po.MbrGrowthConfigPO;
import com.quatatec.members.facade.models.po.MbrGrowthConfigPOExample;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MbrCheckGradeService;
import com.quatatec.members.facade.service.inner.MbrTmallConfigService;
import com.quatatec.members.facade.service.inner.MemberSysService;
import com.quatatec.members.facade.vo.MembersSysVo;
import com.quatatec.members.facade.vo.taobao.TaoBaoLevelRelationVo;
import com.quatatec.members.facade.vo.taobao.TaoBaoMemberSysRequestVo;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.mappers.MbrGrowthConfigPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberSysServiceImpl implements MemberSysService {

    private static final Logger log = LoggerFactory.getLogger(MemberSysServiceImpl.class);

    /**
     * Source of every configuration read and write here: by brand, by company and brand, or by all
     * records of a company.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private TmallServiceFeign tmallServiceFeign;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private JobUtil jobUtil;

    /**
     * Removes and adds the scheduled level-up job for a configuration; the save methods call it
     * after the record has been written.
     */
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    /**
     * Read only by canLevelUp, to see whether growth-value level-up is already switched on for the
     * brand.
     */
    @Autowired
    private MbrGrowthConfigPOMapper growthConfigPoMapper;

    @Autowired
    private MbrTmallConfigService mbrTmallConfigService;

    @Autowired
    private MbrCheckGradeService mbrCheckGradeService;

    /**
     * Turns a selected-store id list into a cache key and back; used by dealStore and
     * getSelectStoreKeyVo.
     */
    @Autowired
    private SysCacheServiceRpc sysCacheServiceRpc;
    /**
     * Value of cardNoMethod that makes produceCarNo build the card number as prefix plus phone.
     */
    private static final Integer PREFIXION_PHONE = 1;

    /**
     * Value of cardNoMethod compared in produceCarNo's second branch.
     */
    private static final Integer PREFIXION_SERIAL = 2;

    /**
     * Creates a brand's configuration only when none exists yet; on success it returns an empty
     * ResponseData with nothing set on it.
     */
    @Override
    public ResponseData addMemberSys(MembersSysModel membersSysModel) throws MemberException {
        log.info("enter memberSys addMemberSys method !");
        ResponseData result = new ResponseData();
        // Any existing row for the brand, counted by brandId alone, makes the call fail with a
        // message and no insert.
        int count = memberSysMapper.queryCount(membersSysModel.getBrandId());
        if (count > 0) {
            result.setMessage("该品牌已存在会员卡体系!");
            result.setCode(SysResponseEnum.FAILED.getCode());
            return result;
        }
        // The generated code is set on the model before the insert so the new row is stored with
        // it.
        membersSysModel.setMemberSysCode(UUIDUtil.getUuid16());
        memberSysMapper.insertSelective(membersSysModel);
        return result;
    }

    /**
     * Returns the brand's record, or null data when there is none, with defaultStoreName filled in
     * when an open-card store is set and the store lookup works.
     */
    @Override
    public ResponseData<MembersSysModel> queryMemberSysInfo(long brandId) {
        log.info("enter memberSys queryMemberSysInfo method !");
        ResponseData<MembersSysModel> result = new ResponseData();
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        if (membersSysModel != null && membersSysModel.getOpenCardStoreId() != null) {
            ResponseData<SysStoreVo> storeVoResponseData = null;
            // A failed store lookup is only logged, so the record is still returned, just without
            // the store name.
            try
            {
                storeVoResponseData = storeServiceRpc.getSysStoreById(membersSysModel.getOpenCardStoreId());
            }catch (Exception e){
                log.error(e.getMessage());
                e.printStackTrace();
            }
            // The name is used only when the response exists, its code is not FAILED and it
            // carries data.
            if (storeVoResponseData != null && storeVoResponseData.getCode() != SysResponseEnum.FAILED.getCode()
                    && storeVoResponseData.getData() != null) {
                membersSysModel.setDefaultStoreName(storeVoResponseData.getData().getStoreName());
            }
        }
        result.setData(membersSysModel);
        return result;
    }

    /**
     * Applies a selective update by primary key and returns an empty ResponseData; it does not
     * check that the row exists or belongs to the caller.
     */
    @Override
    public ResponseData updateMemberSys(MembersSysModel membersSysModel) throws MemberException {
        log.info("enter memberSys updateMemberSys method !");
        ResponseData result = new ResponseData();
        memberSysMapper.updateByPrimaryKeySelective(membersSysModel);
        return result;
    }

    /**
     * Builds a card number from the brand's cardNoMethod. Example: prefix "VIP" with phone
     * "13800000000" gives "VIP13800000000". Any method other than 1 returns null.
     */
    public String produceCarNo(MemberInfoModel memberInfoModel) {
        if (memberInfoModel.getBrandId() == null) {
            // The brand is needed to load the numbering rule, so a missing brandId throws before
            // any query runs.
            throw new MemberException("生成会员卡号时,必须存在品牌id!");
        }
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(memberInfoModel.getBrandId());
        String carNo = null;
        if (PREFIXION_PHONE.equals(membersSysModel.getCardNoMethod())) {
            // With the prefix-plus-phone rule, a null or empty phone throws MemberException.
            if (org.apache.commons.lang3.StringUtils.isEmpty(memberInfoModel.getPhone())) {
                throw new MemberException("卡号规则为前缀+手机号时,手机号禁止为空!");
            }
            carNo = membersSysModel.getPrefixion() + memberInfoModel.getPhone();
        } else if (PREFIXION_SERIAL.equals(membersSysModel.getCardNoMethod())) {
            memberInfoMapper.queryMaxCardNo(memberInfoModel.getBrandId());
        }
        return carNo;
    }

    /**
     * Saves the brand's configuration from the model the caller sends. Modifier and company come
     * from currentUser. A failed check returns early with FAILED and a message. On success the
     * ResponseData is returned with no code set.
     */
    @Override
    public ResponseData saveMemberSys(MembersSysModel membersSysModel, SysAccountPO currentUser) {
        log.info("enter memberSys saveMemberSys method membersSysModel:{}", JacksonUtil.bean2Json(membersSysModel));
        membersSysModel.setModifiedUserId(currentUser.getSysAccountId());
        membersSysModel.setModifiedUserName(currentUser.getName());
        membersSysModel.setSysCompanyId(currentUser.getSysCompanyId());
        ResponseData responseData = new ResponseData();
        // Real-time level-up (canOnLine = 1) is refused while growth-value level-up is on, so the
        // two upgrade modes are never both enabled.
        if (membersSysModel.getCanOnLine() != null && membersSysModel.getCanOnLine().equals(1)) {
            if(!canLevelUp(currentUser)){
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("当前成长值升级级开启中，不能开启实时升级");
                return responseData;
            }
        }
        // Allowing a change of a member's first store needs a non-empty selected-store list. When
        // store changes are not allowed, guide changes are switched off too, whatever the request
        // asked.
        if(membersSysModel.getEnableChangeMemberFirstStore() != null && membersSysModel.getEnableChangeMemberFirstStore()){
            if(StringUtils.isEmpty(membersSysModel.getSelectStoreIds())){
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("适用店铺为0，请检查修改");
                return responseData;
            }
        }else if (membersSysModel.getEnableChangeMemberFirstGuide() != null && membersSysModel.getEnableChangeMemberFirstGuide()){
            // 不允许更改服务店铺时，也不允许更改服务导购
            membersSysModel.setEnableChangeMemberFirstGuide(false);
        }
        // The stored record is read before the write so that detail still holds the old newLevelId
        // for the comparison after the save.
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(currentUser.getSysCompanyId());
        searchModel.setBrandId(currentUser.getBrandId());
        MembersSysModel detail = memberSysMapper.selectByPrimaryKey(searchModel);
        // A missing memberSysDefId means create. Company and brand are taken from the logged-in
        // user, so the new row always belongs to the caller's brand.
        if (membersSysModel.getMemberSysDefId() == null) {
            membersSysModel.setSysCompanyId(currentUser.getSysCompanyId());
            membersSysModel.setBrandId(currentUser.getBrandId());
            membersSysModel.setCreateUserName(currentUser.getName());
            membersSysModel.setCreateDate(new Date());
            membersSysModel.setSysCompanyId(currentUser.getSysCompanyId());
            membersSysModel.setModifiedUserId(currentUser.getSysAccountId());
            membersSysModel.setModifiedUserName(currentUser.getName());
            membersSysModel.setMemberSysCode(UUIDUtil.getUuid16());
            memberSysMapper.insertSelective(membersSysModel);
            //添加调度
            if (membersSysModel.getLevelUpTimePoint() != null && membersSysModel.getLevelUpTimePoint() == 0 &&  membersSysModel.getCanOnLine() != null && membersSysModel.getCanOnLine().equals(1)) {
                asyncEsAndDbSaveService.asyncRemoveLevelUpJob(membersSysModel);     // 删除已存在的job
                asyncEsAndDbSaveService.asyncAddLevelUpJob(membersSysModel);     // 添加调度
            }
        } else {
            // On update, any other combination of time point and online flag only removes the job,
            // so switching real-time level-up off also cancels its schedule.
            membersSysModel.setModifiedUserId(currentUser.getSysAccountId());
            membersSysModel.setModifiedUserName(currentUser.getName());
            memberSysMapper.updateMemberSys(membersSysModel);
            //更改调度
            if (membersSysModel.getLevelUpTimePoint() != null && membersSysModel.getLevelUpTimePoint() == 0 &&  membersSysModel.getCanOnLine() != null && membersSysModel.getCanOnLine().equals(1)) {
                asyncEsAndDbSaveService.asyncRemoveLevelUpJob(membersSysModel);     // 删除已存在的job
                asyncEsAndDbSaveService.asyncAddLevelUpJob(membersSysModel);     // 添加调度
            }else {
                asyncEsAndDbSaveService.asyncRemoveLevelUpJob(membersSysModel);     // 删除已存在的job
            }
        }
        // Example: stored level 5 and request 7 updates the Tmall mapping, request 5 skips it, and
        // a null request level skips it. With no prior record, any non-null level triggers it.
        if (Objects.nonNull(membersSysModel.getNewLevelId())&&(Objects.isNull(detail) || !membersSysModel.getNewLevelId().equals(detail.getNewLevelId()))) {
            mbrTmallConfigService.updateTmallLevelOfMbrLevelId(currentUser.getSysCompanyId(),currentUser.getBrandId(),membersSysModel.getNewLevelId());
        }
        return responseData;
    }

    /**
     * Returns true unless a valid growth configuration for the user's company and brand has
     * canLevelUp equal to 1. Only the first matching row is checked, and no rows means true.
     */
    private boolean canLevelUp(SysAccountPO currentUser){
        MbrGrowthConfigPOExample example = new MbrGrowthConfigPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(currentUser.getSysCompanyId())
                .andBrandIdEqualTo(currentUser.getBrandId())
                .andValidEqualTo(true);
        List<MbrGrowthConfigPO> growthConfigPos = growthConfigPoMapper.selectByExample(example);
        if(CollectionUtil.isNotEmpty(growthConfigPos)){
            Integer canLevelUp = growthConfigPos.get(0).getCanLevelUp();
            if(canLevelUp != null && canLevelUp.equals(1)){  //成长值体系中已开启升级，返回false
               return false;
            }
        }
        return true;
    }

    /**
     * Saves the Taobao store settings and the level bindings for the logged-in user's brand. It
     * creates a minimal configuration when the brand has none, records the seller-to-brand link
     * through the Tmall Feign client, and returns "SUC" on success.
     */
    @Override
    public ResponseData<String> saveOrUpdateTaoBaoMemberSys(TaoBaoMemberSysRequestVo taoBao, Optional<SysAccountPO> optional) {
        // Without a logged-in user there is no brand to work on, so a failed response is returned
        // before any write.
        if (!optional.isPresent()) {
            return ResponseUtil.getFailedData("用户未登陆,获取不到品牌信息");
        }
        SysAccountPO sysAccountPo = optional.get();
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(optional.get().getBrandId());
        if (membersSysModel == null) {
            // New brand: the record carries only identity, Taobao fields and audit data. It gets
            // the same create and modify timestamp, and the seller link is saved with type "1" and
            // create audit fields.
            MembersSysModel record = new MembersSysModel();
            record.setBrandId(sysAccountPo.getBrandId());
            record.setSysCompanyId(sysAccountPo.getSysCompanyId());
            record.setMemberSysCode(UUIDUtil.getUuid16());
            record.setTaobaoOpenCardStoreId(taoBao.getTaobaoOpenCardStoreId());
            record.setTaobaoOpenCardStoreName(taoBao.getTaobaoOpenCardStoreName());
            record.setTaobaoStoreName(taoBao.getTaobaoStoreName());
            Date date = new Date();
            record.setCreateUserId(sysAccountPo.getSysAccountId());
            record.setCreateUserName(sysAccountPo.getName());
            record.setCreateDate(date);
            record.setModifiedUserId(sysAccountPo.getSysAccountId());
            record.setModifiedDate(date);
            record.setModifiedUserName(sysAccountPo.getName());
            memberSysMapper.insertSelective(record);
            //保存卖家与品牌关联关系
            TmMerchatPO tmMerchatPo = new TmMerchatPO();
            tmMerchatPo.setBrandId(sysAccountPo.getBrandId());
            tmMerchatPo.setSellerName(taoBao.getTaobaoStoreName());
            tmMerchatPo.setType("1");
            tmMerchatPo.setCreateDate(date);
            tmMerchatPo.setCreateUserId(sysAccountPo.getSysAccountId());
            tmMerchatPo.setCreateUserName(sysAccountPo.getName());
            tmallServiceFeign.saveSellerAndBrand(tmMerchatPo);
        } else {
            // A fresh object is used so the selective update changes only the Taobao and modified
            // fields of the existing row, keyed by its memberSysDefId.
            MembersSysModel record = new MembersSysModel();
            record.setTaobaoOpenCardStoreId(taoBao.getTaobaoOpenCardStoreId());
            record.setTaobaoOpenCardStoreName(taoBao.getTaobaoOpenCardStoreName());
            record.setTaobaoStoreName(taoBao.getTaobaoStoreName());
            Date date = new Date();
            record.setModifiedUserId(sysAccountPo.getSysAccountId());
            record.setModifiedDate(date);
            record.setModifiedUserName(sysAccountPo.getName());
            record.setMemberSysDefId(membersSysModel.getMemberSysDefId());
            memberSysMapper.updateByPrimaryKeySelective(record);
            // The choice depends on the store name stored before this update, not on the request.
            // When one was already set, the link is sent as type "2" with modified audit fields,
            // otherwise as type "1" with create audit fields.
            if (StringUtils.isNotBlank(membersSysModel.getTaobaoStoreName())) {
                TmMerchatPO tmMerchatPo = new TmMerchatPO();
                tmMerchatPo.setBrandId(sysAccountPo.getBrandId());
                tmMerchatPo.setSellerName(taoBao.getTaobaoStoreName());
                tmMerchatPo.setType("2");
                tmMerchatPo.setModifiedDate(date);
                tmMerchatPo.setModifiedUserId(sysAccountPo.getSysAccountId());
                tmMerchatPo.setModifiedUserName(sysAccountPo.getName());
                tmallServiceFeign.saveSellerAndBrand(tmMerchatPo);
            } else {
                TmMerchatPO tmMerchatPo = new TmMerchatPO();
                tmMerchatPo.setBrandId(sysAccountPo.getBrandId());
                tmMerchatPo.setSellerName(taoBao.getTaobaoStoreName());
                tmMerchatPo.setType("1");
                tmMerchatPo.setCreateDate(date);
                tmMerchatPo.setCreateUserId(sysAccountPo.getSysAccountId());
                tmMerchatPo.setCreateUserName(sysAccountPo.getName());
                tmallServiceFeign.saveSellerAndBrand(tmMerchatPo);
            }
        }
        //绑定等级信息
        List<TaoBaoLevelRelationVo> taobaoLevelList = taoBao.getTaobaoLevelList();
        if (taobaoLevelList != null && taobaoLevelList.size() > 0) {
            for (TaoBaoLevelRelationVo vo : taobaoLevelList) {
                MbrLevelModel record = new MbrLevelModel();
                record.setMbrLevelId(vo.getMbrLevelId());
                record.setTaobaoLevelCode(vo.getTaobaoLevelCode());
                record.setTaobaoLevelName(vo.getTaobaoLevelName());
                record.setModifiedDate(new Date());
                memberLevelMapper.updateByPrimaryKeySelective(record);
            }
        }
        return ResponseUtil.getSuccessData("SUC");
    }

    /**
     * Returns 1 when the brand has no configuration, otherwise the stored taobaoAuthState, which
     * may itself be null.
     */
    @Override
    public ResponseData<Integer> queryAuthState(Long brandId) {
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        if (membersSysModel == null) {
            return ResponseUtil.getSuccessData(1);
        }
        return ResponseUtil.getSuccessData(membersSysModel.getTaobaoAuthState());
    }

    /**
     * Copies the brand's configuration into a MembersSysVo and adds the store name, the guide name
     * and the selected-store details. Unlike the brand-only overload, an exception from the store
     * or staff RPC is not caught here and leaves the method.
     */
    @Override
    public ResponseData<MembersSysVo> queryMemberSysInfo(long sysCompanyId, long brandId) {
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchModel);
        if (membersSysModel != null) {
            MembersSysVo membersSysVo = new MembersSysVo();
            membersSysVo.setMemberSysDefId(membersSysModel.getMemberSysDefId());
            membersSysVo.setMemberSysCode(membersSysModel.getMemberSysCode());
            membersSysVo.setSysCompanyId(membersSysModel.getSysCompanyId());
            membersSysVo.setBrandId(membersSysModel.getBrandId());
            membersSysVo.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
            membersSysVo.setNewLevelId(membersSysModel.getNewLevelId());
            membersSysVo.setCanOnLine(membersSysModel.getCanOnLine());
            membersSysVo.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
            membersSysVo.setEnableChangeMemberFirstStore(membersSysModel.getEnableChangeMemberFirstStore());
            membersSysVo.setLevelUpTimePoint(membersSysModel.getLevelUpTimePoint());
            membersSysVo.setEnableChangeMemberFirstGuide(membersSysModel.getEnableChangeMemberFirstGuide());
            if (membersSysModel.getOpenCardStoreId() != null) {
                // The name is set only when the store response is not FAILED and has data,
                // otherwise the field stays unset.
                ResponseData<SysStoreVo> storeVoResponseData = storeServiceRpc.getSysStoreById(membersSysModel.getOpenCardStoreId());
                if (storeVoResponseData != null && storeVoResponseData.getCode() != SysResponseEnum.FAILED.getCode()
                        && storeVoResponseData.getData() != null) {
                    membersSysVo.setDefaultStoreName(storeVoResponseData.getData().getStoreName());
                }
            }
            if (membersSysModel.getOpenCardGuideId() != null) {
                // Fills in the open-card guide's name under the same success and data checks as
                // the store lookup.
                ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(membersSysModel.getOpenCardGuideId());
                if (sysStaffPoResponseData != null && sysStaffPoResponseData.getCode() != SysResponseEnum.FAILED.getCode()
                        && sysStaffPoResponseData.getData() != null) {
                    membersSysVo.setOpenCardGuideName(sysStaffPoResponseData.getData().getStaffName());
                }
            }

            // The selected stores come back both as a cache key, for the front end's picker, and
            // as resolved store objects. Ids are split on commas and trimmed, so "12, 15" becomes
            // [12, 15], and a non-numeric entry throws NumberFormatException.
            if(StringUtils.isNotEmpty(membersSysModel.getSelectStoreIds())){
                SelectCacheKeyVo selectKeyVo = getSelectStoreKeyVo(membersSysModel.getSelectStoreIds(), SelectTypeEnum.STORE.getCode());
                membersSysVo.setSelectCacheKeyVo(selectKeyVo);
                List<Long> ids = Arrays.asList(membersSysModel.getSelectStoreIds().split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
                membersSysVo.setSelectStoreList((List) storeServiceRpc.getIdStoreLists(ids).getData());
                membersSysVo.setSelectStoreIds(membersSysModel.getSelectStoreIds());
            }
            // Set outside the branch too, so the VO carries the raw string even when it is empty.
            membersSysVo.setSelectStoreIds(membersSysModel.getSelectStoreIds());
            membersSysVo.setEnableChangeMemberBindGuide(membersSysModel.getEnableChangeMemberBindGuide());
            return ResponseUtil.getSuccessData(membersSysVo);
        }
        // No configuration gives success with null data; queryMemberSysInfoNew checks for that
        // null before adding grade settings.
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * Answers whether a member's service store may be set to memberStoreId. Example: selected
     * "3,8" and open-card store 3 gives true for 8, 3 or null, and false for 9. Entries are
     * compared as exact untrimmed strings.
     */
    @Override
    public boolean canUpdateServiceStore(Long memberStoreId, Long sysCompanyId, Long brandId, String memberCode) {
        log.info("canUpdateServiceStore enter:memberStoreId:{},memberCode:{}", memberStoreId, memberCode);
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchModel);
        // No record, or store changes turned off, means false. A null flag would throw when
        // unboxed here.
        if (membersSysModel != null && membersSysModel.getEnableChangeMemberFirstStore()) {
            if (memberStoreId != null && !memberStoreId.equals(membersSysModel.getOpenCardStoreId())) {
                if (StringUtil.isNotEmpty(membersSysModel.getSelectStoreIds()) && Arrays.asList(membersSysModel.getSelectStoreIds().split(",")).contains(Long.toString(memberStoreId))) {
                    return true;
                }
                return false;
            }
            // A null store, or the brand's open-card store, is always accepted once changes are
            // enabled.
            return true;
        }
        return false;
    }

    /**
     * Company-wide version of canUpdateServiceStore. The allowed list merges the selected stores
     * of every brand in the company that has store changes enabled, so a store chosen by a sibling
     * brand also passes.
     */
    @Override
    public boolean canUpdateServiceStoreForCompany(Long memberStoreId, Long sysCompanyId, Long brandId, String memberCode) {
        log.info("canUpdateServiceStoreForCompany memberStoreId:{},memberCode:{}", memberStoreId, memberCode);
        List<MembersSysModel> membersSysModels = memberSysMapper.queryMembersSysModel(sysCompanyId);
        List<String> selectStoreIdList = new ArrayList<>();
        // Only records with the store-change flag set and a non-empty list add their ids, and ids
        // may repeat across brands.
        membersSysModels.stream()
                .filter(membersSysModel1 -> membersSysModel1.getEnableChangeMemberFirstStore() && StringUtils.isNotEmpty(membersSysModel1.getSelectStoreIds()))
                .map(membersSysModel1 -> Arrays.asList(membersSysModel1.getSelectStoreIds().split(","))).collect(Collectors.toList()).forEach(selectStoreIdList::addAll);
        // The calling brand's own record decides whether changes are enabled at all; findAny picks
        // any one record if the brand has several.
        Optional<MembersSysModel> optionalSysModel = membersSysModels.stream().filter(param -> param.getBrandId().equals(brandId)).findAny();
        if (optionalSysModel.isPresent()) {
            MembersSysModel membersSysModel = optionalSysModel.get();
            if (!membersSysModel.getEnableChangeMemberFirstStore()) {
                return false;
            }
            if (memberStoreId != null && !memberStoreId.equals(membersSysModel.getOpenCardStoreId())) {
                if (CollectionUtils.isNotEmpty(selectStoreIdList) && selectStoreIdList.contains(Long.toString(memberStoreId))) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * False when the brand has no configuration, otherwise its first-store change flag, which
     * throws if that flag is null.
     */
    @Override
    public boolean isEnableChangeMbrStore(long sysCompanyId, long brandId) {
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchModel);
        if (membersSysModel == null) {
            return false;
        }
        return membersSysModel.getEnableChangeMemberFirstStore();
    }

    /**
     * True only when serviceStoreId equals the brand's open-card store. serviceStoreId must not be
     * null because equals is called on it.
     */
    @Override
    public boolean isDefaultServiceStore(String memberCode, Long serviceStoreId, Long sysCompanyId, Long brandId) {
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchModel);
        if (membersSysModel == null) {
            return false;
        }
        return serviceStoreId.equals(membersSysModel.getOpenCardStoreId());
    }

    /**
     * 设置会员导购时，判断导购是否可更改
     *
     * @param serviceStoreId 导购所在的店铺
     * @param serviceGuideId 导购ID
     * @param memberCode     会员code
     * @return true - 可修改导购
     */
    @Override
    public boolean canUpdateServiceGuide(Long serviceStoreId, Long serviceGuideId, Long sysCompanyId, Long brandId, String memberCode) {
        log.info("canUpdateServiceGuide enter:serviceStoreId:{},serviceGuideId:{},memberCode:{}", serviceStoreId, serviceGuideId, memberCode);
        //判断品牌是否配置了最初接待员更改权限
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchModel);
        // Guide changes need both the store-change and the guide-change flags. A null guide, or
        // the brand's open-card guide, is accepted. Any other guide needs its store in the brand's
        // selected list, compared as untrimmed strings.
        if (membersSysModel != null && membersSysModel.getEnableChangeMemberFirstStore() && membersSysModel.getEnableChangeMemberFirstGuide()) {
            if (serviceGuideId != null && !serviceGuideId.equals(membersSysModel.getOpenCardGuideId())) {
                if (StringUtil.isNotEmpty(membersSysModel.getSelectStoreIds()) && serviceStoreId != null && Arrays.asList(membersSysModel.getSelectStoreIds().split(",")).contains(Long.toString(serviceStoreId))) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rules as canUpdateServiceGuide, but the store check uses the stores pooled from every
     * company brand that allows store changes, whatever their guide flag.
     */
    @Override
    public boolean canUpdateServiceGuideForCompany(Long serviceStoreId, Long serviceGuideId, Long sysCompanyId, Long brandId, String memberCode) {
        log.info("canUpdateServiceGuideForCompany serviceStoreId:{},serviceGuideId:{},memberCode:{}", serviceStoreId, serviceGuideId, memberCode);
        List<MembersSysModel> membersSysModels = memberSysMapper.queryMembersSysModel(sysCompanyId);
        List<String> selectStoreIdList = new ArrayList<>();
        // The pool is built the same way as in canUpdateServiceStoreForCompany, from brands whose
        // store flag is on and whose list is not empty.
        membersSysModels.stream()
                .filter(membersSysModel1 -> membersSysModel1.getEnableChangeMemberFirstStore() && StringUtils.isNotEmpty(membersSysModel1.getSelectStoreIds()))
                .map(membersSysModel1 -> Arrays.asList(membersSysModel1.getSelectStoreIds().split(","))).collect(Collectors.toList()).forEach(selectStoreIdList::addAll);
        Optional<MembersSysModel> optionalSysModel = membersSysModels.stream().filter(param -> param.getBrandId().equals(brandId)).findAny();
        if (optionalSysModel.isPresent()) {
            MembersSysModel membersSysModel = optionalSysModel.get();
            // The brand's own record must allow both store and guide changes, otherwise the answer
            // is false.
            if (membersSysModel.getEnableChangeMemberFirstStore() && membersSysModel.getEnableChangeMemberFirstGuide()) {
                if (serviceGuideId != null && !serviceGuideId.equals(membersSysModel.getOpenCardGuideId())) {
                    if (CollectionUtils.isNotEmpty(selectStoreIdList) && serviceStoreId != null && selectStoreIdList.contains(Long.toString(serviceStoreId))) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 查询品牌默认的服务店铺
     */
    @Override
    public String getSysDefaultStoreCode(Long sysCompanyId, Long brandId) {
        // Returns the online code of the brand's open-card store, or null when there is no
        // configuration or the store lookup does not succeed.
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchModel);
        if (membersSysModel != null) {
            ResponseData<SysStoreVo> storeVoResponseData = storeServiceRpc.getSysStoreById(membersSysModel.getOpenCardStoreId());
            if (storeVoResponseData != null && storeVoResponseData.getCode() != SysResponseEnum.FAILED.getCode()
                    && storeVoResponseData.getData() != null) {
                return storeVoResponseData.getData().getSysStoreOnlineCode();
            }
        }
        return null;
    }

    /**
     * Saves configuration from a VO in the same order as saveMemberSys. Before that it turns the
     * store cache key into ids, and it also refuses while a grade check is running. On success it
     * saves the level up-and-down settings and returns SUCCESS.
     */
    @Override
    public ResponseData saveMemberSysNew(MembersSysVo vo, SysAccountPO currentUser) {
        // The cache key is turned into selectStoreIds before logging and checks, so the empty-list
        // check sees the stored ids.
        if(vo.getSelectCacheKeyVo() != null){
            dealStore(vo);
        }
        log.info("enter memberSys saveMemberSysNew method membersSysModel:{}", JacksonUtil.bean2Json(vo));
        // Starts as FAILED so every early return only needs a message; the success code is set
        // only at the very end.
        ResponseData responseData = new ResponseData(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage());
        MembersSysModel model = new MembersSysModel();
        // Properties with matching names are copied from the VO. Company and brand are then
        // overwritten from the user, so the record always belongs to the caller's brand.
        BeanUtils.copyProperties(vo, model);
        model.setSysCompanyId(currentUser.getSysCompanyId());
        model.setBrandId(currentUser.getBrandId());
        if (model.getCanOnLine() != null && model.getCanOnLine().equals(1)) {
            if (!canLevelUp(currentUser)) {
                responseData.setMessage("当前成长值升级级开启中，不能开启实时升级");
                return responseData;
            }
        }
        if (model.getEnableChangeMemberFirstStore() != null && model.getEnableChangeMemberFirstStore()) {
            if (StringUtils.isEmpty(model.getSelectStoreIds())) {
                responseData.setMessage("适用店铺为0，请检查修改");
                return responseData;
            }
        }else if (model.getEnableChangeMemberFirstGuide() != null && model.getEnableChangeMemberFirstGuide()){
            // 不允许更改服务店铺时，也不允许更改服务导购
            model.setEnableChangeMemberFirstGuide(false);
        }
        // While mbrCheckGradeService reports a running level-up or level-down, the configuration
        // is left untouched.
        Boolean aBoolean = mbrCheckGradeService.judgeCanUpdate(currentUser);
        if(!aBoolean){
            responseData.setMessage("会员升降级执行中无法修改!");
            return responseData;
        }
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(currentUser.getSysCompanyId());
        searchModel.setBrandId(currentUser.getBrandId());
        // Read before the write so detail keeps the previous newLevelId for the Tmall comparison
        // below.
        MembersSysModel detail = memberSysMapper.selectByPrimaryKey(searchModel);
        // Create or update is decided by the VO's id, which the copied model shares.
        if (vo.getMemberSysDefId() == null) {
            model.setCreateUserId(currentUser.getSysAccountId());
            model.setCreateUserName(currentUser.getName());
            model.setCreateDate(new Date());
            model.setMemberSysCode(UUIDUtil.getUuid16());
            memberSysMapper.insertSelective(model);
            //添加调度
            if (model.getLevelUpTimePoint() != null && model.getLevelUpTimePoint() == 0 &&  model.getCanOnLine() != null && model.getCanOnLine().equals(1)) {
                asyncEsAndDbSaveService.asyncRemoveLevelUpJob(model);     // 删除已存在的job
                asyncEsAndDbSaveService.asyncAddLevelUpJob(model);     // 添加调度
            }
        } else {
            model.setModifiedUserId(currentUser.getSysAccountId());
            model.setModifiedUserName(currentUser.getName());
            model.setModifiedDate(new Date());
            memberSysMapper.updateMemberSys(model);
            //更改调度
            if (model.getLevelUpTimePoint() != null && model.getLevelUpTimePoint() == 0 &&  model.getCanOnLine() != null && model.getCanOnLine().equals(1)) {
                asyncEsAndDbSaveService.asyncRemoveLevelUpJob(model);     // 删除已存在的job
                asyncEsAndDbSaveService.asyncAddLevelUpJob(model);     // 添加调度
            }else {
                asyncEsAndDbSaveService.asyncRemoveLevelUpJob(model);     // 删除已存在的job
            }
        }
        // Same rule as in saveMemberSys: the Tmall level mapping is updated only for a non-null
        // level that differs from the stored one, or when no record existed.
        if (Objects.nonNull(model.getNewLevelId())
                && (Objects.isNull(detail) || !model.getNewLevelId().equals(detail.getNewLevelId()))) {
            mbrTmallConfigService.updateTmallLevelOfMbrLevelId(currentUser.getSysCompanyId(),currentUser.getBrandId(),model.getNewLevelId());
        }

        //会员升降级配置
        MbrCheckGradePO mbrCheckGradepo = new MbrCheckGradePO();
        mbrCheckGradepo.setSwitchToDown(vo.getSwitchToDown());
        // The start date is parsed with DateUtil.ymd, the same pattern queryMemberSysInfoNew uses
        // to format it back.
        mbrCheckGradepo.setStartTime(DateUtil.parse(vo.getStartTime(), DateUtil.ymd));
        mbrCheckGradepo.setKeepStatus(vo.getKeepStatus());
        mbrCheckGradepo.setMonth(vo.getMonth());
        mbrCheckGradepo.setDay(vo.getDay());
        mbrCheckGradepo.setSwitchToProtect(vo.getSwitchToProtect());
        mbrCheckGradepo.setProtectTime(vo.getProtectTime());
        mbrCheckGradepo.setSwitchToProtectLess(vo.getSwitchToProtectLess());
        mbrCheckGradepo.setProtectTimeLess(vo.getProtectTimeLess());
        mbrCheckGradepo.setTimeModel(vo.getTimeModel());
        mbrCheckGradeService.insertMbrCheckGrade(currentUser, mbrCheckGradepo);

        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }

    @Override
    public ResponseData<MembersSysVo> queryMemberSysInfoNew(SysAccountPO currentUser) {
        log.info("enter memberSys saveMemberSysNew method membersSysModel:{}", JacksonUtil.bean2Json(currentUser));
        ResponseData<MembersSysVo> responseData = this.queryMemberSysInfo(currentUser.getSysCompanyId(), currentUser.getBrandId());
        // 查询会员升降级配置
        if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode() && responseData.getData() != null) {
            MembersSysVo data = responseData.getData();
            List<MbrCheckGradePO> mbrCheckGradePoList = mbrCheckGradeService.selectMbrCheckGrade(currentUser);
            if (mbrCheckGradePoList != null && mbrCheckGradePoList.size()>0) {
                // Only the first row is used when more than one comes back.
                MbrCheckGradePO mbrCheckGradePO = mbrCheckGradePoList.get(0);
                data.setSwitchToDown(mbrCheckGradePO.getSwitchToDown());
                data.setDay(mbrCheckGradePO.getDay());
                data.setMonth(mbrCheckGradePO.getMonth());
                data.setYear(mbrCheckGradePO.getYear());
                // A null start time leaves the VO's startTime unset instead of formatting null.
                if (mbrCheckGradePO.getStartTime() != null) {
                    String format = DateUtil.format(mbrCheckGradePO.getStartTime(), DateUtil.ymd);
                    data.setStartTime(format);
                }
                data.setKeepStatus(mbrCheckGradePO.getKeepStatus());
                data.setSwitchToProtect(mbrCheckGradePO.getSwitchToProtect());
                data.setProtectTime(mbrCheckGradePO.getProtectTime());
                data.setSwitchToProtectLess(mbrCheckGradePO.getSwitchToProtectLess());
                data.setProtectTimeLess(mbrCheckGradePO.getProtectTimeLess());
                data.setTimeModel(mbrCheckGradePO.getTimeModel());
            }
        }
        return responseData;
    }

    /**
     * Replaces selectStoreIds with the ids stored under the cache key, joined with commas, so
     * ["3","8"] becomes "3,8". A blank key or an empty list leaves the VO's own value in place.
     */
    private void dealStore(MembersSysVo vo) {
        String serviceStoreKey = vo.getSelectCacheKeyVo().getSelectStoreKey();
        if(StringUtils.isNotBlank(serviceStoreKey)) {
            List<String> storeIdList = (List) sysCacheServiceRpc.getSelectEdList(serviceStoreKey).getData();
            if(CollectionUtils.isNotEmpty(storeIdList)){
                String listStr = storeIdList.stream().collect(Collectors.joining(","));
                vo.setSelectStoreIds(listStr);
            }
        }
    }
    /**
     * Registers a store-id string with the cache service under the given type and returns a VO
     * holding the key it hands back. A null or unsuccessful response leaves the key unset, but the
     * VO is still returned.
     */
    private SelectCacheKeyVo getSelectStoreKeyVo(String storeListStr ,  String keyType) {
        SelectCacheKeyVo vo = new SelectCacheKeyVo();
        SysCacheVo sysCacheVo = new SysCacheVo();
        sysCacheVo.setListStr(storeListStr);
        sysCacheVo.setCacheType(keyType);
        ResponseData<String> responseData = sysCacheServiceRpc.getSelectKeyByList(sysCacheVo);
        if(responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()){
            String key = responseData.getData();
            vo.setSelectStoreKey(key);
        }
        return vo;
    }
}
