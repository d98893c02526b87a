/*
 * Declares export jobs that each take a FileTaskPo as the first argument, followed by a filter
 * object, and answer with ResponseData<String>. The filter type varies per export: a model,
 * several request VOs, and for personal consumption a raw Map. Three methods declare the checked
 * MemberException, and the two marked @Deprecated are among them, so callers of those three must
 * catch or rethrow it.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.vo.DistributionMemberVo;
import com.quatatec.members.facade.vo.DownTotalRecordVO;
import com.quatatec.members.facade.vo.FrozenRecordRequestVo;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.members.facade.vo.LogoutRecordRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * exportMemberPersonalConsumeList takes a raw Map, so its keys and value types are not checked at
 * compile time.
 */
@Service
public interface DataExportService {
    /**
     * 查询商城和会员列表信息以及自定义标签属性  导出接口
     * @param t
     * @return
     * @throws MemberException
     */
    @Deprecated
    ResponseData<String> exportExtendPropertyList(FileTaskPo t,ExtendPropertyModel extendPropertyModel) throws MemberException;

    /**
     * 查询分销员会员信息
     * @param distributionMemberVo
     * @return
     */
    ResponseData<String> exportDistributionMemberInfoList(FileTaskPo t, DistributionMemberVo distributionMemberVo) throws MemberException;

    /**
     * 查询个人积分信息列表 导出接口
     * @param record
     * @return
     */
    ResponseData<String> exportMemberPersonalIntegralList(FileTaskPo t, IntegralRecordVo record);

    /**
     * 查询会员卡冻结信息 导出接口
     * @param record
     * @return
     */
    ResponseData<String> exportMemberCardFrozenList(FileTaskPo t, FrozenRecordRequestVo record);

    /**
     * 查询会员卡注销信息 导出接口
     * @param record
     * @return
     */
    ResponseData<String> exportMemberCardLogoutList(FileTaskPo t,LogoutRecordRequestVo record);

    /**
     * 查询个人消费信息列表 导出接口
     * @param params
     * @return
     */
    ResponseData<String> exportMemberPersonalConsumeList(FileTaskPo t, Map params);

    /**
     * 查询会员升降级流水列表
     * @param vo
     * @return
     * @throws MemberException
     */
    @Deprecated
    ResponseData<String> exportUpDownMemberGradeRecoredList(FileTaskPo t, DownTotalRecordVO vo) throws MemberException;
}
