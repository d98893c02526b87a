package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrBenefitsLevelValuePO;

import java.util.List;

/**
 * <p>
 * t_mbr_benefits_level_value
 * </p>
 *
 * 移动权益有效值
 */
public interface IMbrBenefitsLevelValueService extends IService<MbrBenefitsLevelValuePO> {
    
    /**
     * list
     * @param code
     * @return
     */
    List<MbrBenefitsLevelValuePO> list(String code);

    /**
     * add
     * @param mbrBenefitsLevelCode
     * @param couponDefinitionCode
     * @return
     */
    String add(String mbrBenefitsLevelCode, String couponDefinitionCode);

    /**
     * delete
     * @param code
     * @return
     */
    boolean delete(String code);
}
