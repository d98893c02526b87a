package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.CouponExternalRecordAddRequestDTO;
import com.quatatec.members.domain.model.dto.CouponExternalRecordUpdateRequestParam;
import com.quatatec.members.domain.model.entity.CouponExternalRecordPO;
import com.quatatec.members.feign.model.bo.CouponExternalRecordListRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * <p>
 * t_coupon_external_record
 * </p>
 *
 * 外部平台券发放流水
 */
public interface ICouponExternalRecordService extends IService<CouponExternalRecordPO> {

    /**
     * add
     * @param requestParam
     * @return
     */
    ResponseData<String> add(CouponExternalRecordAddRequestDTO requestParam);

    /**
     * update status
     * @param requestParam
     * @return
     */
    ResponseData<Boolean> updateStatus(CouponExternalRecordUpdateRequestParam requestParam);

    /**
     * list
     * @param requestParam
     * @return
     */
    IPage<CouponExternalRecordPO> list(CouponExternalRecordListRequestParam requestParam);

    /**
     * use
     * @param couponDefinitionCode
     * @param useCode
     * @param couponExternalSumCodeList
     * @return
     */
    String useCoupon(String couponDefinitionCode, String useCode, List<String> couponExternalSumCodeList);
}
