package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrBenefitsLevelPO;
import com.quatatec.members.feign.model.bo.MbrBenefitsLevelAddRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * <p>
 * t_mbr_benefits_level
 * </p>
 *
 * 会籍权益等级
 */
public interface IMbrBenefitsLevelService extends IService<MbrBenefitsLevelPO> {

    /**
     * add
     * @param requestParam
     * @return
     */
    String add(MbrBenefitsLevelAddRequestParam requestParam);

    /**
     * delete
     * @param code
     * @return
     */
    ResponseData<Boolean> delete(String code);

    /**
     * delete
     * @param benefitsCode
     * @return
     */
    ResponseData<Boolean> deleteByMbrBenefitsCode(String benefitsCode);

    /**
     * list
     * @param benefitsCode
     * @return
     */
    List<MbrBenefitsLevelPO> list(String benefitsCode);

    /**
     * detail
     * @param benefitsCode
     * @param levelCode
     * @return
     */
    MbrBenefitsLevelPO detail(String benefitsCode, String levelCode);
}
