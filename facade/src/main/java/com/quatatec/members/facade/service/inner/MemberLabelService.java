package com.quatatec.members.facade.service.inner;

import com.quatatec.exporttask.remote.dto.MemberTagRequestDto;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.GetMbrLabelListByCodeAndNameVO;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.QueryCustomizeLabelListRequestVO;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.excel.LabelExcelModel;
import com.quatatec.members.facade.models.excel.LabelExcelPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.vo.ImportBatchAddLabelReqVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.SingleLabelReqVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Page results here use com.quatatec.utils.responseinfo.PageInfo, not the pagehelper PageInfo used
 * by MemberLevelService.
 */
public interface MemberLabelService {
    ResponseData addLabels(MemberLabelModel memberLabelModel) throws MemberException;

    /**
     * Returns the PageInfo bare, with no ResponseData wrapper, unlike queryLabelsByBrandId.
     */
    public PageInfo<MemberLabelModel> queryLabelList(MemberLabelModel memberLabelModel, PageVo page);

    /**
     * 标签信息
     */
    MemberLabelModel queryLabelInfo(long id);

    /**
     * Declares MemberException, as do addLabels and addCount, so callers must catch or rethrow it.
     */
    ResponseData updateLabelValid(MemberLabelModel memberLabelModel) throws MemberException;

    /**
     * labelId is a primitive long and cannot be null. The result is raw ResponseData with no
     * declared payload.
     */
    ResponseData addCount(long labelId) throws MemberException;

    ResponseData<PageInfo<MemberLabelModel>> queryLabelsByBrandId(long brandId, PageVo page);

    /**
     * Plain list of LabelExcelModel rows, not paged and not wrapped in ResponseData.
     */
    List<LabelExcelModel> queryLabels(MemberLabelModel memberLabelModel);

    /**
     * Raw ResponseData and no declared exception, unlike addLabels, which declares
     * MemberException. addNewLabel returns void.
     */
    ResponseData addLabel(MemberLabelModel memberLabelModel);

    /**
     * 导入标签
     * @param filePath
     * @param account
     * @return
     */
    ResponseData importLabelExcel(String filePath, SysAccountPO account);

    /**
     * 导出标签
     * @param memberLabelModel
     * @param accountPO
     * @return
     */
    ResponseData exportToExcel(MemberLabelModel memberLabelModel, SysAccountPO accountPO);

    /**
     * 获取标签列表
     * @param vo
     * @param queryCustomizeLabelListReqVO
     * @return
     */
    ResponseData<PageInfo<MbrLabelDefPO>> queryCustomizeLabelList(PageVo vo, QueryCustomizeLabelListRequestVO queryCustomizeLabelListReqVO);

    /**
     * 导出自定义标签列表
     * @param queryCustomizeLabelListReqVO
     * @param accountPO
     * @return
     */
    ResponseData<String> exportCustomizeLabelList(QueryCustomizeLabelListRequestVO queryCustomizeLabelListReqVO, Optional<SysAccountPO> accountPO);

    /**
     * 导出
     * @param vo
     * @param accountPO
     * @return
     */
    ResponseData exportNewToExcel(MemberLabelModel vo, SysAccountPO accountPO);

    /**
     * 导入excel时-每行标签逐条新增
     * @param excelLabelPO
     * @param accountPO
     */
    void addExcelLabel(LabelExcelPO excelLabelPO, SysAccountPO accountPO);

    /**
     * 导入excel时-每行标签逐条新增
     * @param labelExcelPOSet
     * @param accountPO
     */
    void addNewExcelLabel(Set<LabelExcelPO> labelExcelPOSet, SysAccountPO accountPO);

    /**
     * 【核心】处理新增标签和下发企微打标签事件
     * @param vo
     */
    void addNewLabel(MemberLabelModel vo);

    /**
     * 删除会员标签
     * @param labelId
     * @param sysAccountId 操作人账号id
     * @param userName 操作人名称
     */
    void deleteLabelForMembers(Long labelId, Long sysAccountId, String userName);

    /**
     * 监听器通用方法-下发删除标签mq
     * @param vo
     * @param accountPO
     * @return
     */
    ResponseData<String> joinOrRemoveRecycleBin(MemberLabelModel vo, Optional<SysAccountPO> accountPO);

    /**
     * Where the account is absent, pass Optional.empty() rather than null, as with the other
     * Optional account parameters here.
     */
    ResponseData<String> importExcelBatchPostLabel(ImportBatchAddLabelReqVo req, Optional<SysAccountPO> accountPO);


    /**
     * The returned BatchTaskBo has the type that asyncBatchImportLabelTask and
     * asyncRetryImportLabelTask take.
     */
    ResponseData<BatchTaskBo> batchImportLabelTask(ImportBatchAddLabelReqVo req, Optional<SysAccountPO> accountPO);

