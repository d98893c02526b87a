package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.MbrRechargeCardUpdateVo;
import com.quatatec.members.facade.models.MbrRechargeCardVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * Every method takes sysCompanyId, sysBrandId and memberCode. The selector that follows differs:
 * card source type, source type with org, or physical card number. cardSourceType is an Integer
 * code, not a Boolean.
 */
public interface MbrRechargeCardService {

    /**
     * 根据会员信息查会员储值卡
     * @param sysCompanyId 企业id
     * @param sysBrandId 品牌id
     * @param memberCode
     * @param cardSourceType 储值卡来源类型，为空时不过滤
     * @return
     */
    ResponseData<List<MbrRechargeCardVo>> queryMbrRechargeCardList(Long sysCompanyId, Long sysBrandId, String memberCode, Integer cardSourceType);

    /**
     * 根据组织信息查会员储值卡
     * @param sysCompanyId 企业id
     * @param sysBrandId 品牌id
     * @param memberCode
     * @param cardSourceType 储值卡来源类型，为2时按orgCode过滤
     * @param orgCode
     * @return
     */
    ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByOrg(Long sysCompanyId, Long sysBrandId, String memberCode, Integer cardSourceType, String orgCode);

    /**
     * 根据实体卡查储值卡余额信息
     * @param sysCompanyId 企业id
     * @param sysBrandId 品牌id
     * @param memberCode
     * @param petCardNo
     * @return
     */
    ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByPetCardNo(Long sysCompanyId, Long sysBrandId, String memberCode, String petCardNo);

    /**
     * 更新余额
     * @param rechargeCardUpdateVo
     * @return
     */
    ResponseData<String> updateMbrRechargeCardBalance(MbrRechargeCardUpdateVo rechargeCardUpdateVo);

}
