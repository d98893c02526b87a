/*
 * Manages per-brand store configurations and their member-level mappings, keeping a local database
 * in step with the remote tmallService. Writes hit the database first and then call the remote
 * side. On remote failure, add soft-disables the new row, save rolls back its transaction, and
 * unbind writes the earlier auth state back. Level mappings live in a separate table keyed by
 * config id and mbrLevelId, and each config row also keeps a default level code and name copied
 * from one mapping. Rows are never deleted here: valid=false hides them from every example-based
 * query. numberLibQuery and addMobileToLib form a check-then-add flow for phone numbers.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.enums.MbrTmallConfigTaobaoAuthStateEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.po.MbrTmallConfigLevelPO;
import com.quatatec.members.facade.models.po.MbrTmallConfigLevelPOExample;
import com.quatatec.members.facade.models.po.MbrTmallConfigPO;
import com.quatatec.members.facade.models.po.MbrTmallConfigPOExample;
import com.quatatec.members.facade.service.inner.MbrTmallConfigService;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigAddReqVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigAddResVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigBaseReqVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigResVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigUpdateAuthStateReqVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigUpdateReqVo;
import com.quatatec.members.facade.vo.taobao.NumberLibQueryRequestVO;
import com.quatatec.members.facade.vo.taobao.TaoBaoLevelRelationVo;
import com.quatatec.members.service.mappers.MbrTmallConfigLevelPOMapper;
import com.quatatec.members.service.mappers.MbrTmallConfigPOMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.MD5Util;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.tmall.common.bean.ResultBean;
import com.quatatec.tmall.remote.dto.MerchantRequestDto;
import com.quatatec.tmall.remote.dto.UpdateSellerAuthDto;
import com.quatatec.tmall.remote.service.IRemoteTmallService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

/**
 * Spring singleton with no per-call state of its own. Every method works only through the injected
 * mappers and remote services, so calls can run concurrently.
 */
@Service
public class MbrTmallConfigServiceImpl implements MbrTmallConfigService {
    private static final Logger log = LoggerFactory.getLogger(MbrTmallConfigServiceImpl.class);

    @Autowired
    private MbrTmallConfigPOMapper mbrTmallConfigPOMapper;
    @Autowired
    private MbrTmallConfigLevelPOMapper mbrTmallConfigLevelPOMapper;
    @Autowired
    private MemberSysMapper memberSysMapper;
    @Autowired
    private MemberLevelService memberLevelService;
    /**
     * Remote service for merchants, seller auth, authorize URLs and the phone library. Its
     * ResultBean answers are judged by isRemoteSuccess or convertResponseData.
     */
    @Autowired
    private IRemoteTmallService tmallService;

    /**
     * Lists the caller's valid configs, newest first, scoped by the company and brand taken from
     * currentUser.
     */
    public PageInfo<MbrTmallConfigPO> page(MbrTmallConfigPO queryVo, PageVo pageVo, SysAccountPO currentUser) {
        MbrTmallConfigPOExample example = new MbrTmallConfigPOExample();
        example.setOrderByClause("create_date desc");
        example.createCriteria().andSysCompanyIdEqualTo(currentUser.getSysCompanyId()).andBrandIdEqualTo(currentUser.getBrandId()).andValidEqualTo(Boolean.TRUE);

        // PageHelper applies paging to the next query run on this thread, so nothing may run
        // between this call and selectByExample. Otherwise that other query would be paged
        // instead.
        PageHelper.startPage(pageVo.getPageNum(), pageVo.getPageSize());
        List<MbrTmallConfigPO> poList = mbrTmallConfigPOMapper.selectByExample(example);
        PageInfo<MbrTmallConfigPO> pageInfo = new PageInfo<>(poList);

        return pageInfo;
    }

