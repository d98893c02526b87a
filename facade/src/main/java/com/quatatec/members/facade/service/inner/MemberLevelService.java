package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.po.MbrLevelRechargePO;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.facade.vo.LevelCardResponseVO;
import com.quatatec.members.facade.vo.MbrLevelModelVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageInfo;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * 等级相关业务 SERVICE
 */
public interface MemberLevelService {

    /**
     * 新增等级
     *
     * @param mbrLevelModel mbrLevelModel
     * @return ResponseData
     * @throws MemberException MemberException
     */
    ResponseData addLevel(SysAccountPO accountPO, MbrLevelModel mbrLevelModel) throws MemberException, ParseException;

    /**
     * 查询等级实体详情
     *
     * @param levelId 等级业务流水ID
     * @return ResponseData
     */
    ResponseData<MbrLevelModelVo> queryLevelBasicInfo(long levelId);

    /**
     * 查询等级列表
     *
     * @param brandId   品牌id
     * @param source    非空时只查启用的等级
     * @return List<MbrLevelModel>
     */
    ResponseData<List<MbrLevelModel>> queryLevelList(Long brandId, String source);

    /**
     * 编辑等级
     *
     * @param mbrLevelModel mbrLevelModel
     * @return ResponseData
     * @throws MemberException MemberException
     */
    ResponseData updateLevel(MbrLevelModel mbrLevelModel, SysAccountPO sysAccountPO) throws MemberException, ParseException;

    /**
     * 生成会员等级编号
     *
     * @return
     */
    public String getLevelCode();

    /**
     * 开启|停用等级
     *
     * @param mbrLevelModel mbrLevelModel
     * @return ResponseData
     * @throws MemberException MemberException
     */
    ResponseData updateLevelStatus(MbrLevelModel mbrLevelModel) throws MemberException;

    /**
     * 等级数量统计
     *
     * @param mbrLevelId 会员等级id
     * @return
     */
    ResponseData queryLevelCount(long mbrLevelId);

    /**
     * 编辑排序
     *
     * @param mbrLevelModel mbrLevelModel
     * @return ResponseData
     * @throws ParseException ParseException
     */
    ResponseData updateLevelSort(MbrLevelModel mbrLevelModel) throws ParseException;

    /**
     * 删除等级
     *
     * @param mbrLevelModel mbrLevelModel
     * @return ResponseData
     */
    ResponseData deleteLevel(MbrLevelModel mbrLevelModel);

    /**
     * 品牌下所有等级
     *
     * @param brandId
     * @return
     */
    Map<Long, String> queryLevelMap(Long brandId);

    /**
     * 查询等级列表【分页】
     *
     * @param pageVo    pageVo
     * @param brandId   品牌ID
     * @param source    非空时只查启用的等级
     * @return ResponseData
     * @see com.quatatec.members.facade.service.inner.MemberLevelService#queryLevelList(Long, String)
     * @deprecated
     */
    ResponseData<PageInfo<MbrLevelModel>> queryLevelListPage(PageVo pageVo, Long brandId, String source);

    /**
     * 【非售卡】
     * 获取会员需待购买的等级
     *
     * @param sysCompanyId 企业id
     * @param brandId 品牌id
     * @param currentLevelId 会员当前等级id（不在结果中）
     * @return
     */
    ResponseData<List<LevelCardResponseVO>> queryNonPayLevelCard(Long sysCompanyId, Long brandId, Long currentLevelId);

    /**
     * 获取会员已购买的等级
     *
     * @param sysCompanyId 企业id
     * @param brandId 品牌id
     * @return
     */
    ResponseData<List<LevelCardResponseVO>> queryPayLevelCard(Long sysCompanyId, Long brandId);

    /**
     * 自动续费-购买失败通知
     *
     * @param mbrLevelRecharePO
     * @return
     */
    ResponseData<String> payLevelCardExpireSpi(MbrLevelRechargePO mbrLevelRecharePO);

    /**
     * 自动续费-退款
     *
     * @param mbrLevelRecharePO
     * @return
     */
    ResponseData<String> payLevelRefund(MbrLevelRechargePO mbrLevelRecharePO);

    /**
     * 根据erpId把企业下会员的等级改为与levelId线下等级编码相同的等级
     *
     * @param erpIds          逗号分隔的会员erpId
     * @param sysCompanyId    企业id
     * @param brandId         品牌id
     * @param levelId         目标会员等级id
     * @return
     */
    ResponseData changeMbrLevelId(String erpIds, Long sysCompanyId, Long brandId, Long levelId, SysAccountPO sysAccountPO);

    /**
     * 批量修改会员等级
     *
     * @param vo
     * @return
     */
    ResponseData<BatchTaskBo> batchChangeLevelIdTask(BatchMemberTaskVo vo, SysAccountPO sysAccountPO);

    /**
     * 异步-批量修改会员等级任务
     *
     * @param vo
     * @param batchTaskBo
     */
    void asyncBatchLevelTask(BatchMemberTaskVo vo, BatchTaskBo batchTaskBo);

    /**
     * 异步-重试接口
     *
     * @param batchTaskBo
     */
    void asyncRetryLevelTask(BatchTaskBo batchTaskBo);

    /**
     * Takes a boxed Long that may be null and returns a bare MbrLevelModel with no ResponseData
     * wrapper. queryLevelBasicInfo takes a primitive long and wraps an MbrLevelModelVo instead.
     * Paging in this interface uses com.github.pagehelper.PageInfo, not the
     * com.quatatec.utils.responseinfo.PageInfo used by the label services, so results from both
     * cannot share one type.
     */
    MbrLevelModel queryLevelInfo(Long levelId);
}
