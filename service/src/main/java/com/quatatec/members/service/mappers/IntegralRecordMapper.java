/*
 * Declares MyBatis access to records in t_mbr_integral_record, extending MapperBase for
 * IntegralRecordModel. Most methods bind to mapped statements by name, while queryMaxId and
 * queryRecordByOfflineId carry inline SQL on @Select. Paged export pairs
 * countMemberPersonalIntegralList with exportMemberPersonalIntegralList, and several lookups are
 * scoped by company, brand and member code.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberIntegralConsumeModel;
import com.quatatec.members.facade.service.datafetch.model.IntegralRecordFetchModel;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.members.facade.vo.StatisticsMemberIntegralVo;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface IntegralRecordMapper extends MapperBase<IntegralRecordModel> {
    //添加会员积分记录
    int insertIntegralRecord(IntegralRecordModel integralRecordModel);

    List<IntegralRecordModel> findIntegralRecordByMemberCode(IntegralRecordVo integralRecordDto);

    List<IntegralRecordModel>   queryIntegralRecordList(IntegralRecordModel recordModel);

    MemberIntegralConsumeModel queryWillLoseEfficacyIntegral(@Param("memberCode") String memberCode);

    Integer queryIntegralCount(IntegralRecordModel integralRecordModel);

    /**
     * Returns a single model, so if the statement matches more than one row, MyBatis raises an
     * error rather than picking one.
     */
    IntegralRecordModel queryCountByOfflineId(IntegralRecordFetchModel integralRecordFetchModel);

    Long queryRecordCount(IntegralRecordModel integralRecordModel);

    Long countMemberPersonalIntegralList(IntegralRecordVo integralRecordVo);

    /**
     * The filter VO is passed under the integralRecordVo name, so the statement reads its fields
     * through that prefix. limit and to bound one slice of the export.
     */
    List<IntegralRecordModel> exportMemberPersonalIntegralList(@Param("integralRecordVo") IntegralRecordVo integralRecordVo, @Param("limit") Long limit, @Param("to") Long to);

    /**
     * COALESCE turns the NULL that MAX gives for a brand with no records into 0, so the primitive
     * long return never holds null. For example, ids 7 and 12 give 12, and no rows give 0.
     */
    @Select("SELECT COALESCE(MAX(mbr_integral_record_id), 0) FROM t_mbr_integral_record i WHERE i.brand_id = #{brandId}")
    long queryMaxId(@Param("brandId") long brandId);

    List<IntegralRecordModel> getIntegralRecordList(IntegralRecordModel integralRecordModel);

    /**
     * Returns primitive int. If the statement yields null, for example a sum over no rows, MyBatis
     * raises an error instead of returning 0.
     */
    int getIntegralSum(IntegralRecordModel integralRecordModel);

    List<IntegralRecordModel> getUrIntegralRecordList(IntegralRecordModel integralRecordModel);

    IntegralRecordModel getIntegralRecordModel(IntegralRecordModel integralRecordModel);


    /**
     * Scoped to one company and brand. The Integer result is the number of rows the statement
     * changed.
     */
    Integer updateIntegralRecordByCidAndBid(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId);

    /**
     * Selects only the id column, aliased to integralRecordId, so the returned model has just that
     * field set. A miss returns null, and more than one row for the three keys makes MyBatis
     * throw.
     */
    @Select("SELECT mbr_integral_record_id as integralRecordId FROM t_mbr_integral_record  i where i.sys_company_id = #{sysCompanyId} and i.brand_id = #{brandId} and i.offline_integral_id = #{offlineIntegralId}")
    IntegralRecordModel queryRecordByOfflineId(@Param("sysCompanyId") Long sysCompanyId,@Param("brandId") Long brandId,@Param("offlineIntegralId") String offlineIntegralId);

    /**
     * 基于电子卡号统计会员总积分
     * @param sysCompanyId
     * @param sysBrandId
     * @param memberCode
     * @return
     */
    StatisticsMemberIntegralVo statisticsMemberIntegralByMemberCode(@Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId, @Param("memberCode") String memberCode);
}
