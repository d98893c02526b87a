/*
 * MyBatis mapper for mall share records (MbrMallShareRecordPO), with Example-criteria and Long
 * primary-key operations. It adds read queries for share record lists, view counts grouped by SKU
 * code or page URL, order and refund money totals, visit details, and add-to-cart counts.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrMallShareRecordPO;
import com.quatatec.members.facade.models.po.MbrMallShareRecordPOExample;
import com.quatatec.members.facade.vo.qywx.MallShareAchievementRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareAchievementResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareCommodityAddCartCountVO;
import com.quatatec.members.facade.vo.qywx.MallShareRecordListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareRecordListResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareRecordViewVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitDetailRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitDetailResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitListResponseVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMallShareRecordPOMapper {
    long countByExample(MbrMallShareRecordPOExample example);

    int deleteByExample(MbrMallShareRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMallShareRecordPO record);

    int insertSelective(MbrMallShareRecordPO record);

    List<MbrMallShareRecordPO> selectByExample(MbrMallShareRecordPOExample example);

    MbrMallShareRecordPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMallShareRecordPO record, @Param("example") MbrMallShareRecordPOExample example);

    int updateByExample(@Param("record") MbrMallShareRecordPO record, @Param("example") MbrMallShareRecordPOExample example);

    int updateByPrimaryKeySelective(MbrMallShareRecordPO record);

    int updateByPrimaryKey(MbrMallShareRecordPO record);

    /**
     * The record list and page URL list take the same MallShareRecordListRequestVO under vo.
     */
    List<MallShareRecordListResponseVO> selectShareRecordList(@Param("vo") MallShareRecordListRequestVO vo);

    List<MallShareRecordListResponseVO> selectSharePageUrlList(@Param("vo") MallShareRecordListRequestVO vo);

    /**
     * The request stays under vo and the SKU codes arrive as skuCodeList, a collection the SQL can
     * iterate by that name. countGroupByPageUrl has the same shape with pageUrlList.
     */
    List<MallShareRecordViewVO> countGroupBySkuCode(@Param("vo")MallShareRecordListRequestVO vo, @Param("skuCodeList") List<String> skuCodeList);

    List<MallShareRecordViewVO> countGroupByPageUrl(@Param("vo")MallShareRecordListRequestVO vo, @Param("pageUrlList") List<String> pageUrlList);

    /**
     * Returns one object, so MyBatis yields null when there is no row and throws
     * TooManyResultsException if the statement returns more than one.
     */
    MallShareAchievementResponseVO queryDealOrderMoney(@Param("vo") MallShareAchievementRequestVO vo);

    MallShareAchievementResponseVO queryRefundOrderMoney(@Param("vo") MallShareAchievementRequestVO vo);

    /**
     * The same single-row rule applies as for the money queries: more than one matching row makes
     * MyBatis throw.
     */
    MallShareVisitDetailResponseVO selectOneByCondition(@Param("vo") MallShareVisitDetailRequestVO vo);

    /**
     * The commodity and URL visit lists share MallShareVisitListRequestVO under vo.
     */
    List<MallShareVisitListResponseVO> selectVisitCommodityList(@Param("vo") MallShareVisitListRequestVO vo);

    List<MallShareVisitListResponseVO> selectVisitUrlList(@Param("vo") MallShareVisitListRequestVO vo);

    /**
     * Each scalar filter is bound by name. This variant takes a memberCodeList, while
     * countGroupByStaffCode below takes a single accountNumber instead.
     */
    List<MallShareCommodityAddCartCountVO> countGroupByMemberCode(@Param("skuCode")String skuCode, @Param("sysCompanyId")Long sysCompanyId, @Param("sysBrandId")Long sysBrandId, @Param("staffCode")String staffCode, @Param("memberCodeList")List<String> memberCodeList);
    List<MallShareCommodityAddCartCountVO> countGroupByStaffCode(@Param("skuCode")String skuCode, @Param("sysCompanyId")Long sysCompanyId, @Param("sysBrandId")Long sysBrandId, @Param("staffCode")String staffCode, @Param("accountNumber")String accountNumber);
}
