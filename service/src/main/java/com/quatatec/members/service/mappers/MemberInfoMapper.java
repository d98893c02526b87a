/*
 * Declares MyBatis data access on the member table t_mbr_members. It looks members up by member
 * code, phone, card number, ERP id or union id, usually scoped by company and brand, and updates
 * fields such as level, balance, integral, guide, store, union id and channels. Methods carrying
 * @Select or @Update run their inline SQL, and every other method runs the mapped statement whose
 * id matches its name. The interface holds no state, so calls can come in any order and each one
 * is a separate statement.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.MemberCardLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxMemberInfoInModel;
import com.quatatec.members.facade.models.WxMemberInfoOutModel;
import com.quatatec.members.facade.models.bo.CompanyMemberInfoBo;
import com.quatatec.members.facade.models.bo.GetMemberDeductionInfo;
import com.quatatec.members.facade.models.bo.MemberOpenCardMutualValidationBo;
import com.quatatec.members.facade.models.query.CouponMemberPo;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.datafetch.model.MemberCardInfoFetchModel;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoVo;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.DistributionMemberVo;
import com.quatatec.members.facade.vo.MemberInfoCardVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.qywx.MemberFriendsKeyQueryVo;
import com.quatatec.members.facade.vo.qywx.MemberFriendsListByUnionIdListQueryVo;
import com.quatatec.members.inteface.service.model.level.MemberLevelUpRealTimeBo;
import com.quatatec.members.service.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * MyBatis builds the implementation of this interface at runtime, and the inherited MapperBase
 * methods are typed on MemberInfoModel.
 */
@Mapper
public interface MemberInfoMapper extends MapperBase<MemberInfoModel> {

    /**
     * MyBatis returns the number of rows the statement inserted.
     */
    int insertMemberInfo(MemberInfoModel memberInfoModel);

    int updateMemberInfoByMemberCode(MemberInfoModel memberInfoModel);

    int updateMemberInfoByBrandAndPhone(MemberInfoModel memberInfoModel);

    /**
     * With a single object argument, the statement reads the model's properties directly, without
     * a prefix.
     */
    MemberInfoModel findMemberInfoByMemberModel(MemberInfoModel memberInfoModel);

    /**
     * Single-row lookup: MyBatis returns null when no row matches and throws
     * TooManyResultsException when the statement yields more than one row.
     */
    MemberInfoModel findMemberInfoByMemberCode(@Param("memberCode") String memberCode);

    List<MemberInfoModel> findMemberInfoByMemberCodeList(@Param("memberCodeList") List<String> memberCodeList
            , @Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId);

    /**
     * The raw Map's entries are read by key inside the statement, so callers must use the key
     * names the statement expects, and nothing checks them at compile time.
     */
    List<MemberInfoModel> findAllByConditions(Map map);

    MemberInfoModel queryMemberBasicInfo(@Param("memberCode") String memberCode);

    MemberInfoCardVo queryMemberCard(@Param("memberCode") String memberCode);

    MemberInfoVo findMemberInfoAndLevelByMemberCode(@Param("memberCode") String memberCode);

    @QuarantineAnnotation
    List<Map> queryMemberCardChannel(@Param("channelIds") String channelIds);

    /**
     * count(1) yields 0, never null, when no valid member holds the level, so the int return
     * always unboxes. Rows whose valid is not 1 are not counted.
     */
    @Select("select count(1) from t_mbr_members where valid = 1 and level_id = #{mbrLevelId}")
    int findLevelCount(@Param("mbrLevelId") Long mbrLevelId);

    /**
     * Only memberCode and labelIds are filled in the returned model, and every other field keeps
     * its default. There is no valid filter, so inactive members are found too.
     */
    @Select("select member_code as memberCode,label_ids as labelIds from t_mbr_members where member_code = #{memberCode}")
    MemberInfoModel findLabelIdsByMemberCode(@Param("memberCode") String memberCode);

    /**
     * For a Map result, MyBatis keys each entry by the column label of the selected row, and
     * returns null when nothing matches.
     */
    Map getIntegralByMemberCode(@Param("memberCode") String memberCode);