    /**
     * 异步-批量下发任务
     * @param req
     * @param batchTaskBo
     */
    void asyncBatchImportLabelTask(ImportBatchAddLabelReqVo req, BatchTaskBo batchTaskBo);


    /**
     * Takes only the BatchTaskBo and no ImportBatchAddLabelReqVo, unlike
     * asyncBatchImportLabelTask. It returns void, so callers get no result from it.
     */
    void asyncRetryImportLabelTask(BatchTaskBo batchTaskBo);

    /**
     * 根据配置导出会员标签日志
     * @param req
     * @return
     */
    ResponseData exportMemberTagLog(MemberTagRequestDto req, SysAccountPO accountPO);


    /**
     * 单个标签打标
     * @param req
     * @return
     */
    public ResponseData singleImportLabel(SingleLabelReqVo req);

    /**
     * 修改标签开柜数
     * @param memberLabelModel
     * @return
     */
    ResponseData updateLabelOpenStaffById(MemberLabelModel memberLabelModel);

    /**
     * 根据会员标签id修改企微标签id
     * @param sysBrandId 品牌id
     * @return
     */
    ResponseData<String> updateTagIdByMbrLabelId(Long sysBrandId, Long mbrLabelDefId, String wxqyTagId);

    /**
     * 根据企微标签id删除会员标签
     * @param sysBrandId 品牌id
     * @return
     */
    ResponseData<String> deleteByWxqyCorpTagId(Long sysBrandId, String wxqyTagId);

    /**
     * 根据会员标签组id删除标签组下所有会员标签
     * @param sysBrandId 品牌id
     * @return
     */
    ResponseData<String> deleteByMbrLabelGroupId(Long sysBrandId, Long mbrLabelGroupId);

    /**
     * 根据会员标签id获取会员标签信息
     * @param id
     * @return
     */
    ResponseData<MbrLabelDefPO> getMemberLabelDefById(Long id);

    /**
     * 根据会员标签ids获取会员标签信息列表
     * @param ids
     * @return
     */
    ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByIdList(List<Long> ids);

    /**
     * 根据查询条件查询会员标签
     * @param label
     * @return
     */
    ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByLabelCodeList(GetMbrLabelListByCodeAndNameVO label);

    /**
     * 根据集团id获取品牌下的标签列表
     * @param sysBrandId
     * @return
     */
    ResponseData<List<MbrLabelDefPO>> getMemberLabelDefBySysBrandId(Long sysBrandId);

    /**
     * 根据标签组id获取会员标签列表
     * @param mbrLabelGroupId
     * @return
     */
    ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByMbrLabelGroupId(Long mbrLabelGroupId);

    /**
     * 根据会员标签id同步标签组和标签到企微
     * @param mbrLabelId 会员标签id
     * @return
     */
    ResponseData<String> syncMbrLabelById(Long mbrLabelId);

    /**
     * 根据品牌id根据企微标签id查询会员标签[品牌下存在多个集团/租户打了相同标签,需要拆分]
     * @param sysBrandId
     * @param tagIds
     * @return
     */
    ResponseData<List<MbrLabelDefPO>> getMbrLabelTypeByTagIdList(Long sysBrandId, List<String> tagIds);

    /**
     * 获取会员名下所有会员标签
     * @param sysCompanyId 企业id
     * @param brandId 品牌id
     * @param memberCode 会员code
     * @return
     */
    ResponseData<Map<String,List<Object>>> getMemberAllLabels(Long sysCompanyId, Long brandId, String memberCode);

    /**
     * 更新会员标签下的会员数
     * @param mbrLabelId
     * @param sysAccountPo 当前操作账号
     * @return
     */
    ResponseData<Boolean> updateLabelMemberNum(Long mbrLabelId, SysAccountPO sysAccountPo);

    void modifyMemberLabel(SysAccountPO sysAccountPO, Map<Long, MemberLabelModel> labelModelMap, MemberInfoModel memberInfoModel, List<String> addMemberAllLabelList, ImportBatchAddLabelReqVo reqVo);

    void modifyMemberLabelNotSyncOffline(SysAccountPO sysAccountPO, Map<Long, MemberLabelModel> labelModelMap, MemberInfoModel memberInfoModel, List<String> addMemberAllLabelList, ImportBatchAddLabelReqVo reqVo);

    void syncMerberLableRecordToOffline(MemberInfoModel memberInfoModel, String labelName, Integer actionType);

    ResponseData<Boolean> updateLabelShopStatusById(MemberLabelModel memberLabelModel);

    ResponseData<Boolean> updateLabelShopStatusBatch(MemberLabelModel memberLabelModel);

    ResponseData<Boolean> batchUpdateLabelOpenStaffOrShopStatus(MemberLabelModel memberLabelModel);
}