    /**
     * Creates a config row marked UNAUTHORIZED with a fresh memberSysCode, then registers the
     * seller remotely. On success it returns the new id together with an authorize URL. The name
     * check runs first, so a name held by any valid row blocks the insert.
     */
    public ResponseData add(MbrTmallConfigAddReqVo addVo, SysAccountPO currentUser) {
        Boolean isExistTaobaoStoreName = this.isExistTaobaoStoreName(addVo.getTaobaoStoreName(), null);
        if (isExistTaobaoStoreName) {
            return ResponseUtil.getFailedData(null, "新增天猫店铺失败，已存在该店铺名称！");
        }

        // 保存配置到数据库
        MbrTmallConfigPO po = new MbrTmallConfigPO();
        po.setSysCompanyId(currentUser.getSysCompanyId());
        po.setBrandId(currentUser.getBrandId());
        po.setMemberSysCode(UUIDUtil.getUuid16());
        po.setTaobaoStoreName(addVo.getTaobaoStoreName());
        po.setTaobaoAuthState(MbrTmallConfigTaobaoAuthStateEnum.UNAUTHORIZED.getCode());
        po.setCreateUserId(currentUser.getSysAccountId());
        po.setCreateUserName(currentUser.getName());
        po.setCreateDate(new Date());
        po.setValid(Boolean.TRUE);
        // po.getId() is read below, so the mapper must write the generated key back into po. Both
        // the rollback row and the response id depend on it.
        mbrTmallConfigPOMapper.insertSelective(po);

        // 调用配置远程服务
        MerchantRequestDto requestDto = new MerchantRequestDto();
        requestDto.setSysCompanyId(currentUser.getSysCompanyId());
        requestDto.setBrandId(currentUser.getBrandId());
        requestDto.setSellerName(addVo.getTaobaoStoreName());
        requestDto.setCreateUserId(currentUser.getSysAccountId());
        requestDto.setCreateUserName(currentUser.getName());
        ResultBean<Boolean> res = tmallService.saveMerchant(requestDto);
        log.info("tmallService.saveMerchant res：{}", JSON.toJSON(res));
        // There is no transaction here, so a remote failure is undone by hand. The row stays but
        // is set valid=false. isExistTaobaoStoreName counts only valid rows, so the same name can
        // be added again later.
        if (!isRemoteSuccess(res)) {
            MbrTmallConfigPO invalidPo = new MbrTmallConfigPO();
            invalidPo.setId(po.getId());
            invalidPo.setValid(Boolean.FALSE);
            mbrTmallConfigPOMapper.updateByPrimaryKeySelective(invalidPo);
        }

        // convertResponseData runs the supplier only when the remote answer has success and result
        // both true. Only then is the authorize URL fetched. Any other answer becomes a failure
        // response.
        return convertResponseData(res, ()->{
            ResultBean<String> resultBeanOfAuthorizeUrl = tmallService.getAuthorizeUrl();

            MbrTmallConfigAddResVo resVo = new MbrTmallConfigAddResVo();
            resVo.setId(po.getId());
            resVo.setTaobaoAuthUrl(resultBeanOfAuthorizeUrl.getResult());

            return ResponseUtil.getSuccessData(resVo);
        });
    }

    /**
     * The transaction is needed because setRollbackOnly below fails when no transaction is active.
     * The method must also be called through the Spring proxy for the annotation to apply.
     */
    @Transactional
    public ResponseData save(MbrTmallConfigUpdateReqVo updateVo, SysAccountPO currentUser) {
        // A null level list skips both this check and all level syncing below. An empty list
        // passes the check.
        if (Objects.nonNull(updateVo.getTaobaoLevelList())) {
            boolean isNotBlank = updateVo.getTaobaoLevelList().stream().allMatch(a -> StringUtils.isNoneBlank(a.getTaobaoLevelCode(), a.getTaobaoLevelName()));
            if (!isNotBlank) {
                return ResponseUtil.getFailedData(null, "天猫对应等级code或名称不能为空！");
            }
        }

        // Passing the row's own id lets it keep its current name without the duplicate check
        // tripping. For example, editing id 7 with an unchanged name excludes row 7, so the count
        // is 0.
        MbrTmallConfigPO detail = this.detail(updateVo.getId());
        Boolean isExistTaobaoStoreName = this.isExistTaobaoStoreName(updateVo.getTaobaoStoreName(), detail.getId());
        if (isExistTaobaoStoreName) {
            return ResponseUtil.getFailedData(null, "修改天猫店铺失败，已存在该店铺名称！");
        }

        //保存配置到数据库
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(detail.getSysCompanyId());
        searchModel.setBrandId(detail.getBrandId());
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchModel);