    Map getLevelByMemberCode(@Param("memberCode") String memberCode);

    int batchUpdate(BatchUpdateMemberInfoVo batchUpdate);

    int batchUpdateStoreAndGuide(BatchUpdateMemberInfoVo batchUpdate);

    int batchUpdateGuide(BatchUpdateMemberInfoVo batchUpdate);

    int updateIntegral(MemberInfoModel memberInfoModel);

    int updateLevel(MemberInfoModel memberInfoModel);

    MemberCardLevelModel queryMemberCardInfo(@Param("memberCode") String memberCode);

    /**
     * Returns null both for an unknown member and for a NULL column, so callers cannot tell the
     * two apart.
     */
    @Select("select service_store_id from t_mbr_members where member_code = #{memberCode}")
    Long getServiceStoreId(@Param("memberCode") String memberCode);

    /**
     * Same null behaviour as getServiceStoreId.
     */
    @Select("select open_card_store_id from t_mbr_members where member_code = #{memberCode}")
    Long getOpenCardStoreId(@Param("memberCode") String memberCode);

    /**
     * max over no rows is SQL NULL, so a brand with no members yields null rather than an empty
     * string. The maximum covers every row of the brand, valid or not.
     */
    @Select("select max(card_no) from t_mbr_members where brand_id = #{brandId}")
    String queryMaxCardNo(@Param("brandId") Long brandId);

    MemberInfoModel queryMemberCardByErpIdAndOfflineBrandCode(MemberCardInfoFetchModel model);

    /**
     * The Java parameter l reaches the statement as limit, and to as to.
     */
    List<MemberInfoModel> getMemberInfoWithLimitTo(@Param("limit") Long l,@Param("to") Long to);

    /**
     * With three arguments, the model's properties are reached through the memberInfoModel prefix
     * rather than directly.
     */
    List<ExtendPropertyModel> exportMemberInfoList(@Param("memberInfoModel")MemberInfoModel model,@Param("limit") Long l,@Param("to") Long to);

    List<MemberInfoModel> getMemberInfoByMembersCode(Map map);

    /**
     * All three offline keys must equal the arguments. A null argument compares as SQL NULL, which
     * matches nothing, so the call then returns null. limit 1 keeps duplicates from throwing, but
     * with no order by, the row returned among several is unspecified.
     */
    @Select("select mbr_member_id as mbrMemberId,level_id as levelId,offline_update_date as offlineUpdateDate, member_code as memberCode,offline_update_integral_date as offlineUpdateIntegralDate,offline_update_balance_date as offlineUpdateBalanceDate,service_store_id as serviceStoreId,open_card_store_id as openCardStoreId,wx_union_id as wxUnionId,sys_company_id as sysCompanyId,brand_id as brandId,first_order_time as firstOrderTime,card_no as cardNo,service_guide_id as serviceGuideId,pet_card as petCard,open_card_store_id as openCardStoreId,open_card_store_code as openCardStoreCode,phone from t_mbr_members where erp_id = #{erpId} and offline_brand_code = #{offlineBrandCode} and offline_company_code=#{offlineCompanyCode} limit 1")
    MemberInfoModel queryMemberCodeByErpIdAndBrandCodeAndCompanyCode(@Param("erpId") String erpId, @Param("offlineBrandCode") String offlineBrandCode, @Param("offlineCompanyCode") String offlineCompanyCode);

    /**
     * There is no limit and no valid filter. When one erp id has several rows in a brand, inactive
     * ones included, MyBatis throws TooManyResultsException instead of picking one.
     */
    @Select("select member_code as memberCode,sys_company_id as sysCompanyId,brand_id as brandId," +
            "first_order_time as firstOrderTime,wx_union_id as wxUnionId, " +
            "open_card_store_id as openCardStoreId,phone , card_no as cardNo, service_store_id as serviceStoreId, offline_card_no as offlineCardNo,open_card_time as openCardTime from t_mbr_members" +
            " where erp_id = #{erpId} and brand_id = #{brandId}")
    MemberInfoModel queryMemberInfoByErpIdAndBrandId(@Param("erpId") String erpId,@Param("brandId") Long brandId);

