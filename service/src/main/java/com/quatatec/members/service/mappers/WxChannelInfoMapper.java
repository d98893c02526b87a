/*
 * Maps channel info records to the database. It offers lookups by openId, unionId, member code and
 * brand, several updates keyed by different field combinations, and batch updates driven by a
 * BatchUpdateMemberInfoVo. Single-argument methods pass a model or view object whose properties
 * the SQL reads directly. Multi-argument methods name each argument with @Param.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.WxChannelSyncDataModel;
import com.quatatec.members.facade.models.bo.MemberOpenCardWxChannelMutualValidationBo;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.WxChannelInfoVo;
import com.quatatec.members.facade.vo.WxChannelRelationVo;
import com.quatatec.members.service.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WxChannelInfoMapper extends MapperBase<WxChannelInfoModel> {
    /**
     * Returns a single object, so MyBatis returns null if no row matches and throws
     * TooManyResultsException if more than one row matches.
     */
    WxChannelInfoModel queryWxChannelInfoOnly(WxChannelInfoModel wxChannelInfoModel);

    List<WxChannelInfoVo> queryWxChannelAndMemberList(WxChannelInfoVo wxChannelInfoVo);

    @QuarantineAnnotation
    int insertWxChannelInfo(WxChannelInfoModel wxChannelInfoModel);

    int updateWxChannelInfoByMemberCode(WxChannelInfoModel wxChannelInfoModel);

    int updateWxChannelInfoByOpenIdAndBrandId(WxChannelInfoModel wxChannelInfoModel);

    /**
     * Returns a boxed Integer that is null when no row matches the openId and appid, so callers
     * must check for null before unboxing.
     */
    Integer queryMemberStatus(@Param("openId") String openId, @Param("appid")  String appid);

    int updateWxChannelInfoByUnionIdAndBrandId(WxChannelInfoModel wxChannelInfoModel);

    int updateWxChannelInfoByOpenIdAndUnionIdAndBrandId(WxChannelInfoModel wxChannelInfoModel);

    WxChannelInfoModel getWxChannelInfoRelation(WxChannelRelationVo vo);

    List<WxChannelSyncDataModel> getWxChannelSyncDataList(WxChannelInfoModel wxChannelInfoModel);

    /**
     * Takes a raw Map, so the SQL reads its entries by key name, and callers must supply every key
     * the statement uses.
     */
    int updateQiNiuPicUrl(Map params);

    /**
     * The model and the String-to-String fieldmap are bound separately as record and fieldmap, so
     * the SQL refers to record.property and to fieldmap entries by those names.
     */
    int updateWxChannelInfoByUnionIdAndBrandIdWithNullAssignField(@Param("record")WxChannelInfoModel wxChannelInfoModel, @Param("fieldmap") Map<String, String> fieldmap);

    int batchUpdate(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo);

    int batchUpdateStoreAndGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo);

    int updateWxChannelInfoByMemberCodeWithNullAssignField(@Param("record")WxChannelInfoModel modelCondition, @Param("fieldmap") Map<String, String> fieldmap);

    List<WxChannelInfoModel> queryWithMemberCodeList(@Param("sysCompanyId")Long sysCompanyId,@Param("brandId") Long brandId,@Param("memberCodeList")List<String> memberCodeList);

    WxChannelInfoModel getWxChannelInfoByWX(WxChannelInfoModel wxChannelInfoModel);

    List<WxChannelInfoModel> getWxChannelInfoByList(WxChannelInfoVo vo);

    int updateUnWxBindByMemberCode(@Param("memberCode") String memberCode,@Param("brandId") Long brandId,@Param("sysCompanyId") Long sysCompanyId);

    /**
     * Returns void, so callers cannot learn how many rows were changed.
     */
    void updateUnionIdById(@Param("record")WxChannelInfoModel oldUserModel);

    /**
     * 根据memberCode获取unionId或者根据unionId获取memberCode，符合条件的记录有可能多个
     * @param unionId
     * @param memberCode
     * @param brandId
     * @return
     */
    List<MemberOpenCardWxChannelMutualValidationBo> selectUnionIdOrMemberCodeBindChannelList(@Param("unionId")String unionId, @Param("memberCode")String memberCode, @Param("brandId")Long brandId);
}
