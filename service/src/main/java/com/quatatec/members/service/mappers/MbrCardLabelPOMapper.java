/*
 * MyBatis mapper for MbrCardLabelPO rows, carrying QuarantineAnnotation. It also carries @Mapper,
 * which marks it for MyBatis annotation-based mapper scanning. Rows are reached by Long id or
 * through MbrCardLabelPOExample criteria.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrCardLabelPO;
import com.quatatec.members.facade.models.po.MbrCardLabelPOExample;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@QuarantineAnnotation
@Mapper
public interface MbrCardLabelPOMapper {
    long countByExample(MbrCardLabelPOExample example);

    int deleteByExample(MbrCardLabelPOExample example);

    /**
     * Returns 0 when no row has the id, so callers can tell a miss from a delete.
     */
    int deleteByPrimaryKey(Long id);

    int insert(MbrCardLabelPO record);

    int insertSelective(MbrCardLabelPO record);

    List<MbrCardLabelPO> selectByExample(MbrCardLabelPOExample example);

    MbrCardLabelPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrCardLabelPO record, @Param("example") MbrCardLabelPOExample example);

    int updateByExample(@Param("record") MbrCardLabelPO record, @Param("example") MbrCardLabelPOExample example);

    int updateByPrimaryKeySelective(MbrCardLabelPO record);

    int updateByPrimaryKey(MbrCardLabelPO record);
}
