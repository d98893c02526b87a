package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrBenefitsLevelRecordPO;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * t_mbr_benefits_level_record
 * </p>
 *
 * 权益等级查询记录
 */
public interface IMbrBenefitsLevelRecordService extends IService<MbrBenefitsLevelRecordPO> {

    /**
     * record_list
     * @param benefitsCode
     * @param mbrLevelDefCode
     * @param mbrMembersCode
     * @param date
     * @return
     */
    List<MbrBenefitsLevelRecordPO> getRecordByLevel(String benefitsCode, String mbrLevelDefCode, String mbrMembersCode, LocalDateTime date);
}
