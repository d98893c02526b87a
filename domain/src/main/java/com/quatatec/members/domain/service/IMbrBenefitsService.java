package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.request.MbrBenefitsAddRequestDTO;
import com.quatatec.members.domain.model.entity.MbrBenefitsPO;
import com.quatatec.members.feign.model.bo.MbrBenefitsListRequestParam;
import com.quatatec.members.feign.model.bo.MbrBenefitsUpdateRequestParam;
import com.quatatec.members.feign.model.vo.MbrBenefitsDetailAppletVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * <p>
 * t_mbr_benefits
 * </p>
 *
 * 会籍权益
 */
public interface IMbrBenefitsService extends IService<MbrBenefitsPO> {

    /**
     * add
     * @param requestDTO
     * @return
     */
    ResponseData<String> add(MbrBenefitsAddRequestDTO requestDTO);

    /**
     * delete
     * @param code
     * @return
     */
    ResponseData<Boolean> delete(String code);

    /**
     * detail
     * @param code
     * @return
     */
    MbrBenefitsPO detail(String code);

    /**
     * list
     * @param requestParam
     * @return
     */
    IPage<MbrBenefitsPO> list(MbrBenefitsListRequestParam requestParam);

    /**
     * update
     * @param updateParam
     * @return
     */
    ResponseData<Boolean> update(MbrBenefitsUpdateRequestParam updateParam);

    /**
     * list_by_level
     * @param levelCode
     * @return
     */
    List<MbrBenefitsDetailAppletVO> listByLevel(String levelCode);
}
