/*
 * MyBatis mapper for order-middle rows handled through two types, MbrOrderMiddlePO and
 * MbrOrderMiddlePOWithBLOBs. selectByExample, updateByExample and updateByPrimaryKey work with the
 * plain type, while selectByExampleWithBLOBs, selectByPrimaryKey, the inserts, the selective
 * updates, the WithBLOBs updates and the list query use the WithBLOBs type.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrOrderMiddlePO;
import com.quatatec.members.facade.models.po.MbrOrderMiddlePOExample;
import com.quatatec.members.facade.models.po.MbrOrderMiddlePOWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrOrderMiddlePOMapper {
    long countByExample(MbrOrderMiddlePOExample example);

    int deleteByExample(MbrOrderMiddlePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrOrderMiddlePOWithBLOBs record);

    int insertSelective(MbrOrderMiddlePOWithBLOBs record);

    List<MbrOrderMiddlePOWithBLOBs> selectByExampleWithBLOBs(MbrOrderMiddlePOExample example);

    List<MbrOrderMiddlePO> selectByExample(MbrOrderMiddlePOExample example);

    MbrOrderMiddlePOWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrOrderMiddlePOWithBLOBs record, @Param("example") MbrOrderMiddlePOExample example);

    int updateByExampleWithBLOBs(@Param("record") MbrOrderMiddlePOWithBLOBs record, @Param("example") MbrOrderMiddlePOExample example);

    int updateByExample(@Param("record") MbrOrderMiddlePO record, @Param("example") MbrOrderMiddlePOExample example);

    int updateByPrimaryKeySelective(MbrOrderMiddlePOWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(MbrOrderMiddlePOWithBLOBs record);

    int updateByPrimaryKey(MbrOrderMiddlePO record);

    /**
     * Takes two WithBLOBs objects, one as the new values and one as the match; the SQL sees them
     * only as record and query, and a result of 0 means no row was updated.
     */
    int updateByExampleOptimisticLock(@Param("record") MbrOrderMiddlePOWithBLOBs record, @Param("query") MbrOrderMiddlePOWithBLOBs query);

    List<MbrOrderMiddlePOWithBLOBs> getOrderMiddleList(@Param("dealStatus") Integer dealStatus, @Param("limit") Long limit, @Param("to") Long to);
}
