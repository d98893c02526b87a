/*
 * Serves member recharge card requests by handing each call to an injected inner card service. The
 * three queries pass their arguments straight through and return whatever the inner service
 * answers. The two balance updates first check six required request fields, then ask the inner
 * service to change the balance. Only the update that also sends a message builds a balance-change
 * message from the request, and it does so only after the update reports success. The class keeps
 * no state of its own beyond its two injected services, so calls do not depend on one another.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.models.MbrRechargeCardUpdateVo;
import com.quatatec.members.facade.models.MbrRechargeCardVo;
import com.quatatec.members.facade.service.api.MbrRechargeCardRpcService;
import com.quatatec.members.facade.service.inner.MbrRechargeCardService;
import com.quatatec.members.facade.service.inner.MemberInfoSendMsgService;
import com.quatatec.members.facade.vo.MemberBalanceVO;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring registers this as a web controller bean, and the methods here implement the RPC
 * interface.
 */
@RestController
public class MbrRechargeCardRpcServiceImpl implements MbrRechargeCardRpcService {

    private static final Logger log = LoggerFactory.getLogger(MbrRechargeCardRpcServiceImpl.class);

    /**
     * Every query and balance update ends up in this inner service; this class adds only logging
     * and validation around it.
     */
    @Autowired
    private MbrRechargeCardService mbrRechargeCardService;
    /**
     * Used only after a successful balance update to send the balance-change reminder.
     */
    @Autowired
    private MemberInfoSendMsgService memberInfoSendMsgService;

    /**
     * Parameters go to the inner service without validation, and its ResponseData is returned
     * unchanged.
     */
    public ResponseData<List<MbrRechargeCardVo>> queryMbrRechargeCardList(Long sysCompanyId, Long sysBrandId, String memberCode,Integer cardSourceType) {
        log.info("MbrRechargeCardRpcServiceImpl#queryMbrRechargeCardList method");
        return mbrRechargeCardService.queryMbrRechargeCardList(sysCompanyId,sysBrandId,memberCode,cardSourceType);
    }

    /**
     * Same pass-through as the list query, with organizationCode added so that a single card is
     * returned rather than a list.
     */
    public ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByOrg(Long sysCompanyId, Long sysBrandId, String memberCode,Integer cardSourceType,String organizationCode) {
        log.info("MbrRechargeCardRpcServiceImpl#queryMbrRechargeCardByOrg method");
        return mbrRechargeCardService.queryMbrRechargeCardByOrg(sysCompanyId,sysBrandId,memberCode,cardSourceType,organizationCode);
    }

    /**
     * Looks a card up by its pet card number instead of by card source type, again without
     * validation or reshaping of the result.
     */
    public ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByPetCardNo(Long sysCompanyId, Long sysBrandId, String memberCode, String petCardNo) {
        log.info("MbrRechargeCardRpcServiceImpl#queryMbrRechargeCardByPetCardNo method");
        return mbrRechargeCardService.queryMbrRechargeCardByPetCardNo(sysCompanyId,sysBrandId,memberCode,petCardNo);
    }

    /**
     * Order is validate, update balance, then send the reminder. An update that answers failure is
     * returned as it is, and no reminder goes out.
     */
    public ResponseData<String> updateMbrRechargeCardBalanceAndSendTempalte(@RequestBody MbrRechargeCardUpdateVo mbrRechargeCardUpdateVo) {
        // The whole request is serialized to JSON and logged before any validation, so even
        // requests that fail the check appear in the log.
        log.info("MbrRechargeCardRpcServiceImpl#updateMbrRechargeCardBalanceAndSendSendTempalte methodmbrRechargeCardUpdateVo:{}", JacksonUtil.bean2Json(mbrRechargeCardUpdateVo));
        // These six fields are required. serialNumber, rechargeMoney, state, paymentDate and
        // storeName are not checked even though they are copied into the message below.
        ParamValidation.paramsValidate(mbrRechargeCardUpdateVo.getSysCompanyId(),mbrRechargeCardUpdateVo.getSysBrandId(),
                mbrRechargeCardUpdateVo.getMemberCode(),mbrRechargeCardUpdateVo.getCardNo(),mbrRechargeCardUpdateVo.getPetCardNo(),mbrRechargeCardUpdateVo.getBalance());
        //更新会员卡余额
        ResponseData<String> updateRes = mbrRechargeCardService.updateMbrRechargeCardBalance(mbrRechargeCardUpdateVo);
        // Only a code equal to the SUCCESS code lets the reminder go out; any other code sends the
        // inner service's response back to the caller, message included.
        if (updateRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return updateRes;
        }
        // Only the fields set below reach the reminder; memberCode is validated but not copied.
        MemberBalanceVO memberBalanceVO = new MemberBalanceVO();
        memberBalanceVO.setSysCompanyId(mbrRechargeCardUpdateVo.getSysCompanyId());
        memberBalanceVO.setSysBrandId(mbrRechargeCardUpdateVo.getSysBrandId());
        memberBalanceVO.setCardNo(mbrRechargeCardUpdateVo.getCardNo());
        memberBalanceVO.setSerialNumber(mbrRechargeCardUpdateVo.getSerialNumber());
        memberBalanceVO.setRechargeMoney(mbrRechargeCardUpdateVo.getRechargeMoney());
        memberBalanceVO.setState(mbrRechargeCardUpdateVo.getState());
        memberBalanceVO.setBalance(mbrRechargeCardUpdateVo.getBalance());
        memberBalanceVO.setPaymentDate(mbrRechargeCardUpdateVo.getPaymentDate());
        memberBalanceVO.setStoreName(mbrRechargeCardUpdateVo.getStoreName());
        memberBalanceVO.setPetCardNo(mbrRechargeCardUpdateVo.getPetCardNo());
        //异步发送余额变动提醒
        memberInfoSendMsgService.asyncSendMemberBalanceTempalteMsg(memberBalanceVO);
        // An empty ResponseData once the balance update has succeeded.
        return new ResponseData<>();
    }

    /**
     * Same validation and update as above but with no reminder; the inner service's response is
     * returned directly.
     */
    public ResponseData<String> updateMbrRechargeCardBalance(@RequestBody MbrRechargeCardUpdateVo mbrRechargeCardUpdateVo) {
        log.info("MbrRechargeCardRpcServiceImpl#updateMbrRechargeCardBalanceAndSendSendTempalte method mbrRechargeCardUpdateVo:{}", JacksonUtil.bean2Json(mbrRechargeCardUpdateVo));
        // The same six required fields as the reminder variant, checked before the inner service
        // is called.
        ParamValidation.paramsValidate(mbrRechargeCardUpdateVo.getSysCompanyId(),mbrRechargeCardUpdateVo.getSysBrandId(),
                mbrRechargeCardUpdateVo.getMemberCode(),mbrRechargeCardUpdateVo.getCardNo(),mbrRechargeCardUpdateVo.getPetCardNo(),mbrRechargeCardUpdateVo.getBalance());
        // Whatever the inner service answers, success or failure, reaches the caller directly,
        // unlike the reminder variant, which replaces a successful answer with an empty
        // ResponseData.
        return mbrRechargeCardService.updateMbrRechargeCardBalance(mbrRechargeCardUpdateVo);
    }
}