        List<TaoBaoLevelRelationVo> relLevelList = updateVo.getTaobaoLevelList();
        MbrTmallConfigPO po = new MbrTmallConfigPO();
        po.setId(detail.getId());
        po.setTaobaoStoreName(updateVo.getTaobaoStoreName());
        po.setTaobaoOpenCardStoreId(updateVo.getTaobaoOpenCardStoreId());
        po.setTaobaoOpenCardStoreName(updateVo.getTaobaoOpenCardStoreName());
        // The config's default level code and name come from the request entry whose mbrLevelId
        // equals the system's newLevelId. If there is no such entry, or no system record, the
        // default is left unchanged.
        if (Objects.nonNull(membersSysModel) && Objects.nonNull(membersSysModel.getNewLevelId()) && Objects.nonNull(relLevelList)) {
            Long newLevelId = membersSysModel.getNewLevelId();
            // A duplicate mbrLevelId keeps the later entry. For example, two entries for level 5
            // with codes A and then B leave B.
            Map<Long, TaoBaoLevelRelationVo> relLevelMap = relLevelList.stream().collect(Collectors.toMap(TaoBaoLevelRelationVo::getMbrLevelId, Function.identity(), (m1, m2) -> m2));
            if (relLevelMap.containsKey(newLevelId)) {
                TaoBaoLevelRelationVo defaultRelLevel = relLevelMap.get(newLevelId);
                po.setTaobaoLevelCode(defaultRelLevel.getTaobaoLevelCode());
                po.setTaobaoLevelName(defaultRelLevel.getTaobaoLevelName());
            }
        }
        po.setModifiedUserId(currentUser.getSysAccountId());
        po.setModifiedUserName(currentUser.getName());
        po.setModifiedDate(new Date());

        // This update runs before the remote call. It is undone only by the rollback flag set when
        // the remote call fails.
        mbrTmallConfigPOMapper.updateByPrimaryKeySelective(po);

        //调用远程修改配置服务，仅修改店铺名称
        if (!detail.getTaobaoStoreName().equals(updateVo.getTaobaoStoreName())) {
            MerchantRequestDto requestDto = new MerchantRequestDto();
            requestDto.setSysCompanyId(currentUser.getSysCompanyId());
            requestDto.setBrandId(currentUser.getBrandId());
            requestDto.setSellerName(updateVo.getTaobaoStoreName());
            requestDto.setModifiedUserId(currentUser.getSysAccountId());
            requestDto.setModifiedUserName(currentUser.getName());
            ResultBean<Boolean> res = tmallService.updateMerchant(requestDto);
            log.info("tmallService.updateMerchant res：{}", JSON.toJSON(res));
            if (!isRemoteSuccess(res)) {
                // Marks the transaction for rollback so the config update above is discarded.
                // Because the method returns normally, the response comes from
                // convertResponseData: a generic failure, or the remote error message when success
                // is true but result is false.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return convertResponseData(res, null);
            }
        }

        //天猫对应等级保存到数据库
        List<MbrTmallConfigLevelPO> tmallLevelList = this.selectTmallLevelListByTmallConfigPO(detail);
        // The map holds the existing valid mappings by mbrLevelId. Entries are removed as the
        // request matches them, so whatever remains at the end is stale.
        Map<Long, MbrTmallConfigLevelPO> tmallLevelMap = tmallLevelList.stream().collect(Collectors.toMap(MbrTmallConfigLevelPO::getMbrLevelId, Function.identity(), (m1, m2) -> m2));

