/*
 * Declares the order payment service. Its single add takes a domain request parameter and returns
 * a String in ResponseData, over IService CRUD for MbrOrderPaymentPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.request.MbrOrderPaymentAddRequestParam;
import com.quatatec.members.domain.model.entity.MbrOrderPaymentPO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface IMbrOrderPaymentService extends IService<MbrOrderPaymentPO> {

    ResponseData<String> add(MbrOrderPaymentAddRequestParam orderPaymentAddRequestDTO);

}
