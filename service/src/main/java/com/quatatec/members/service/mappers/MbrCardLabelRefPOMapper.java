/*
 * MyBatis mapper for card-label reference rows, with the usual by-key and by-example operations on
 * MbrCardLabelRefPO. It adds custom statements keyed by brand. getInfoBySysBrandId returns
 * MbrCardLabelRefVO view objects rather than PO rows, and the add and update methods return
 * nothing.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrCardLabelRefPO;
import com.quatatec.members.facade.models.po.MbrCardLabelRefPOExample;
import com.quatatec.members.facade.vo.MbrCardLabelRefVO;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@QuarantineAnnotation
@Mapper
public interface MbrCardLabelRefPOMapper {
    long countByExample(MbrCardLabelRefPOExample example);

    int deleteByExample(MbrCardLabelRefPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrCardLabelRefPO record);

    int insertSelective(MbrCardLabelRefPO record);

    List<MbrCardLabelRefPO> selectByExample(MbrCardLabelRefPOExample example);

    MbrCardLabelRefPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrCardLabelRefPO record, @Param("example") MbrCardLabelRefPOExample example);

    int updateByExample(@Param("record") MbrCardLabelRefPO record, @Param("example") MbrCardLabelRefPOExample example);

    int updateByPrimaryKeySelective(MbrCardLabelRefPO record);

    int updateByPrimaryKey(MbrCardLabelRefPO record);

    /**
     * Returns void, so the caller gets no row count and can't tell from here whether a row was
     * written.
     */
    void addMbrCardLabelRel(MbrCardLabelRefPO mbrCardLabelRefPO);

    void updateMbrCardLabelRel(MbrCardLabelRefPO mbrCardLabelRefPO);

    List<MbrCardLabelRefVO> getInfoBySysBrandId(Long sysBrandId);

    /**
     * Takes only the brand id, so whatever columns it changes, and their values, are fixed in its
     * mapped SQL.
     */
    void updateBySysBrandId(Long sysBrandId);
}
