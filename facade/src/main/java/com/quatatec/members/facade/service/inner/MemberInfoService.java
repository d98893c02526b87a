package com.quatatec.members.facade.service.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.etlservice.models.vo.PageForm;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.po.MbrCardStatusLogPo;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPo;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.facade.vo.BatchSwitchVO;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.BatchUpdateMemberStatusVo;
import com.quatatec.members.facade.vo.DistributionMemberVo;
import com.quatatec.members.facade.vo.FrozenRecordRequestVo;
import com.quatatec.members.facade.vo.ImportStoreAndGuideVo;
import com.quatatec.members.facade.vo.LevelRecordVo;
import com.quatatec.members.facade.vo.LogoutRecordRequestVo;
import com.quatatec.members.facade.vo.MemberInfoImportVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.QaAudienceLabelTypeiVo;
import com.quatatec.members.facade.vo.qywx.StaffHandleVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;
import java.util.Map;

/**
 * Two PageInfo types are used here. com.quatatec.utils PageInfo is imported, and
 * com.github.pagehelper PageInfo is written fully qualified for findServiceStore and
 * findDistributionMemberList. The updateMemberLevel* methods mix String and Long for brand, store
 * and card ids, so arguments must be converted to match each signature.
 */
public interface MemberInfoService {

    /**
     * map is a raw Map, so search keys and value types are not checked. This method declares
     * MemberException.
     */
    ResponseData<PageInfo<MemberInfoVo>> findAllByConditions(PageVo pageVo, Map map) throws MemberException;

    /**
     * The extended property columns are looked up per brand id.
     */
    ResponseData queryExtendPropertyColumn(Long brandId) throws MemberException;

    /**
     * The lookup key is carried inside a MemberInfoModel rather than passed as a bare code.
     */
    ResponseData<MemberInfoModel> findByMemberCode(MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * The Integer result comes back inside ResponseData. This method declares MemberException.
     */
    ResponseData<Integer> manualChangeMemberIntegral(IntegralRecordModel integralRecordModel) throws MemberException;

    /**
     * 批量修改会员标签
     *
     * @param memberCodes  会员code列表
     * @param labelIds     标签id列表
     * @param labelNames   标签名称列表
     * @param labelMap     labelCode和labelName集合
     * @param type         类型（为2时覆盖会员全部标签）
     * @return
     */
    ResponseData batchUpdateMemberLabel(List<String> memberCodes, List<String> labelIds, List<String> labelNames, Map labelMap, Integer type, Integer actionType) throws MemberException;

    /**
     * This is the first step of a three-step pattern that also applies to store and guide updates
     * and to validity updates. The *Task method returns a BatchTaskBo. The async* method takes the
     * request plus that BatchTaskBo. The asyncRetry* method takes only the BatchTaskBo, so
     * anything a retry needs must be reachable from the task object.
     */
    ResponseData<BatchTaskBo> batchUpdateMemberLabelTask(BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPO);

    /**
     * This returns void and declares no checked exception, so outcomes can only show up through
     * taskBo or other side effects.
     */
    void asyncBatchMemberLabelTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo taskBo);

    /**
     * A retry receives no BatchMemberTaskVo and works from the stored task alone.
     */
    void asyncRetryMemberLabelTask(BatchTaskBo batchTask);

    /**
     * 批量修改会员服务门店
     *
     * @param batchUpdateMemberInfoVo
     * @return
     */
    ResponseData batchUpdateServiceStore(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException;

    /**
     * 批量修改会员导购
     *
     * @param batchUpdateMemberInfoVo
     * @return
     */
    ResponseData batchUpdateServiceGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException;

    /**
     * 同时修改服务门店、导购
     *
     * @param batchUpdateMemberInfoVo
     * @return
     */
    ResponseData batchUpdateServiceStoreAndGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException;

    /**
     * This follows the same task, async and retry sequence as the label methods.
     */
    ResponseData<BatchTaskBo> batchUpdateServiceStoreAndGuideTask(BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPO);

    /**
     * This returns void and declares no checked exception.
     */
    void asyncBatchStoreAndGuideTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo taskBo);

    /**
     * A retry works from the BatchTaskBo only.
     */
    void asyncRetryStoreAndGuideTask(BatchTaskBo batchTask);

    /**
     * 查询服务门店
     *
     * @param sysStoreVo
     * @return
     */
    ResponseData<com.github.pagehelper.PageInfo<SysStoreVo>> findServiceStore(SysStoreVo sysStoreVo) throws MemberException;

    /**
     * 查询服务导购
     *
     * @param staffVo
     * @return
     */
    ResponseData<PageInfo<StaffVo>> findServiceGuide(StaffVo staffVo) throws MemberException;

    /**
     * 变更会员等级
     *
     * @param levelRecordVo
     * @return
     */
    ResponseData changeMemberLevel(LevelRecordVo levelRecordVo) throws MemberException;