        if (Objects.nonNull(relLevelList)) {
            // Each request level updates its existing mapping in place or inserts a new valid one.
            // For example, existing levels {1,2} and a request for {2,4} update 2, insert 4, and
            // leave 1 in the map.
            relLevelList.forEach(relLevel -> {
                Long mbrLevelId = relLevel.getMbrLevelId();
                if (tmallLevelMap.containsKey(mbrLevelId)) {
                    MbrTmallConfigLevelPO poOriginal = tmallLevelMap.get(mbrLevelId);
                    MbrTmallConfigLevelPO poUpdate = new MbrTmallConfigLevelPO();
                    poUpdate.setId(poOriginal.getId());
                    poUpdate.setTaobaoLevelCode(relLevel.getTaobaoLevelCode());
                    poUpdate.setTaobaoLevelName(relLevel.getTaobaoLevelName());
                    poUpdate.setModifiedUserId(currentUser.getSysAccountId());
                    poUpdate.setModifiedUserName(currentUser.getName());
                    poUpdate.setModifiedDate(new Date());
                    mbrTmallConfigLevelPOMapper.updateByPrimaryKeySelective(poUpdate);

                    // Removing the entry is what stops the loop below from disabling a mapping
                    // that was just updated.
                    tmallLevelMap.remove(mbrLevelId);
                } else {
                    MbrTmallConfigLevelPO poAdd = new MbrTmallConfigLevelPO();
                    poAdd.setSysCompanyId(detail.getSysCompanyId());
                    poAdd.setBrandId(detail.getBrandId());
                    poAdd.setMbrTmallConfigId(detail.getId());
                    poAdd.setMbrLevelId(mbrLevelId);
                    poAdd.setTaobaoLevelCode(relLevel.getTaobaoLevelCode());
                    poAdd.setTaobaoLevelName(relLevel.getTaobaoLevelName());
                    poAdd.setValid(Boolean.TRUE);
                    poAdd.setCreateUserId(currentUser.getSysAccountId());
                    poAdd.setCreateUserName(currentUser.getName());
                    poAdd.setCreateDate(new Date());
                    mbrTmallConfigLevelPOMapper.insertSelective(poAdd);
                }
            });

            // Soft-disables every mapping the request left out. A non-null empty list therefore
            // disables them all.
            tmallLevelMap.forEach((mbrLevelId, rel) -> {
                MbrTmallConfigLevelPO poOriginal = tmallLevelMap.get(mbrLevelId);
                MbrTmallConfigLevelPO poUpdate = new MbrTmallConfigLevelPO();
                poUpdate.setId(poOriginal.getId());
                poUpdate.setValid(Boolean.FALSE);
                poUpdate.setModifiedUserId(currentUser.getSysAccountId());
                poUpdate.setModifiedUserName(currentUser.getName());
                poUpdate.setModifiedDate(new Date());
                mbrTmallConfigLevelPOMapper.updateByPrimaryKeySelective(poUpdate);
            });
        }

