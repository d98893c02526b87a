package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.vo.IntegralRecordModelVo;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.StatisticsMemberIntegralVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * This service pages with three different types: PageVo, the com.quatatec.utils PageInfo, and
 * Spring Data Pageable.
 */
public interface MemberIntegralRecordService {

    /**
     * The result is a raw ResponseData with no element type.
     */
    ResponseData findIntegralRecordByMemberCode(PageVo pageVo, IntegralRecordVo integralRecordVo);

    /**
     * This overload pages with PageVo and wraps its result.
     */
    ResponseData<PageInfo<IntegralRecordModel>> queryIntegralRecordList(PageVo pageVo, IntegralRecordModel integralRecordModel);

    /**
     * This overload returns a plain list of size rows from offset start, set on the query model,
     * with no ResponseData wrapper.
     */
    List<IntegralRecordModel> queryIntegralRecordList(IntegralRecordModel integralRecordModel, Long start, Long size);

    /**
     * The count comes back as a boxed Long.
     */
    Long queryRecordCount(IntegralRecordModel integralRecordModel);

    /**
     * This takes Spring Data Pageable rather than PageVo and returns the PageInfo without a
     * ResponseData wrapper.
     */
    PageInfo<IntegralRecordModel> queryIntegralRecordListEs(IntegralRecordModelVo integralRecordModelVo, Pageable pageable);

    /**
     * 统计会员Integral
     */
    ResponseData<StatisticsMemberIntegralVo> statisticsMemberIntegralByMemberCode(Long sysCompanyId, Long brandId, String memberCode);

}
