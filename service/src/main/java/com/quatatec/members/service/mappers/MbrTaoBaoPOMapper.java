/*
 * MyBatis mapper for MbrTaoBaoPO rows, with id- and example-based CRUD plus a delete keyed on
 * company, brand and member code.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrTaoBaoPOMapper {
    long countByExample(MbrTaoBaoPOExample example);

    int deleteByExample(MbrTaoBaoPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrTaoBaoPO record);

    int insertSelective(MbrTaoBaoPO record);

    List<MbrTaoBaoPO> selectByExample(MbrTaoBaoPOExample example);

    /**
     * Null when no row has this id.
     */
    MbrTaoBaoPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrTaoBaoPO record, @Param("example") MbrTaoBaoPOExample example);

    int updateByExample(@Param("record") MbrTaoBaoPO record, @Param("example") MbrTaoBaoPOExample example);

    int updateByPrimaryKeySelective(MbrTaoBaoPO record);

    int updateByPrimaryKey(MbrTaoBaoPO record);

    /**
     * The three values reach the SQL as sysCompanyId, brandId and memberCode; the int is the
     * number of rows removed, 0 when none match.
     */
    int deleteByMemberCode(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("memberCode") String memberCode);
}