    int updateLastEsTime(@Param("memberCode") String memberCode,@Param("activeStore")Long activeStore);

    /**
     * The boxed return is null when no row matches.
     */
    Integer getMemberInfoDistributionState(@Param("memberCode") String memberCode, @Param("brandId") Long brandId);

    List<MemberInfoModel> findDistributionMemberList(DistributionMemberVo distributionMemberVo);

    Long countDistributionMemberInfoList(DistributionMemberVo distributionMemberVo);

    /**
     * The VO's fields are reached through the distributionMemberVo prefix, next to the limit and
     * to paging values.
     */
    List<MemberInfoModel> exportDistributionMemberList(@Param("distributionMemberVo") DistributionMemberVo distributionMemberVo, @Param("limit") Long limit, @Param("to") Long to);

    /**
     * The model and the map are bound as memberInfoModel and map, and the statement reads both
     * through those prefixes.
     */
    int updateMemberInfo(@Param("memberInfoModel")MemberInfoModel memberInfoModel,@Param("map")Map map);

    FetchMessagePo queryMessagePo(String key);

    /**
     * #{brandId} and #{offlineCardNo} read the single model argument's properties. Matching is on
     * offline_card_no, not card_no, among valid rows only. limit 1 returns the first hit, and the
     * result is null when there is none.
     */
    @Select("select member_code from t_mbr_members where brand_id = #{brandId} and offline_card_no = #{offlineCardNo} and valid = 1 limit 1")
    String queryMemberCodeByCardNo(MemberInfoModel memberInfoModel);

    MemberInfoModel queryMemberInfoByCardNo(MemberInfoModel memberInfoModel);

    List<MemberInfoModel> getMemberInfoByCodeList(CouponMemberPo couponMemberPo);

    List<CompanyMemberInfoBo> getCompanyWxMemberInfo(CouponMemberPo couponMemberPo);

    @QuarantineAnnotation
    int updateFriends(MemberInfoModel memberInfoModel);

    int updateFriendsByExternalUserId(MemberInfoModel memberInfoModel);

    /**
     * Overwrites member_comment with whatever the model holds, null included, and stamps
     * modified_date. It returns the number of rows changed, 0 for an unknown code.
     */
    @Update("update t_mbr_members set member_comment = #{memberComment},modified_date = now() where member_code = #{memberCode}")
    int updateMemberComment(MemberInfoModel memberInfoModel);

    /**
     * The backquotes around name quote that identifier in MySQL syntax. Only valid rows are
     * searched, and limit 1 with no ordering returns any one match when a union id repeats within
     * a brand.
     */
    @Select("select mbr_member_id as mbrMemberId,member_code as memberCode, card_no as cardNo, service_store_id as serviceStoreId," +
            " service_guide_id as serviceGuideId, phone, `name` as `name`, external_user_id as externalUserId, label_ids as labelIds from t_mbr_members" +
            " where valid = 1 and brand_id = #{brandId} and wx_union_id = #{wxUnionId} limit 1")
    MemberInfoModel queryMemberByUnionId(MemberInfoModel memberInfoModel);

    /**
     * As in updateMemberComment, a null barCode clears the column.
     */
    @Update("update t_mbr_members set bar_code = #{barCode},modified_date = now() where member_code = #{memberCode}")
    int updateBarCode(MemberInfoModel memberInfoModel);

    /**
     * In one statement, unassigns the guide from every member it serves in the brand and resets
     * mark to 0 on those rows. The count tells how many were released: for example, a guide
     * serving 12 members gives 12, and an immediate second call gives 0.
     */
    @Update("update t_mbr_members set service_guide_id = null, mark = 0,modified_date = now() where service_guide_id = #{serviceGuideId} and brand_id = #{brandId}")
    int removeServiceGuide(MemberInfoModel memberInfoModel);

