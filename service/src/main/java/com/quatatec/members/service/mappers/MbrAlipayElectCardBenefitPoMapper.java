/*
 * MyBatis mapper for MbrAlipayElectCardBenefitPo, and each method runs the statement named after
 * it. The by-key methods act on the Long id, and the by-example methods act on whatever criteria
 * the MbrAlipayElectCardBenefitPoExample holds. It is tagged with QuarantineAnnotation.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardBenefitPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardBenefitPoExample;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@QuarantineAnnotation
public interface MbrAlipayElectCardBenefitPoMapper {
    long countByExample(MbrAlipayElectCardBenefitPoExample example);

    int deleteByExample(MbrAlipayElectCardBenefitPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrAlipayElectCardBenefitPo record);

    int insertSelective(MbrAlipayElectCardBenefitPo record);

    List<MbrAlipayElectCardBenefitPo> selectByExample(MbrAlipayElectCardBenefitPoExample example);

    /**
     * A single-row select: MyBatis returns null for no match and throws TooManyResultsException if
     * more than one row comes back.
     */
    MbrAlipayElectCardBenefitPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrAlipayElectCardBenefitPo record, @Param("example") MbrAlipayElectCardBenefitPoExample example);

    int updateByExample(@Param("record") MbrAlipayElectCardBenefitPo record, @Param("example") MbrAlipayElectCardBenefitPoExample example);

    int updateByPrimaryKeySelective(MbrAlipayElectCardBenefitPo record);

    int updateByPrimaryKey(MbrAlipayElectCardBenefitPo record);
}
