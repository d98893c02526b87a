/*
 * Declares the automatic-label operations: create, edit, paged listing, single lookup,
 * change-record lookup, starting or cancelling an immediate calculation, reading the brand's daily
 * calculation settings, and exporting the labelled members. Each result comes wrapped in
 * ResponseData, and every operation except selectAutoLabelRecords also takes the caller's
 * SysAccountPO.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.centerstageservice.models.vo.SysBrandGrowthConfigVo;
import com.quatatec.members.facade.vo.AutoLabelListVo;
import com.quatatec.members.facade.vo.AutoLabelReqVo;
import com.quatatec.members.facade.vo.AutoLabelVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import org.apache.ibatis.annotations.Param;

/**
 * Listing filters by label name and group id and pages with pageNum and pageSize into a PageInfo
 * of AutoLabelListVo. selectAutoLabel returns the same view type for one label. Change records
 * come back as a single AutoLabelVo looked up by label id alone.
 */
public interface AutoLabelService {

    /**
     * 自动标签新增
     *
     * @param autoLabelReqVo,sysCompanyId,sysBrandId
     */
    ResponseData<String> addAutoLabel(AutoLabelReqVo autoLabelReqVo, SysAccountPO sysAccountPO);

    /**
     * 自动标签编辑
     *
     * @param autoLabelReqVo
     */
    ResponseData<String> updateAutoLabel(AutoLabelReqVo autoLabelReqVo, SysAccountPO sysAccountPO);

    /**
     * 自动标签列表查询
     *
     * @param sysAccountPO
     */
    ResponseData<PageInfo<AutoLabelListVo>> selectAutoLabels(String autoLabelName, Long autoLabelGroupId, SysAccountPO sysAccountPO,Integer pageNum, Integer pageSize);

    /**
     * 自动标签立即计算
     *
     * @param autoLabelId
     */
    ResponseData<String> calculateImmediately(Long autoLabelId, SysAccountPO sysAccountPO);

    /**
     * 自动标签详情查询
     *
     * @param autoLabelId
     * @param sysAccountPO
     */
    ResponseData<AutoLabelListVo> selectAutoLabel(@Param("autoLabelId") Long autoLabelId, SysAccountPO sysAccountPO);

    /**
     * 取消自动标签计算
     */
    ResponseData<String> cancelCalculate(Long autoLabelId,SysAccountPO sysAccountPO);

    /**
     * 自动标签变更记录查询
     */
    ResponseData<AutoLabelVo> selectAutoLabelRecords(Long autoLabelId);

    /**
     * 每日自动计算查询计算时间、指定时间等
     */
    ResponseData<SysBrandGrowthConfigVo> everydayCalLabelCount(SysAccountPO sysAccountPO);

    /**
     * 导出自动标记标签会员
     */
    ResponseData<String> exportAutoLabelMembers(Long autoLabelId, SysAccountPO sysAccountPO);
}