    /**
     * Despite the method name, only erpId is filled in the result.
     */
    @Select("select erp_id as erpId from t_mbr_members where mbr_member_id = #{mbrMemberId}")
    MemberInfoModel getMemberById(@Param("mbrMemberId") Long mbrMemberId);

    MemberInfoModel getMemberFriendsWithMultiKeyWord(MemberFriendsKeyQueryVo queryVo);

    List<MemberInfoModel> getMemberFriendsListByUnionIdOrExternalIdList(MemberFriendsListByUnionIdListQueryVo queryVo);

    int queryCountByPhone(MemberInfoModel memberInfoModel);

    MemberInfoModel findSimpleMemberInfoWithCardNo(MemberInfoModel memberInfoModel);

    int updateMembersWithNullAssignFieldByMemberCode(@Param("record") MemberInfoModel memberInfoModel, @Param("fieldmap") Map<String, String> fieldmap);

    int updateMemberLabel(MemberInfoModel memberInfoModel);

    MemberInfoModel findTaoBaoMemberInfoByMemberCode(MemberInfoModel memberInfoModel);

    /**
     * A single unannotated String argument is bound whatever name the statement gives it.
     */
    Integer getCountIntegralByMemberCode(String memberCode);

    /**
     * The database computes the new value from the current one inside the UPDATE, so no prior read
     * is needed. For example, a count of 3 with second = 2 becomes 5, and a negative second lowers
     * it. A NULL column stays NULL, since NULL plus any number is NULL.
     */
    @Update("UPDATE t_mbr_members SET integral_exchange_ticket_count = integral_exchange_ticket_count + #{second}," +
            "modified_date = now() WHERE member_code = #{memberCode}")
    Integer addIntegralExchangeTicketCount(@Param("memberCode") String memberCode,@Param("second") Integer second);

    List<MemberInfoModel> queryMemberByLabelId(@Param("mbrLabelDefId") Long mbrLabelDefId);

    List<String> getMemberCodeByStoreCode(@Param("brandId")Long brandId,@Param("companyId")Long companyId, @Param("storeId")Long storeId);

    int updateMemberLevelByMemberCode(MemberInfoModel memberInfoModel);

    int updateMemberBalance(MemberInfoModel memberInfoModel);

    int updateMemberBalanceUR(MemberInfoModel memberInfoModel);

    int updateMemberBalanceByMemberCode(MemberInfoModel memberInfoModel);

    MemberInfoModel queryMemberCodeByErpIdAndBrandId(@Param("erpId") String erpId, @Param("brandId") Long brandId, @Param("sysCompanyId") Long sysCompanyId);

    int updateMemberLevelUpTimeByMemberCode(MemberInfoModel memberInfoModel);

    int updateBabyBirthdayByMemberCode(MemberInfoModel memberInfoModel);

    int updateFirstOrderTimeByMemberCode(MemberInfoModel memberInfoModel);

    int queryMemberCountByServiceGuide(@Param("brandId") Long brandId, @Param("serviceGuideId") Long serviceGuideId);

    /**
     * Boxed Integer: it is null for an unknown member or a NULL count_integral, so unboxing it
     * directly throws NullPointerException.
     */
    @Select("select count_integral from t_mbr_members where member_code = #{memberCode}")
    Integer queryMemberIntegral(@Param("memberCode") String memberCode);

    GetMemberDeductionInfo queryMemberDeductionInfo(@Param("memberCode") String memberCode);

    int updateMemberBalanceAndIntegral(GetMemberDeductionInfo memberDeductionInfo);

    /**
     * The Java argument sysBrandId reaches the statement as brandId.
     */
    Integer getBalanceByCardNo(@Param("cardNo")String cardNo,@Param("brandId")Long sysBrandId);

    BigDecimal queryMemberBalanceByMemberCode(@Param("memberCode") String memberCode);

    /**
     * As in getBalanceByCardNo, sysBrandId is bound as brandId.
     */
    GetMemberDeductionInfo queryMemberByCardNo(@Param("cardNo") String cardNo,@Param("brandId") Long sysBrandId);

