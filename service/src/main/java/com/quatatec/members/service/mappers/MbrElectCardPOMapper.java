/*
 * MyBatis mapper for MbrElectCardPO, keyed by mbrCardHolderId. It has Example-criteria CRUD,
 * card-level statements that take or return MbrElectCardVO, and lookups that resolve a String
 * cardId to ids. The interface is marked @Mapper and carries QuarantineAnnotation.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrElectCardPO;
import com.quatatec.members.facade.models.po.MbrElectCardPOExample;
import com.quatatec.members.facade.vo.MbrElectCardVO;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.transaction.annotation.Transactional;

@Mapper
@QuarantineAnnotation
public interface MbrElectCardPOMapper {
    long countByExample(MbrElectCardPOExample example);

    int deleteByExample(MbrElectCardPOExample example);

    int deleteByPrimaryKey(Long mbrCardHolderId);

    int insert(MbrElectCardPO record);

    int insertSelective(MbrElectCardPO record);

    List<MbrElectCardPO> selectByExample(MbrElectCardPOExample example);

    MbrElectCardPO selectByPrimaryKey(Long mbrCardHolderId);

    int updateByExampleSelective(@Param("record") MbrElectCardPO record, @Param("example") MbrElectCardPOExample example);

    int updateByExample(@Param("record") MbrElectCardPO record, @Param("example") MbrElectCardPOExample example);

    int updateByPrimaryKeySelective(MbrElectCardPO record);

    int updateByPrimaryKey(MbrElectCardPO record);

    @Transactional
    void createMembersCard(MbrElectCardVO record);

    void updateMembersCard(MbrElectCardVO record);

    MbrElectCardVO getInfoByBrandId(MbrElectCardVO vo);

    MbrElectCardVO getInfoByCardId(@Param("cardId") String cardId);

    Long getByCardId(String cardId);

    Long getSysBrandIdByCardId(String cardId);

    MbrElectCardPO selectOneByExample(MbrElectCardPOExample example);
}
