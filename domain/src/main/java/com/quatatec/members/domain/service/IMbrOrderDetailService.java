package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.request.MbrOrderDetailAddRequestParam;
import com.quatatec.members.domain.model.entity.MbrOrderDetailPO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface IMbrOrderDetailService extends IService<MbrOrderDetailPO> {

    /**
     * exist false inserts a new detail; exist true updates the stored detail with the same order code
     * and product number.
     */
    ResponseData<String> add(MbrOrderDetailAddRequestParam orderDetailAddRequestDTO, boolean exist);

}
