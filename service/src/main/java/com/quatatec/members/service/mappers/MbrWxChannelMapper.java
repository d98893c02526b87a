/*
 * MyBatis mapper for member channel bindings in t_mbr_wx_channel, built on
 * MapperBase<MbrWxChannelModel>: lookups by member code, unionId and brand, a member-code update
 * and delete, and three inline @Update statements. updateUnionIdByMemberCode and
 * updateUnionIdByUnionId rewrite union_id and stamp modified_date on every row whose member_code
 * or old union_id matches, with no brand or company filter. updateTraceRecordUnionId makes the
 * same change in t_sys_trace_record, whose columns are unionid and modify_date; neither statement
 * touches the other table. Each returns the changed-row count, 0 when nothing matches.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.service.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 会员注册渠道表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface MbrWxChannelMapper extends MapperBase<MbrWxChannelModel> {

    @QuarantineAnnotation
    /**
     * 查询该会员是否绑定微信
     */
    MbrWxChannelModel queryWxInfo(@Param("memberCode") String memberCode);

    /**
     * 查询该会员是否绑定微信
     */
    MbrWxChannelModel queryWxChannel(@Param("memberCode") String memberCode, @Param("brandId") Long brandId);

    /**
     * 查询该会员是否绑定微信公众号
     */
    MbrWxChannelModel queryWxPublic(@Param("memberCode") String memberCode, @Param("brandId") Long brandId);

    /**
     * 根据 unionId 查询信息
     */
    MbrWxChannelModel queryWxByUnion(@Param("unionId") String unionId, @Param("brandId") Long brandId);

    /**
     * 根据 memberCode 查询信息
     */
    MbrWxChannelModel queryWxByMemberCode(@Param("memberCode") String memberCode, @Param("brandId") Long brandId);

    /**
     * 根据 memberCode 更新微信信息
     */
    int updateWxByMemberCode(@Param("memberCode") String memberCode, @Param("brandId") Long brandId, @Param("sysCompanyId") Long sysCompanyId);


    /**
     * 根据 会员编号 删除会员微信公众号和小程序绑定记录
     */
    int deleteByMemberCode(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("memberCode") String memberCode);


    /**
     * 根据 会员编号 更新unionid
     */
    @Update(" update t_mbr_wx_channel set union_id = #{unionId}, modified_date = now() where member_code=#{memberCode}")
    int updateUnionIdByMemberCode(@Param("memberCode") String memberCode, @Param("unionId") String unionId);
    /**
     * 根据 旧unionid 更新unionid
     */
    @Update(" update t_mbr_wx_channel set union_id = #{unionId}, modified_date = now() where union_id=#{oldUnionId}")
    int updateUnionIdByUnionId(@Param("oldUnionId") String oldUnionId, @Param("unionId") String unionId);

    /**
     * 根据 旧unionid 更新追踪表unionid
     */
    @Update(" update t_sys_trace_record set unionid = #{unionId}, modify_date = now() where unionid=#{oldUnionId}")
    int updateTraceRecordUnionId(@Param("oldUnionId") String oldUnionId, @Param("unionId") String unionId);

}
