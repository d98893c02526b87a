/*
 * Provides access to phone-update records through a String primary key or an Example criteria
 * object.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.TmpUpdatePhonePo;
import com.quatatec.members.facade.models.po.TmpUpdatePhonePoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TmpUpdatePhonePoMapper {
    long countByExample(TmpUpdatePhonePoExample example);

    int deleteByExample(TmpUpdatePhonePoExample example);

    /**
     * The key here is a String, unlike the Long and Integer keys of the other mappers, so
     * deleteByPrimaryKey and selectByPrimaryKey take the id text as stored.
     */
    int deleteByPrimaryKey(String id);

    int insert(TmpUpdatePhonePo record);

    int insertSelective(TmpUpdatePhonePo record);

    List<TmpUpdatePhonePo> selectByExample(TmpUpdatePhonePoExample example);

    TmpUpdatePhonePo selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TmpUpdatePhonePo record, @Param("example") TmpUpdatePhonePoExample example);

    int updateByExample(@Param("record") TmpUpdatePhonePo record, @Param("example") TmpUpdatePhonePoExample example);

    int updateByPrimaryKeySelective(TmpUpdatePhonePo record);

    int updateByPrimaryKey(TmpUpdatePhonePo record);
}
