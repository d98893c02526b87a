/*
 * Records one payment against a member order: add copies the order code, member code, amount, pay
 * type, pay number, coupon and points from the request into a new row. It stamps the creator and
 * creation time, inserts the row through the inherited MyBatis-Plus save, and returns a newly
 * generated payment code.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrOrderPaymentMapper;
import com.quatatec.members.domain.model.dto.request.MbrOrderPaymentAddRequestParam;
import com.quatatec.members.domain.model.entity.MbrOrderPaymentPO;
import com.quatatec.members.domain.service.IMbrOrderPaymentService;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class MbrOrderPaymentServiceImpl extends ServiceImpl<MbrOrderPaymentMapper, MbrOrderPaymentPO> implements IMbrOrderPaymentService {

    private static final Logger log = LoggerFactory.getLogger(MbrOrderPaymentServiceImpl.class);

    @Override
    public ResponseData<String> add(MbrOrderPaymentAddRequestParam param) {
        log.info("MbrOrderPaymentServiceImpl.add:{}", param);

        MbrOrderPaymentPO po = new MbrOrderPaymentPO();
        // The payment code is generated in code rather than by the database, so the same value can
        // be stored on the row and returned to the caller without reading the row back.
        String mbrOrderPaymentCode = BusinessNoUtils.getSystemNo();
        po.setMbrOrderPaymentCode(mbrOrderPaymentCode);
        po.setMbrOrderCode(param.getMbrOrderCode());
        po.setMbrMembersCode(param.getMbrMembersCode());
        po.setPayAmount(param.getPayAmount());
        po.setPayTypeId(param.getPayTypeId());
        po.setPayNumber(param.getPayNumber());
        po.setCouponCode(param.getCouponCode());
        po.setIntegralUsed(param.getIntegralUsed());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        // Creation time comes from the server clock at insert, not from the request.
        po.setCreateDate(LocalDateTime.now());
        save(po);
        // The caller receives the generated code wrapped in ResponseData.
        return new ResponseData<>(mbrOrderPaymentCode);
    }
}
