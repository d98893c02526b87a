/*
 * MyBatis mapper for level change records: it inserts one LevelRecordModel and lists a member's
 * records, binding the Java argument members as #{memberCode}.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.LevelRecordModel;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MemberLevelRecordMapper extends MapperBase<LevelRecordModel> {
    int insertLevelRecord(LevelRecordModel levelRecordModel);


    List<LevelRecordModel> queryMemberLevelRecordList(@Param("memberCode") String members);

}
