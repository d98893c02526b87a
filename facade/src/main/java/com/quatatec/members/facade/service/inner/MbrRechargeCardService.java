package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.MbrRechargeCardUpdateVo;
import com.quatatec.members.facade.models.MbrRechargeCardVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * Every method takes brandId, companyId and memberCode. The selector that follows differs: status,
 * org, or physical card number. isBigCompany is an Integer, not a Boolean.
 */
public interface MbrRechargeCardService {

    /**
     * 根据会员信息查会员储值卡
     * @param brandId
     * @param companyId
     * @param memberCode
     * @param status
     * @return
     */
    ResponseData<List<MbrRechargeCardVo>> queryMbrRechargeCardList(Long brandId, Long companyId, String memberCode, Integer status);

    /**
     * 根据组织信息查会员储值卡
     * @param brandId
     * @param companyId
     * @param memberCode
     * @param isBigCompany
     * @param orgCode
     * @return
     */
    ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByOrg(Long brandId, Long companyId, String memberCode, Integer isBigCompany, String orgCode);

    /**
     * 根据实体卡查储值卡余额信息
     * @param brandId
     * @param companyId
     * @param memberCode
     * @param petCardNo
     * @return
     */
    ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByPetCardNo(Long brandId, Long companyId, String memberCode, String petCardNo);

    /**
     * 更新余额
     * @param rechargeCardUpdateVo
     * @return
     */
    ResponseData<String> updateMbrRechargeCardBalance(MbrRechargeCardUpdateVo rechargeCardUpdateVo);

}
