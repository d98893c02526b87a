/*
 * MyBatis mapper for MbrCustomEntryPO records. It pairs Example-criteria CRUD with four custom
 * statements, two of which take a member-card id. The interface is marked @Mapper and carries
 * QuarantineAnnotation.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrCustomEntryPO;
import com.quatatec.members.facade.models.po.MbrCustomEntryPOExample;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@QuarantineAnnotation
public interface MbrCustomEntryPOMapper {
    long countByExample(MbrCustomEntryPOExample example);

    int deleteByExample(MbrCustomEntryPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrCustomEntryPO record);

    int insertSelective(MbrCustomEntryPO record);

    List<MbrCustomEntryPO> selectByExample(MbrCustomEntryPOExample example);

    MbrCustomEntryPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrCustomEntryPO record, @Param("example") MbrCustomEntryPOExample example);

    int updateByExample(@Param("record") MbrCustomEntryPO record, @Param("example") MbrCustomEntryPOExample example);

    int updateByPrimaryKeySelective(MbrCustomEntryPO record);

    int updateByPrimaryKey(MbrCustomEntryPO record);

    /**
     * createCustomEntry and updateCustomEntry return void. Unlike insert and updateByPrimaryKey,
     * they give the caller no affected-row count to check.
     */
    void  createCustomEntry(MbrCustomEntryPO record);

    void  updateCustomEntry(MbrCustomEntryPO record);

    List<MbrCustomEntryPO>  selectInfoById(Long mbrMeberCardId);

    /**
     * Takes only the card id and no record, so whatever values it writes come from the bound SQL,
     * not from the caller.
     */
    void  updateByMbrMeberCardId(Long mbrMeberCardId);
}