    Integer updatePetCardByMemberCode(@Param("memberCode") String memberCode, @Param("petCard") String petCard);

    /**
     * The model is bound as record, and wxMembersFlag reaches the statement as wxMembers.
     */
    MemberInfoModel getCommonSingleMembersInfo(@Param("record") MemberInfoModel memberInfoModel,@Param("wxMembers")Boolean wxMembersFlag);

    int updateByPrimaryKeySelectiveWithNullAssigned(@Param("record") MemberInfoModel memberInfoModel, @Param("fieldmap") Map<String, String> fieldmap);

    int updatePetCardByErpIdAndBrandId(@Param("petCard") String petCard,@Param("erpId") String erpId,@Param("brandId") Long brandId);

    MemberInfoModel findSimpleMemberInfoWithCardNoAndWxMembers(@Param("record") MemberInfoModel memberInfoModel,@Param("wxMembers") Boolean wxMembersFlag);

    MemberInfoModel queryUrMemberInfo(MemberInfoModel memberInfoModel);

    int updateUrMembersInfo(@Param("record") MemberInfoModel memberInfoModel, @Param("fieldmap") Map<String, String> fieldmap);

    int updateUrMembersPhone(MemberInfoModel memberInfoModel);

    MemberInfoModel queryBasicMemberInfo(MemberInfoModel memberInfoModel);

    MemberInfoModel queryMemberInfoByMemberCode(@Param("memberCode")String memberCode);

    WxMemberInfoOutModel queryWxMemberInfo(WxMemberInfoInModel wxInModel);

    MemberInfoModel queryMemberInfoByPhone(@Param("phone")String phone,@Param("brandId") Long sysBrandId);

    MemberInfoModel queryChannelInfoByMemberCode(@Param("memberCode")String memberCode,@Param("brandId") Long sysBrandId);

    int updateEmailStatusByMemberCode(@Param("memberCode")String memberCode, @Param("brandId")Long sysBrandId);

    MemberInfoModel querySingleMemberInfoIgnoreValid(MemberInfoModel memberInfoModel);

    MemberInfoModel findMemberInfoByPhone(@Param("phone") String phone,@Param("sysCompanyId") Long sysCompanyId,@Param("sysBrandId") Long sysBrandId);

    MemberInfoModel findMemberInfoByPhoneCardNoErpid(@Param("phone") String phone, @Param("cardNo")String cardNo, @Param("erpid")String erpid, @Param("sysCompanyId")Long sysCompanyId,@Param("sysBrandId") Long sysBrandId);

    int updateMemberInfoByErpIdAndBrandId(MemberInfoModel memberInfoModel);

    MemberInfoModel queryMemberByErpIdBrandId(@Param("erpId") String erpId, @Param("brandId") Long brandId);

    MemberInfoModel queryIntegralByErpIdBrandId(@Param("erpId") String erpId, @Param("brandId") Long brandId);

    int updateMemberInfoByMemberCodeNotEmpty(MemberInfoModel memberInfoModel);

    MemberInfoModel getEmailByMemberCode(@Param("memberCode") String memberCode, @Param("brandId") Long brandId);

    List<MemberInfoModel> queryMembersByErpIdCompanyId(@Param("sysCompanyId") Long sysCompanyId, @Param("erpId") String erpId);

    List<MemberInfoModel> queryMembersByErpIdCompanyIdPhoneUnionId(@Param("sysCompanyId") Long sysCompanyId,
                                                                   @Param("erpId") String erpId,
                                                                   @Param("phone") String phone,
                                                                   @Param("wxUnionId") String wxUnionId);

    int updateMemberBalanceByErpIdBrandId (MemberInfoModel memberInfoModel);

    /**
     * The requested column set is bound as fieldList. The returned map is keyed by column label,
     * so its keys follow the columns the statement selects.
     */
    Map<String, Object> selectFieldMemberInfo(@Param("fieldList") Set<String> fieldSet, @Param("model") MemberInfoModel memberInfoModel);

