/*
 * MyBatis mapper for the t_mbr_consume_behavior table, as its inline SQL shows. The count, select,
 * update and delete methods take an MbrConsumeBehaviorExample criteria object, in variants typed
 * to MbrConsumeBehaviorWithBLOBs or to MbrConsumeBehavior. The other methods look rows up by
 * member code, vip id or id, or rewrite the expiring_integral value. Methods with no annotation
 * are bound by name to SQL kept outside this interface.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrConsumeBehaviorModel;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import com.quatatec.members.facade.models.po.MbrConsumeBehaviorExample;
import com.quatatec.members.facade.models.po.MbrConsumeBehaviorWithBLOBs;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MbrConsumeBehaviorMapper {
    long countByExample(MbrConsumeBehaviorExample example);

    int deleteByExample(MbrConsumeBehaviorExample example);

    int deleteByPrimaryKey(Long mbrConsumeBehaviorId);

    int insert(MbrConsumeBehaviorWithBLOBs record);

    int insertSelective(MbrConsumeBehaviorWithBLOBs record);

    List<MbrConsumeBehaviorWithBLOBs> selectByExampleWithBLOBs(MbrConsumeBehaviorExample example);

    List<MbrConsumeBehavior> selectByExample(MbrConsumeBehaviorExample example);

    MbrConsumeBehaviorWithBLOBs selectByPrimaryKey(Long mbrConsumeBehaviorId);

    int updateByExampleSelective(@Param("record") MbrConsumeBehaviorWithBLOBs record, @Param("example") MbrConsumeBehaviorExample example);

    int updateByExampleWithBLOBs(@Param("record") MbrConsumeBehaviorWithBLOBs record, @Param("example") MbrConsumeBehaviorExample example);

    int updateByExample(@Param("record") MbrConsumeBehavior record, @Param("example") MbrConsumeBehaviorExample example);

    int updateByPrimaryKeySelective(MbrConsumeBehaviorWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(MbrConsumeBehaviorWithBLOBs record);

    int updateByPrimaryKey(MbrConsumeBehavior record);

    MbrConsumeBehavior selectByMemberCode(@Param("memberCode") String memberCode);

    /**
     * Reads only expiring_integral from the first valid row for this member in the brand. The
     * boxed Integer lets a missing row come back as null. There is no ORDER BY, so when several
     * rows match, the database decides which one is read.
     */
    @Select("SELECT expiring_integral FROM t_mbr_consume_behavior WHERE member_code = #{memberCode} AND brand_id = #{brandId} AND valid = 1 limit 1")
    Integer selectExpiringIntegralByMemberCode(@Param(value = "memberCode") String memberCode, @Param(value = "brandId")Long brandId);

    List<MbrConsumeBehaviorModel> selectByMemberCodes(@Param("memberCodeList") List<String> memberCodeList);

    /**
     * The brand-scoped queries here filter on brand, but this one matches on member_code alone. If
     * a code exists under several brands, it returns the id of whichever row the database yields
     * first.
     */
    @Select("select mbr_consume_behavior_id from t_mbr_consume_behavior " +
            "where member_code = #{memberCode} limit 1")
    Long queryIdByMemberCode(@Param("memberCode") String memberCode);

    MbrConsumeBehaviorModel queryOriginalModel(String memberCode);

    /**
     * The column aliases fill only memberCode and mbrConsumeBehaviorId on the returned model, and
     * every other field stays unset.
     */
    @Select("select member_code as memberCode,mbr_consume_behavior_id as mbrConsumeBehaviorId from t_mbr_consume_behavior where brand_id=#{brandId} and vip_id = #{vipId} limit 1 ")
    MbrConsumeBehaviorModel queryConsumeBehaviorFetch(@Param("brandId")Long brandId,@Param("vipId")String vipId);

    int updateExpiringIntegralByMemberCodes(@Param("list") List<String> list, @Param("sysCompanyId") Long sysCompanyId,@Param("brandId")Long brandId, @Param("expiringIntegral")Integer expiringIntegral);

    int updateExpiringIntegralByErpId(@Param("list") List<String> list, @Param("sysCompanyId") Long sysCompanyId,@Param("brandId")Long brandId, @Param("expiringIntegral")Integer expiringIntegral);

    int updateExpiringIntegralByMemberCode(@Param(value = "memberCode") String memberCode,@Param(value = "sysCompanyId") Long sysCompanyId,@Param(value = "brandId")Long brandId, @Param(value = "expiringIntegral")Integer expiringIntegral,@Param(value = "expiringIntegralTime") Date expiringIntegralTime);

    /**
     * Arguments go company, brand, member code here, but the expiring-integral updates take member
     * code first. Both ids are Long, so swapped arguments still compile.
     */
    int deleteByMemberCode(@Param(value = "sysCompanyId")Long sysCompanyId,@Param(value = "brandId")Long brandId,@Param(value = "memberCode")String memberCode);

    MbrConsumeBehavior selectOneByExample(MbrConsumeBehaviorExample consumeBehaviorExample);
}