        return new ResponseData<>();
    }

    /**
     * Marks the config UNAUTHORIZED locally, then tells the remote side using the stored store
     * name. The row is read first so its earlier auth state and name are still known.
     */
    public void unbind(MbrTmallConfigBaseReqVo reqVo, SysAccountPO currentUser) {
        MbrTmallConfigPO detail = this.detail(reqVo.getId());
        MbrTmallConfigPO po = new MbrTmallConfigPO();
        po.setId(reqVo.getId());
        po.setTaobaoAuthState(MbrTmallConfigTaobaoAuthStateEnum.UNAUTHORIZED.getCode());
        po.setModifiedUserId(currentUser.getSysAccountId());
        po.setModifiedUserName(currentUser.getName());
        po.setModifiedDate(new Date());
        mbrTmallConfigPOMapper.updateByPrimaryKeySelective(po);

        UpdateSellerAuthDto authDto = new UpdateSellerAuthDto();
        authDto.setSysCompanyId(currentUser.getSysCompanyId());
        authDto.setBrandId(currentUser.getBrandId());
        authDto.setSellerName(detail.getTaobaoStoreName());
        authDto.setModifiedUserId(currentUser.getSysAccountId());
        authDto.setModifiedUserName(currentUser.getName());
        ResultBean<Boolean> res = tmallService.updateSellerAuth(authDto);
        log.info("tmallService.updateSellerAuth res：{}", JSON.toJSON(res));
        // Compensating write in place of a transaction. The same po is reused with the prior auth
        // state, so the modifier fields and date are written again.
        if (!isRemoteSuccess(res)) {
            po.setTaobaoAuthState(detail.getTaobaoAuthState());
            mbrTmallConfigPOMapper.updateByPrimaryKeySelective(po);
        }
    }

    /**
     * Looks up the valid config by company, brand and store name and records the reported auth
     * result, time and failure message. Only the first match is updated; no match is a silent
     * no-op.
     */
    @Override
    public void updateAuthState(MbrTmallConfigUpdateAuthStateReqVo reqVo) {
        log.info("updateAuthState param in：{}", JSON.toJSON(reqVo));
        MbrTmallConfigPOExample example = new MbrTmallConfigPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(reqVo.getSysCompanyId()).andBrandIdEqualTo(reqVo.getBrandId()).andTaobaoStoreNameEqualTo(reqVo.getTaobaoStoreName()).andValidEqualTo(Boolean.TRUE);
        List<MbrTmallConfigPO> poList = mbrTmallConfigPOMapper.selectByExample(example);
        if (!CollectionUtils.isEmpty(poList)) {
            MbrTmallConfigPO detail = poList.get(0);
            MbrTmallConfigPO updatePO = new MbrTmallConfigPO();
            updatePO.setId(detail.getId());
            updatePO.setTaobaoAuthState(reqVo.getAuthStatus() ? MbrTmallConfigTaobaoAuthStateEnum.AUTHORIZED.getCode() : MbrTmallConfigTaobaoAuthStateEnum.UNAUTHORIZED.getCode());
            updatePO.setTaobaoAuthDate(new Date());
            updatePO.setRemark(reqVo.getAuthFailMsg());
            // The seller id is written only once. A value that is already stored is never
            // replaced, and a blank incoming value is ignored.
            if (StringUtils.isBlank(detail.getTaobaoSellerId()) && StringUtils.isNotBlank(reqVo.getTaobaoSellerId())) {
                updatePO.setTaobaoSellerId(reqVo.getTaobaoSellerId());
            }
            mbrTmallConfigPOMapper.updateByPrimaryKeySelective(updatePO);
        }
    }

    /**
     * Plain primary-key lookup with no valid filter. It returns null when no row has that id.
     */
    public MbrTmallConfigPO detail(Long id) {
        return mbrTmallConfigPOMapper.selectByPrimaryKey(id);
    }

    /**
     * Builds the edit view. It lists every level of the brand from memberLevelService and overlays
     * the mapped code and name where a valid mapping exists. Levels without a mapping come back
     * with null code and name. Mappings for levels missing from the brand's list are not shown.
     */
    public MbrTmallConfigResVo detailMore(Long id) {
        MbrTmallConfigPO detail = this.detail(id);

        //商业化等级
        ResponseData<List<MbrLevelModel>> res = memberLevelService.queryLevelList(detail.getBrandId(), null);
        List<MbrLevelModel> quatatecLevelList = res.getData();
        List<MbrTmallConfigLevelPO> tmallLevelList = this.selectTmallLevelListByTmallConfigPO(detail);
        Map<Long, MbrTmallConfigLevelPO> tmallLevelMap = tmallLevelList.stream().collect(Collectors.toMap(MbrTmallConfigLevelPO::getMbrLevelId, Function.identity(), (m1, m2) -> m2));
        List<TaoBaoLevelRelationVo> levelList = new ArrayList<>();
        if (quatatecLevelList != null && quatatecLevelList.size() > 0) {
            for (MbrLevelModel model : quatatecLevelList) {
                TaoBaoLevelRelationVo vo = new TaoBaoLevelRelationVo();
                vo.setMbrLevelId(model.getMbrLevelId());
                vo.setLevelName(model.getLevelName());

                Optional<MbrTmallConfigLevelPO> tmallLevelOptional = Optional.ofNullable(tmallLevelMap.get(model.getMbrLevelId()));
                tmallLevelOptional.ifPresent(p -> {
                    vo.setTaobaoLevelCode(p.getTaobaoLevelCode());
                    vo.setTaobaoLevelName(p.getTaobaoLevelName());
                });

                levelList.add(vo);
            }
        }

        MbrTmallConfigResVo vo = new MbrTmallConfigResVo();
        // Copies same-named properties of the row onto the view before the level list and auth URL
        // are set.
        BeanUtils.copyProperties(detail, vo);
        vo.setTaobaoLevelList(levelList);

        // The authorize URL is fetched only while the row is UNAUTHORIZED, so authorized configs
        // return none.
        if (MbrTmallConfigTaobaoAuthStateEnum.UNAUTHORIZED.getCode().equals(vo.getTaobaoAuthState())) {
            ResultBean<String> resultBeanOfAuthorizeUrl = tmallService.getAuthorizeUrl();
            vo.setTaobaoAuthUrl(resultBeanOfAuthorizeUrl.getResult());
        }

        return vo;
    }

    @Override
    public void updateTmallLevelOfMbrLevelId(Long sysCompanyId, Long brandId, Long mbrLevelId) {
        // 找到当前品牌下有效的店铺配置
        List<MbrTmallConfigPO> list = this.selectByCompanyAndBrand(sysCompanyId, brandId);
        for (MbrTmallConfigPO po : list) {
            // 找到对应等级的同步配置
            MbrTmallConfigLevelPO tmallLevelPO = this.findTmallLevelByTmallConfigAndMbrLevelId(po.getId(), mbrLevelId);
            if (Objects.nonNull(tmallLevelPO)) {
                // 更新店铺配置的默认同步等级值
                MbrTmallConfigPO configPOUpdate = new MbrTmallConfigPO();
                configPOUpdate.setId(po.getId());
                configPOUpdate.setTaobaoLevelCode(tmallLevelPO.getTaobaoLevelCode());
                configPOUpdate.setTaobaoLevelName(tmallLevelPO.getTaobaoLevelName());

                mbrTmallConfigPOMapper.updateByPrimaryKeySelective(configPOUpdate);
            }
        }
    }

    /**
     * Unpaged list of the caller's valid configs, newest first. taobaoAuthState on queryVo narrows
     * the list only when it is non-null.
     */
    public ResponseData<List<MbrTmallConfigPO>> getList(MbrTmallConfigPO queryVo, SysAccountPO currentUser) {
        log.info("getList#queryVo:{}", JacksonUtil.bean2Json(queryVo));
        ResponseData<List<MbrTmallConfigPO>> responseData = new ResponseData<>();
        MbrTmallConfigPOExample example = new MbrTmallConfigPOExample();
        example.setOrderByClause("create_date desc");
        MbrTmallConfigPOExample.Criteria criteria = example.createCriteria();
        criteria.andSysCompanyIdEqualTo(currentUser.getSysCompanyId())
                .andBrandIdEqualTo(currentUser.getBrandId()).andValidEqualTo(Boolean.TRUE);
        if (null != queryVo.getTaobaoAuthState()) {
            criteria.andTaobaoAuthStateEqualTo(queryVo.getTaobaoAuthState());
        }
        List<MbrTmallConfigPO> poList = mbrTmallConfigPOMapper.selectByExample(example);
        responseData.setData(poList);
        return responseData;
    }

    /**
     * First step of the phone-library flow. It needs the config's appkey and unique id, mixes the
     * mobile with the appkey through MD5Util, and asks the remote side for the stored phone.
     */
    public ResponseData<String> numberLibQuery(NumberLibQueryRequestVO numberLibQueryRequestVO, SysAccountPO currentUser) {
        log.info("numberLibQueryOrInit#numberLibQueryRequestVO:{}", JacksonUtil.bean2Json(numberLibQueryRequestVO));
        ResponseData<String> responseData = new ResponseData<>();
        MbrTmallConfigPO mbrTmallConfigPO = mbrTmallConfigPOMapper.selectByPrimaryKey(numberLibQueryRequestVO.getId());
        if (null == mbrTmallConfigPO) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该店铺基础配置不存在");
            return responseData;
        }
        if (StringUtils.isBlank(mbrTmallConfigPO.getTaobaoStoreAppkey()) || StringUtils.isBlank(mbrTmallConfigPO.getTaobaoStoreUniqueId())) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该店铺未配置AppKey或店铺品牌标识，请联系客户成功同学反馈问题");
            return responseData;
        }
        String mixMobile = MD5Util.getTmallMd5MixPhone(numberLibQueryRequestVO.getMobile(), mbrTmallConfigPO.getTaobaoStoreAppkey());
        log.info("mixMobile:{}", mixMobile);
        ResultBean<String> resultBean = tmallService.getPhone("taobao", mbrTmallConfigPO.getTaobaoStoreUniqueId(), mixMobile);
        log.info("getBindQueryResponseMixPhone#resultBean:{}", JacksonUtil.bean2Json(resultBean));
        // A non-blank result counts as found and returns SUCCESS. A null answer, an unsuccessful
        // answer or a blank result all return code 101, whose message asks whether to add the
        // number. That tells the caller when to follow up with addMobileToLib.
        if (null != resultBean && BooleanUtils.isTrue(resultBean.getSuccess()) && StringUtils.isNotBlank(resultBean.getResult())) {
            responseData.setCode(SysResponseEnum.SUCCESS.getCode());
            responseData.setMessage("该手机号已加入号码库，请联系会员稍后重试，如仍无法加入，请联系客户成功同学反馈");
        } else {
            log.info("根据密文手机号换取明文手机号失败");
            responseData.setCode(101);
            responseData.setMessage("该手机号在号码库中不存在，需要补充到号码库中，是否进行补充？");
        }
        return responseData;
    }

    /**
     * Second step of the flow. It runs the same checks and mixing as numberLibQuery, then sends
     * both the mixed and the plain mobile to savePhone.
     */
    public ResponseData<String> addMobileToLib(NumberLibQueryRequestVO numberLibQueryRequestVO, SysAccountPO currentUser) {
        log.info("addMobileToLib#numberLibQueryRequestVO:{}", JacksonUtil.bean2Json(numberLibQueryRequestVO));
        ResponseData<String> responseData = new ResponseData<>();
        MbrTmallConfigPO mbrTmallConfigPO = mbrTmallConfigPOMapper.selectByPrimaryKey(numberLibQueryRequestVO.getId());
        if (null == mbrTmallConfigPO) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该店铺基础配置不存在");
            return responseData;
        }
        if (StringUtils.isBlank(mbrTmallConfigPO.getTaobaoStoreAppkey()) || StringUtils.isBlank(mbrTmallConfigPO.getTaobaoStoreUniqueId())) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该店铺未配置AppKey或店铺品牌标识，请联系客户成功同学反馈问题");
            return responseData;
        }
        String mixMobile = MD5Util.getTmallMd5MixPhone(numberLibQueryRequestVO.getMobile(), mbrTmallConfigPO.getTaobaoStoreAppkey());
        log.info("mixMobile:{}", mixMobile);
        ResultBean<Boolean> resultBean = tmallService.savePhone("taobao", mbrTmallConfigPO.getTaobaoStoreUniqueId(), mixMobile, numberLibQueryRequestVO.getMobile());
        // Success here depends only on the success flag; the Boolean result is not checked, unlike
        // isRemoteSuccess.
        if (null != resultBean && BooleanUtils.isTrue(resultBean.getSuccess())) {
            responseData.setCode(SysResponseEnum.SUCCESS.getCode());
            responseData.setMessage("该手机号已进入号码库，请联系会员重新完成注册");
        } else {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该手机号暂无法加入号码库，请重试，如仍无法加入，请联系客户成功同学反馈");
        }
        return responseData;
    }

    /**
     * 是否店铺名称重复
     */
    public Boolean isExistTaobaoStoreName(String taobaoStoreName, Long excludeId) {
        MbrTmallConfigPOExample example = new MbrTmallConfigPOExample();
        MbrTmallConfigPOExample.Criteria criteria = example.createCriteria().andTaobaoStoreNameEqualTo(taobaoStoreName).andValidEqualTo(Boolean.TRUE);
        if (Objects.nonNull(excludeId)) {
            criteria.andIdNotEqualTo(excludeId);
        }
        Long count = mbrTmallConfigPOMapper.countByExample(example);
        return count > 0;
    }

    /**
     * Valid mappings of one config. The query also filters on the config's company and brand, so
     * po must carry all three fields, not just the id.
     */
    public List<MbrTmallConfigLevelPO> selectTmallLevelListByTmallConfigPO(MbrTmallConfigPO po) {
        MbrTmallConfigLevelPOExample example = new MbrTmallConfigLevelPOExample();
        example.createCriteria()
                .andSysCompanyIdEqualTo(po.getSysCompanyId())
                .andBrandIdEqualTo(po.getBrandId())
                .andMbrTmallConfigIdEqualTo(po.getId())
                .andValidEqualTo(Boolean.TRUE);
        List<MbrTmallConfigLevelPO> tmallLevelList = mbrTmallConfigLevelPOMapper.selectByExample(example);

        return tmallLevelList;
    }

    public List<MbrTmallConfigPO> selectByCompanyAndBrand(Long sysCompanyId, Long brandId) {
        MbrTmallConfigPOExample example = new MbrTmallConfigPOExample();
        example.createCriteria()
                .andSysCompanyIdEqualTo(sysCompanyId)
                .andBrandIdEqualTo(brandId)
                .andValidEqualTo(Boolean.TRUE);
        List<MbrTmallConfigPO> list = mbrTmallConfigPOMapper.selectByExample(example);

        return list;
    }

    /**
     * Returns the first valid mapping for the config and level, or null when there is none.
     */
    public MbrTmallConfigLevelPO findTmallLevelByTmallConfigAndMbrLevelId(Long mbrTmallConfigId, Long mbrLevelId) {
        MbrTmallConfigLevelPOExample example = new MbrTmallConfigLevelPOExample();
        example.createCriteria()
                .andMbrTmallConfigIdEqualTo(mbrTmallConfigId)
                .andMbrLevelIdEqualTo(mbrLevelId)
                .andValidEqualTo(Boolean.TRUE);
        List<MbrTmallConfigLevelPO> list = mbrTmallConfigLevelPOMapper.selectByExample(example);
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    /**
     * True only when res is non-null and both success and result are Boolean.TRUE.
     * BooleanUtils.isTrue treats null flags as false.
     */
    private static boolean isRemoteSuccess(ResultBean<Boolean> res) {
        return Objects.nonNull(res) && BooleanUtils.isTrue(res.getSuccess()) && BooleanUtils.isTrue(res.getResult());
    }

    /**
     * 天猫请求响应结果转换
     */
    public static ResponseData convertResponseData(ResultBean<Boolean> res, Supplier<ResponseData> succFuc) {
        if (Objects.isNull(res) || !res.getSuccess()) {
            return ResponseUtil.getFailedData(null, "请求失败，请稍候重新尝试");
        } else if (res.getResult()) {
            if (Objects.nonNull(succFuc)) {
                return succFuc.get();
            }
            return ResponseUtil.getSuccessData(null);
        } else {
            return ResponseUtil.getFailedData(res.getErrorInfo(), Objects.nonNull(res.getErrorInfo()) ? res.getErrorInfo().getMsg() : SysResponseEnum.FAILED.getMessage());
        }
    }
}
