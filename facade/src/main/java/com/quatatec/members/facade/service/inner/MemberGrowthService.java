package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.bo.GrowthRecordSelectBO;
import com.quatatec.members.facade.models.po.MbrGrowthNumPO;
import com.quatatec.members.facade.models.po.MbrGrowthOrderPO;
import com.quatatec.members.facade.vo.GrowthConfigSelectVO;
import com.quatatec.members.facade.vo.GrowthNumAdjustVO;
import com.quatatec.members.facade.vo.GrowthRecordRequestVO;
import com.quatatec.members.facade.vo.GrowthRecordResponseVO;
import com.quatatec.members.facade.vo.GrowthShowConfigVO;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;

/**
 * The configuration methods resolve scope from SysAccountPO, while adjust and record take an
 * explicit member id and brand id. saveGrowthOrder and saveGrowthMember return a bare Integer
 * instead of ResponseData, and the export returns a raw ResponseData.
 */
public interface MemberGrowthService {

    /**
     * 保存或编辑成长值配置
     *
     * @param growthConfigSelectVO
     * @param sysAccountPO
     * @return
     */
    ResponseData<String> saveOrUpdateGrowthConfig(GrowthConfigSelectVO growthConfigSelectVO, SysAccountPO sysAccountPO);

    /**
     * 返回成长值配置
     *
     * @param sysAccountPO
     * @return
     */
    ResponseData<GrowthConfigSelectVO> selectGrowthConfig(SysAccountPO sysAccountPO);

    /**
     * 保存日志
     * @param mbrGrowthOrderPO
     * @return
     */
    Integer saveGrowthOrder(MbrGrowthOrderPO mbrGrowthOrderPO);

    /**
     * 保存成长值变更信息
     * @param mbrGrowthNumPO
     * @return
     */
    Integer saveGrowthMember(MbrGrowthNumPO mbrGrowthNumPO);

    /**
     * 成长值展示配置
     * @param brandId
     */
    ResponseData<GrowthShowConfigVO> selectGrowthShowConfig(Long sysCompanyId, Long brandId);

    /**
     * 成长值调整
     * @param growthNumAdjustVO
     * @param sysCompanyId 企业id
     * @param brandId
     * @return
     */
    ResponseData<String> adjustMemberGrowthNum(GrowthNumAdjustVO growthNumAdjustVO, Long sysCompanyId, Long brandId);

    /**
     * 成长值记录
     * @param growthRecordRequestVO
     * @param sysCompanyId 企业id
     * @param brandId
     * @return
     */
    ResponseData<GrowthRecordResponseVO> selectGrowthRecord(GrowthRecordRequestVO growthRecordRequestVO, Long sysCompanyId, Long brandId);

    /**
     * 成长值记录导出
     * @param growthRecordRequestVO
     * @param accountPO
     * @return
     */
    ResponseData exportGrowthRecord(GrowthRecordRequestVO growthRecordRequestVO, SysAccountPO accountPO);

    List<GrowthRecordResponseVO> invokeExportGrowthRecord(GrowthRecordSelectBO growthRecordSelectBO, Long limit, Long to);
}
