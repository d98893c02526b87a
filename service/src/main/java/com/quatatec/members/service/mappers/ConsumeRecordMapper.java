/*
 * Declares MyBatis queries over one member's consumption records, looked up by member code, on top
 * of the shared MapperBase operations for ConsumeRecordModel.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.ConsumeRecordModel;
import com.quatatec.members.service.base.MapperBase;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ConsumeRecordMapper extends MapperBase<ConsumeRecordModel> {

    /*消费记录*/

    Map<String,Object> selectRfmByMemberCode(@Param("memberCode") String memberCode);

    /**
     * Takes a raw Map, so the keys it must hold are fixed only by the mapped statement, and the
     * compiler checks none of them.
     */
    List<ConsumeRecordModel> findMemberConsumeRecordByMemberCode(Map map);

    BigDecimal countTotalCousumeByMemberCode(@Param("memberCode") String memberCode);

    Integer countTotalOrderByMemberCode(@Param("memberCode") String memberCode);

}
