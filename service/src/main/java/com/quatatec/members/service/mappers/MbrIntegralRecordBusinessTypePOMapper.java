/*
 * Reads and writes MbrIntegralRecordBusinessTypePO rows through MyBatis statements named after
 * these methods, and adds a lookup of several rows by an array of business ids. The interface
 * carries QuarantineAnnotation from the tenant utility package.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePO;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePOExample;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@QuarantineAnnotation
public interface MbrIntegralRecordBusinessTypePOMapper {
    long countByExample(MbrIntegralRecordBusinessTypePOExample example);

    int deleteByExample(MbrIntegralRecordBusinessTypePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrIntegralRecordBusinessTypePO record);

    int insertSelective(MbrIntegralRecordBusinessTypePO record);

    List<MbrIntegralRecordBusinessTypePO> selectByExample(MbrIntegralRecordBusinessTypePOExample example);

    MbrIntegralRecordBusinessTypePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrIntegralRecordBusinessTypePO record, @Param("example") MbrIntegralRecordBusinessTypePOExample example);

    int updateByExample(@Param("record") MbrIntegralRecordBusinessTypePO record, @Param("example") MbrIntegralRecordBusinessTypePOExample example);

    int updateByPrimaryKeySelective(MbrIntegralRecordBusinessTypePO record);

    int updateByPrimaryKey(MbrIntegralRecordBusinessTypePO record);

    /**
     * The array is bound as businessIds, so the statement reaches it by that name, typically to
     * iterate over it. The method passes a null or empty array through to the statement unchanged.
     */
    List<MbrIntegralRecordBusinessTypePO> selectListByBusinessIds(@Param("businessIds") Long[] businessIds);
}