    /**
     * 批量查询会员信息
     *
     * @param pageVo
     * @param distributionMemberVo
     * @return
     */
    ResponseData<com.github.pagehelper.PageInfo<MemberInfoModel>> findDistributionMemberList(PageVo pageVo, DistributionMemberVo distributionMemberVo);

    /**
     * 修改会员授权状态
     *
     * @param memberInfoModel
     * @return
     */
    ResponseData updateDistributionState(MemberInfoModel memberInfoModel);

    /**
     * 获取会员积分详情
     *
     * @param memberCode
     * @return
     */
    ResponseData getIntegralByMemberCode(String memberCode);

    /**
     * 获取会员卡等级
     *
     * @param memberCode
     * @return
     */
    ResponseData getLevelByMemberCode(String memberCode);

    /**
     * 获取服务门店名称
     *
     * @param serviceStore
     * @return
     */
    String getMemberServiceStoreName(Long serviceStore);

    /**
     * 根据storeCode获取服务门店名称
     *
     * @param storeId
     * @param sysBrandId
     * @param sysCompanyId
     * @return
     */
    String getMemberServiceStoreNameByStoreId(String storeId, Long sysBrandId, Long sysCompanyId);

    /**
     * 获取服务导购名称
     *
     * @param serviceGuide
     * @return
     */
    String getMemberServiceGuideName(Long serviceGuide);

    /**
     * 批量查询会员标签信息
     *
     * @param labelTypeModel
     * @param pageForm
     * @return
     */
    ResponseData findLabelGroupList(MemberLabelTypeModel labelTypeModel, PageForm pageForm);

    /**
     * 查询会员标签
     * @param memberLabelModel
     * @param pageForm
     * @return
     */
    ResponseData queryLabelList(MemberLabelModel memberLabelModel, PageForm pageForm);

    /**
     * 获取menberinfo
     *
     * @param limit, to
     * @return
     */
    List<MemberInfoModel> getMemberInfoWithLimitTo(Long limit, Long to);

    /**
     * The parameter order is add codes, add names, labelMap, operation, then remove codes. That
     * differs from batchUpdateMemberLabel, and both lists are List<String>, so swapping them still
     * compiles.
     */
    int updateLabels(MemberInfoModel member, List<String> addLabelCodeList, List<String> addLabelNameList, Map labelMap, Integer operation, List<String> removeLabelCodeList);

    /**
     * 查询服务门店接口暴露类
     * memberCodes要添加到ES的member_code
     *
     * @param
     * @return
     */
    ResponseData<MemberInfoModel> findByMemberCodeList(List<String> memberCodes, Long sysCompanyId, Long brandId);

    /**
     * The staff action comes back as a String result in ResponseData.
     */
    ResponseData<String> staffHandle(StaffHandleVo staffHandleVo);
    /**
     * 361新建会员时修改服务门店
     * memberCode要添加到ES的member_code
     *
     * @param
     * @return
     */
    int updateMemberServiceStore361Offline(MemberInfoModel memberInfoModel, String orderSapStoreCode);

    /**
     * 线下新建会员时修改服务门店
     * memberCode要添加到ES的member_code
     *
     * @param
     * @return
     */
    void updateMemberServiceStoreOffline(MemberInfoModel memberInfoModel, String offlineStoreCode);
    /**
     * 第一笔订单来时修改服务门店和服务导购
     *
     * @param
     * @return
     */
    boolean firstOrderUpdateServiceStore361AndServiceGuide(MemberInfoModel memberInfo, String orderSapStoreCode, List<Long> staffIds);

    /**
     * 第一笔订单来时修改服务门店）
     *
     * @param
     * @return
     */
    boolean firstOrderUpdateServiceStore(MemberInfoModel memberInfo, String storeCode);
    /**
     * 线下修改服务门店,批量修改导购
     *
     * @param
     * @return
     */
    boolean firstOrderUpdateServiceStoreAndGuide(MemberInfoModel member, String orderServiceStoreCode,List<String> orderServiceGuideCodeList,int type);

    /**
     * This overload differs from the storeCode variant only in taking a Long instead of a String.
     * A call with a bare null literal is ambiguous and will not compile without a cast.
     */
    boolean  firstOrderUpdateServiceStore(MemberInfoModel member, Long storeId);
    /**
     * 线下修改服务门店
     * memberCode要添加到ES的member_code
     *
     * @param
     * @return
     */
    void updateMemberServiceStoreAllWay(MemberInfoModel memberInfoModel);
    //查询三个字段，memberCode，memberCard.id，storeCode
    MemberInfoModel findByErpId(String erpId,Long companyId,Long brandId);
    /**
     * 线下boss散通线上散通更新会员信息
     * @param
     * @return
     */
    public void updateMemberLevelByMemberCode(String memberCode, Long newLevelId, String newLevelCode);
    /**
     * 线下361新建会员信息
     * @param
     * @return
     */
    public void updateMemberLevelOffline361(String erpId, String cardNo, String phone, Long brandId, String levelCode);
    /**
     * 更新表mbr_member_memberCard.更新表mbr_member_save的等级和积分
     *
     * @param
     * @return
     */
    public void updateMemberLevelToEs(String memberCode, Long newLevelId, String newLevelCode, Long companyId, Long brandId);

