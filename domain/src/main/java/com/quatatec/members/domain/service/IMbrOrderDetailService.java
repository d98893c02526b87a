package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.request.MbrOrderDetailAddRequestParam;
import com.quatatec.members.domain.model.entity.MbrOrderDetailPO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface IMbrOrderDetailService extends IService<MbrOrderDetailPO> {

    /**
     * The caller chooses saveCloseIntegral on each call, alongside the DTO.
     */
    ResponseData<String> add(MbrOrderDetailAddRequestParam orderDetailAddRequestDTO, boolean saveCloseIntegral);

}