    List<MemberInfoModel> queryMembersList(MemberInfoModel memberInfoModel);

    MemberInfoModel queryMembersListStageProcess(MemberInfoModel memberInfoModel);

    int updateMemberServiceStore(MemberInfoModel memberInfoModel);

    int updateMemberServiceStoreAllBrands(@Param("serviceStoreId") Long serviceStoreId, @Param("serviceStoreCode") String serviceStoreCode, @Param("erpId") String erpId, @Param("companyId") Long companyId);

    int updateServiceStore(MemberInfoModel memberInfoModel);

    int updateMembersWithNullAssignField(@Param("record") MemberInfoModel memberInfoModel, @Param("fieldmap") Map<String, String> fieldmap);

    int updateMemberInfoBasion(MemberInfoModel memberInfoModel);

    MemberInfoModel findMemberInfoBaison(MemberInfoModel memberInfoModel);

    int updateMemberValid(MemberInfoModel memberInfoModel);

    /**
     * Spans every brand of the company, valid rows only, so one phone can return several members.
     * MyBatis returns an empty list, not null, when none match.
     */
    @Select("select name, mbr_member_id as mbrMemberId, sys_company_id as sysCompanyid, brand_id as brandId, member_code as memberCode,all_channel_ids as allChannelIds,open_card_channel_id as openCardChannelId from t_mbr_members" +
            " where sys_company_id=#{sysCompanyId}  and phone=#{phone} and valid = 1")
    List<MemberInfoModel> getMemberListBySysCompanyIdAndPhone(@Param("sysCompanyId") Long sysCompanyId,@Param("phone") String phone);


    /**
     * Same columns as getMemberListBySysCompanyIdAndPhone, narrowed to one brand.
     */
    @Select("select name, mbr_member_id as mbrMemberId, sys_company_id as sysCompanyid, brand_id as brandId, member_code as memberCode,all_channel_ids as allChannelIds,open_card_channel_id as openCardChannelId from t_mbr_members" +
            " where sys_company_id=#{sysCompanyId}  and brand_id = #{brandId} and phone=#{phone} and valid = 1")
    List<MemberInfoModel> getMemberListByCompanyBrandAndPhone(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("phone") String phone);

    List<MemberInfoModel> selectBrandIdByCardNo(MemberInfoModel memberInfoModel);

    /**
     * The columns carry no aliases, so the camelCase properties of the model are filled only if
     * MyBatis map-underscore-to-camel-case is enabled. With no valid filter and no limit,
     * duplicate erp ids in a brand make MyBatis throw.
     */
    @Select("select member_code,level_id,offline_level_code,sys_company_id from t_mbr_members where erp_id = #{erpId} and brand_id = #{brandId}")
    MemberInfoModel queryMemberByErpIdAndBrandId(@Param("erpId") String erpId,@Param("brandId") Long sysBrandId);

    /**
     * Returns every valid row with this card number in the brand, or an empty list, and follows
     * the same aliasing rule as queryMemberByErpIdAndBrandId.
     */
    @Select("select member_code,level_id,offline_level_code,sys_company_id,service_store_id,service_guide_id,erp_id,wx_union_id from t_mbr_members where valid = 1 and card_no = #{cardNo} and brand_id = #{brandId}")
    List<MemberInfoModel> queryMemberByCardNoAndBrandId(@Param("cardNo") String cardNo,@Param("brandId") Long sysBrandId);

    int batchUpdateAllChannels(List<MemberInfoModel> list);

    int updateMbrLevelIdByCode(@Param("memberCode")String memberCode, @Param("sysCompanyId")Long sysCompanyId, @Param("brandId")Long brandId, @Param("levelId")Long levelId);

    int updateMbrLevelByCode(@Param("memberCode")String memberCode,@Param("sysCompanyId") Long sysCompanyId, @Param("brandId")Long brandId, @Param("levelId")Long levelId, @Param("offlineLevelCode")String offlineLevelCode);