    /**
     * 线下新建会员信息
     * @param
     * @return
     */
    public void updateMemberLevelOffline(String erpId, String cardNo, String phone, String newLevelCode, Long brandId);
    /**
     * This export takes the caller's account alongside the import request.
     */
    ResponseData exportMemberInfoImport(MemberInfoImportVo vo, SysAccountPO sysAccountPO);

    /**
     * 批量停止/启用会员
     * @param batchUpdateMemberInfoVo
     * @return
     */
    ResponseData batchUpdateMemberValid(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException;

    /**
     * 批量停止会员
     * @param batchUpdateMemberStatusVo
     * @return
     */
    ResponseData batchUpdateMemberStatus(BatchUpdateMemberStatusVo batchUpdateMemberStatusVo) throws MemberException;

    /**
     * This follows the same task, async and retry sequence as the label methods, for batch
     * validity changes.
     */
    ResponseData<BatchTaskBo> batchUpdateMemberValidTask(BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPO);

    /**
     * This returns void and declares no checked exception.
     */
    void asyncBatchMemberValidTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo taskBo);

    /**
     * A retry works from the BatchTaskBo only.
     */
    void asyncRetryMemberValidTask(BatchTaskBo batchTask);

    /**
     * 积分开关
     * @param batchSwitchVO
     * @return
     */
    ResponseData<String> integralSwitch(BatchSwitchVO batchSwitchVO);

    /**
     * 成长值开关
     * @param batchSwitchVO
     * @return
     */
    ResponseData<String> growthSwitch(BatchSwitchVO batchSwitchVO);

    /**
     * 问卷列表查询
     *
     * @param qaAudienceLabelTypeiVo
     * @return
     */
    ResponseData queryQaLabelList(QaAudienceLabelTypeiVo qaAudienceLabelTypeiVo);

    /**
     * The test members are located by the phone numbers in phones within one brand.
     */
    ResponseData deleteTestMember(String phones, Long brandId);

    /**
     * This takes and returns a MembersInfoSearchVo. Callers should use the returned object, since
     * the signature does not show whether the argument itself is changed.
     */
    MembersInfoSearchVo accountAuthorityFilter(SysAccountPO sysAccountPO, MembersInfoSearchVo membersInfoSearchVo);

    /**
     * This also returns a MembersInfoSearchVo; use the returned value.
     */
    MembersInfoSearchVo resolveRedisAdvancedSearchData(MembersInfoSearchVo membersInfoSearchVo);

    /**
     * 查询冻结记录
     * @param requestVo
     * @param sysAccountPO
     * @return
     */
    ResponseData<PageInfo<MbrFrozenRecordPo>> getFrozenRecord(FrozenRecordRequestVo requestVo, SysAccountPO sysAccountPO);

    /**
     * 查询注销记录
     * @param requestVo
     * @param sysAccountPO
     * @return
     */
    ResponseData<PageInfo<MbrCardStatusLogPo>> getLogoutRecord(LogoutRecordRequestVo requestVo, SysAccountPO sysAccountPO);

    /**
     * 查询其他品牌会员
     * @param memberInfoModel
     * @return
     */
    ResponseData<List<MemberInfoModel>> getOtherBrandMember(MemberInfoModel memberInfoModel);

    /**
     * This receives an already created BatchTaskBo rather than creating one itself.
     */
    void importUpdateServiceStoreAndGuide(List<ImportStoreAndGuideVo> list, BatchTaskBo batchTask);

    /**
     * The task is created from the row count (total) and the caller's account only; the rows are
     * not part of this call.
     */
    ResponseData<BatchTaskBo> importUpdateServiceStoreAndGuideTask(Long total, SysAccountPO sysAccountPO);

    /**
     * Reads the rows from the uploaded Excel file whose stored path is excelUrl, rather than from
     * a BatchTaskBo.
     */
    ResponseData<List<ImportStoreAndGuideVo>> getImportUpdateStoreAndGuideData(String excelUrl);

    /**
     * This returns the record directly, with no ResponseData wrapper.
     */
    MbrConsumeBehavior getMbrConsumeBehavior(String memberCode);

    /**
     * The input is an untyped fastjson JSONObject, so its keys are not checked at compile time.
     */
    ResponseData operationMembersInfoSearchVo(JSONObject jsonObject);

    void batchUpdateOfflineServiceStore(Long serviceStoreId, List<String> memberCodeList) throws Exception;

    void batchUpdateOfflineServiceGuide(Long serviceGuideId, List<String> memberCodeList) throws Exception;

    void batchUpdateOfflineServiceStoreAndGuide(Long brandId, Long serviceStoreId, Long serviceGuideId, List<String> memberCodeList) throws Exception;
}
