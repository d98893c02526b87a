package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.BasicAerodromePO;

import java.util.List;

/**
 * <p>
 * t_basic_aerodrome
 * </p>
 *
 * 机场
 */
public interface IBasicAerodromeService extends IService<BasicAerodromePO> {

    /**
     * detail
     * @param aerodromeCode
     * @return
     */
    BasicAerodromePO detail(String aerodromeCode);

    /**
     * list by first letter
     * @param typeCode
     * @param zhName
     * @return
     */
    List<BasicAerodromePO> listFirstLetter(String typeCode, String zhName);
}