    List<MemberInfoModel> getAllMember(@Param("erpId") String erpId, @Param("sysCompanyId") Long sysCompanyId);

    /**
     * Clears first_order_time by primary key and, unlike the other inline updates here, leaves
     * modified_date untouched.
     */
    @Update("UPDATE t_mbr_members set first_order_time = null WHERE mbr_member_id = #{mbrMemberId}")
    int updateFirstOrderTimeById(@Param("mbrMemberId")Long mbrMemberId);

    /**
     * All three keys must match, so a member code under another company or brand changes nothing
     * and returns 0. allChannelIds is written as given, null included.
     */
    @Update("update t_mbr_members set all_channel_ids = #{allChannelIds},modified_date = now() where member_code = #{memberCode} and sys_company_id = #{sysCompanyId} and brand_id = #{brandId}")
    int updateMemberAllChannelIds(MemberInfoModel memberInfoModel);
    MemberInfoModel findMemberInfoForInterface(MemberInfoModel memberInfoModel);

    /**
     * Returns up to 100 member codes of one fixed company id, valid or not, in no set order.
     */
    @Select("select member_code from t_mbr_members where sys_company_id = 3841 limit 100")
    List<String> testSelectMembers();

    int updateBindByMemberCode(MemberInfoModel memberInfoModel);

    int updateLogoutByMemberCode(MemberInfoModel memberInfoModel);

    int countMemberByFirstOrderTime(MemberInfoModel memberInfoModel);

    /**
     * The Java name sysBrandId is not visible to the statement, which sees it as brandId next to
     * sysCompanyId and memberCode.
     */
    int deleteByMemberCode(@Param("sysCompanyId") Long sysCompanyId,@Param("brandId") Long sysBrandId,@Param("memberCode") String memberCode);

    int update361MembersPhone(MemberInfoModel memberInfoModel);
    List<MemberInfoModel> findMemberInfoByPhoneList(@Param("phoneList") List<String> phoneList, @Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId);

    List<MemberOpenCardMutualValidationBo> selectUnionIdOrPhoneBindMemberList(@Param("wxUnionId") String wxUnionId, @Param("phone")String phone, @Param("brandId")Long sysBrandId);

    /**
     * Matches on member_code alone, so every row with that code gets the new union id, whatever
     * its brand. A null unionId clears the column.
     */
    @Update("update t_mbr_members set wx_union_id = #{unionId}, modified_date = now() where member_code = #{memberCode}")
    int updateUnionIdByMemberCode(@Param("memberCode") String memberCode, @Param("unionId") String unionId);

    /**
     * Brand-scoped form of updateUnionIdByMemberCode: a code outside the brand updates nothing and
     * returns 0.
     */
    @Update("update t_mbr_members set wx_union_id = #{unionId}, modified_date = now() where member_code = #{memberCode} and brand_id = #{brandId};")
    int updateUnionIdByBrandMemberCode(@Param("brandId") Long brandId, @Param("memberCode") String memberCode, @Param("unionId") String unionId);

    List<MemberInfoModel> getOtherBrandMember(MemberInfoModel model);

    MemberLevelUpRealTimeBo getMemberLevelConsumeData(MemberLevelUpRealTimeBo model);

    MemberLevelUpRealTimeBo getMemberHighestNumber(MemberLevelUpRealTimeBo model);

    MemberInfoModel findMemberInfoByMemberCodeAndByBrandId(@Param("memberCode") String memberCode,@Param("brandId") Long brandId);

    MemberInfoModel findMemberInfoByPhoneAndByBrandId(@Param("phone") String phone,@Param("brandId") Long brandId);

    /**
     * The void return leaves the caller no count of the rows changed.
     */
    void updateExternalUserIdByUnionId(@Param("sysBrandId") Long sysBrandId,@Param("externalUserId") String externalUserId,@Param("unionId") String unionId);

    List<UrMemberCardInfoVo> queryUrListBrandMembersByPhone(@Param("sysCompanyId")Long sysCompanyId, @Param("queryBrandIds")List<Long> queryBrandIds, @Param("phone")String phone);

}
