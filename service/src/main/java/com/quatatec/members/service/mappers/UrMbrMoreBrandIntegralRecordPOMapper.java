/*
 * Reads and writes integral change records in two shapes. The WithBLOBs type is used for inserts,
 * primary-key selects and most updates. The plain record type is what selectByExample returns and
 * what updateByExample and updateByPrimaryKey accept. batchInsertRecord takes a single unnamed
 * List, which MyBatis exposes to its SQL as list. The bill-number sum query returns a boxed
 * Integer, so callers must handle null before unboxing it.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.UrMbrMoreBrandIntegralRecordPO;
import com.quatatec.members.facade.models.po.UrMbrMoreBrandIntegralRecordPOExample;
import com.quatatec.members.facade.models.po.UrMbrMoreBrandIntegralRecordPOWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UrMbrMoreBrandIntegralRecordPOMapper {
    long countByExample(UrMbrMoreBrandIntegralRecordPOExample example);

    int deleteByExample(UrMbrMoreBrandIntegralRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(UrMbrMoreBrandIntegralRecordPOWithBLOBs record);

    int insertSelective(UrMbrMoreBrandIntegralRecordPOWithBLOBs record);

    List<UrMbrMoreBrandIntegralRecordPOWithBLOBs> selectByExampleWithBLOBs(UrMbrMoreBrandIntegralRecordPOExample example);

    /**
     * Returns plain UrMbrMoreBrandIntegralRecordPO objects, while selectByExampleWithBLOBs returns
     * the WithBLOBs type for the same criteria.
     */
    List<UrMbrMoreBrandIntegralRecordPO> selectByExample(UrMbrMoreBrandIntegralRecordPOExample example);

    UrMbrMoreBrandIntegralRecordPOWithBLOBs selectByPrimaryKey(Long id);

    /**
     * The new values are bound as row rather than record, unlike the other mappers here, so the
     * mapped SQL must refer to row.property.
     */
    int updateByExampleSelective(@Param("row") UrMbrMoreBrandIntegralRecordPOWithBLOBs row, @Param("example") UrMbrMoreBrandIntegralRecordPOExample example);

    int updateByExampleWithBLOBs(@Param("row") UrMbrMoreBrandIntegralRecordPOWithBLOBs row, @Param("example") UrMbrMoreBrandIntegralRecordPOExample example);

    /**
     * Takes the plain record type under the name row, while updateByExampleSelective and
     * updateByExampleWithBLOBs take the WithBLOBs type.
     */
    int updateByExample(@Param("row") UrMbrMoreBrandIntegralRecordPO row, @Param("example") UrMbrMoreBrandIntegralRecordPOExample example);

    int updateByPrimaryKeySelective(UrMbrMoreBrandIntegralRecordPOWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(UrMbrMoreBrandIntegralRecordPOWithBLOBs record);

    int updateByPrimaryKey(UrMbrMoreBrandIntegralRecordPO record);

    /**
     * 批量插入积分变更记录
     *
     * @param records
     * @return
     */
    public int batchInsertRecord(List<UrMbrMoreBrandIntegralRecordPOWithBLOBs> records);

    /**
     * 按外部业务单据号汇总变更积分值
     *
     * @param sysCompanyId
     * @param urOfflineBusinessType 业务类型
     * @param originalChangeBills   外部业务单据号
     * @param changeStatus          变更状态
     * @return
     */
    public Integer selectChangeIntegralSumByOriginalChangeBills(@Param("sysCompanyId") Long sysCompanyId, @Param("urOfflineBusinessType") String urOfflineBusinessType, @Param("originalChangeBills") String originalChangeBills, @Param("changeStatus") Integer changeStatus);
}
