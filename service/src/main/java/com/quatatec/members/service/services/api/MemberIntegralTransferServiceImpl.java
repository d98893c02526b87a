/*
 * Records point transfers from one member and lets another member claim them. addIntegralTransfer
 * checks the amount, the transferor's balance and that the transfer code is unused. It then stores
 * a record stamped with the transferor's company, brand and a claim deadline, and moves no points.
 * integralRecipient holds a Redisson lock on the transfer code while it reloads the valid record
 * and checks the deadline, the claim state and the recipient. It then sends a debit for the
 * transferor and a credit for the recipient through IntegralChangeApiService, and stamps the
 * record as claimed. If the credit fails or throws, refundTransferor posts the same amount back to
 * the transferor.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.models.MbrIntegralTransferModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.api.IntegralChangeApiService;
import com.quatatec.members.facade.service.api.MemberIntegralTransferService;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.service.mappers.MbrIntegralTransferMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 *  会员积分转赠接口类
 *
 */
@RestController
public class MemberIntegralTransferServiceImpl implements MemberIntegralTransferService {

    private static final Logger log = LoggerFactory.getLogger(MemberIntegralTransferServiceImpl.class);

    /**
     * Number of hours a transfer stays claimable after it is created; addIntegralTransfer uses 24
     * when this is null.
     */
    @Value("${integral.transferValidHour}")
    private    Integer transferValidHour ;

    @Autowired
    private MemberInfoMapper memberInfoMapper ;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign ;

    @Autowired
    private MbrIntegralTransferMapper mbrIntegralTransferMapper ;

    /**
     * Supplies the per-transfer-code locks that stop two members from claiming the same record at
     * once.
     */
    @Autowired
    private RedissonTemplate redissonTemplate;

    /**
     * Every point movement in this class (debit, credit and refund) goes through this service's
     * integralChangeOperate.
     */
    @Autowired
    private IntegralChangeApiService integralChangeApiService;



    @Override
    public ResponseData<String> addIntegralTransfer(@RequestBody MbrIntegralTransferModel model) {
        log.info("enter addIntegralTransfer method ! param:{}",JacksonUtil.bean2Json(model));
        // A blank code is replaced by a random UUID with its hyphens removed, giving 32 hex
        // characters; a code the caller supplies is kept and checked for duplicates below.
        if(StringUtils.isEmpty(model.getIntegralTransferCode())){
            model.setIntegralTransferCode(UUID.randomUUID().toString().replaceAll("-",""));
        }
        // Rejects null, zero and negative amounts before any database work.
        if(model.getTransferIntegral() == null || model.getTransferIntegral() <= 0){
            return ResponseUtil.getFailedResponse("转赠积分必须大于0");
        }
        MemberInfoModel search = new MemberInfoModel();
        search.setMemberCode(model.getTransferMemberCode());
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberModel(search);
        if(null == memberInfo){
            return ResponseUtil.getFailedResponse("查无转赠方会员信息");
        }
        // Balance check at creation time only: a balance of 100 allows a transfer of 100 but
        // rejects 150. Points are not reserved, so the debit at claim time is checked again by the
        // change service.
        if(memberInfo.getCountIntegral().intValue() < model.getTransferIntegral()){
            return ResponseUtil.getFailedResponse("转赠积分超过当前可用积分，请刷新后重试");
        }

        MbrIntegralTransferModel query = new MbrIntegralTransferModel();
        query.setIntegralTransferCode(model.getIntegralTransferCode());
        // Any existing row with this code, whether valid or not, makes the request fail, so a
        // caller cannot reuse a code.
        if(CollectionUtils.isNotEmpty(mbrIntegralTransferMapper.select(query))){
            return ResponseUtil.getFailedResponse("转赠流水号重复");
        }
        // The deadline is the creation time plus the configured hours: with a setting of 48, a
        // record created at 09:00 can be claimed until 09:00 two days later.
        Date integralRecipientValidDate = DateUtil.addHour(new Date(), transferValidHour == null ? 24 : transferValidHour.intValue());
        model.setSysCompanyId(memberInfo.getSysCompanyId());
        model.setBrandId(memberInfo.getBrandId());
        model.setIntegralRecipientValidDate(integralRecipientValidDate);
        model.setCreateDate(new Date());
        mbrIntegralTransferMapper.insertSelective(model);
        return ResponseUtil.getSuccessData(model.getIntegralTransferCode());
    }


    @Override
    public ResponseData<String> integralRecipient(@RequestBody MbrIntegralTransferModel model) {
        log.info("enter integralRecipient method ! param:{}",JacksonUtil.bean2Json(model));

        // The lock key is the bare transfer code, so claims on different transfers do not block
        // each other.
        RLock lock = redissonTemplate.getRLock(model.getIntegralTransferCode());
        try {
            // Waits at most 1 second for the lock, and the lease expires after 30 seconds even if
            // unlock is never reached.
            if(lock.tryLock(1, 30, TimeUnit.SECONDS)){
                try {
                    MbrIntegralTransferModel query = new MbrIntegralTransferModel();
                    query.setIntegralTransferCode(model.getIntegralTransferCode());
                    // Only records flagged valid can be claimed; any other record is treated as
                    // missing.
                    query.setValid(1);
                    MbrIntegralTransferModel dbModel = mbrIntegralTransferMapper.selectOne(query);
                    if(null == dbModel){
                        return ResponseUtil.getFailedResponse("查无转赠记录，领取失败");
                    }

                    if(dbModel.getIntegralRecipientValidDate().getTime() < System.currentTimeMillis()){
                        return ResponseUtil.getFailedResponse("当前转赠已失效");
                    }
                    // The claim date is set only after a successful claim. Because it is read and
                    // written under the lock, a second claimer sees it and is refused.
                    if(dbModel.getTransferIntegralDate() != null){
                        return ResponseUtil.getFailedResponse("转赠积分已被他人领取");
                    }
                    //查询受赠方会员信息
                    MemberInfoModel search = new MemberInfoModel();
                    search.setMemberCode(model.getRecipientMemberCode());
                    // The recipient must belong to the same company and brand as the stored
                    // transfer, not simply share a member code.
                    search.setBrandId(dbModel.getBrandId());
                    search.setSysCompanyId(dbModel.getSysCompanyId());
                    MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberModel(search);
                    if(null == memberInfo){
                        return ResponseUtil.getFailedResponse("查无受赠方会员信息");
                    }

                    // Compares the stored transferor with the member found, so a member cannot
                    // claim their own transfer.
                    if(memberInfo.getMemberCode().equals(dbModel.getTransferMemberCode())){
                        return ResponseUtil.getFailedResponse("受赠人不允许和转赠人一致");
                    }
                    //转赠人积分减去
                    IntegralChangeRequestModel transferRequest = new IntegralChangeRequestModel();
                    transferRequest.setBrandId(dbModel.getBrandId());
                    transferRequest.setSysCompanyId(dbModel.getSysCompanyId());
                    transferRequest.setMemberCode(dbModel.getTransferMemberCode());
                    // Each change request gets a fresh bill number, with a different prefix for
                    // the outgoing and incoming sides.
                    transferRequest.setChangeBills("adjust_out_"+ UUIDUtil.getUuid()) ;
                    transferRequest.setChangeIntegral(dbModel.getTransferIntegral().intValue());
                    transferRequest.setChangeType(IntegralChangeTypeEnum.Expend.getCode());
                    transferRequest.setBusinessType(BusinessTypeEnum.INTEGER_TRANSFER.getCode());

                    IntegralChangeResponseModel responseModelTransfer = integralChangeApiService.integralChangeOperate(transferRequest);
                    //判断返回值异常
                    if(responseModelTransfer.getCode()!= SysResponseEnum.SUCCESS.getCode()){
                        return ResponseUtil.getFailedData(0,responseModelTransfer.getMessage());
                    }

                    //受赠人积分增加
                    IntegralChangeRequestModel recipientRequest = new IntegralChangeRequestModel();
                    recipientRequest.setBrandId(dbModel.getBrandId());
                    recipientRequest.setSysCompanyId(dbModel.getSysCompanyId());
                    recipientRequest.setMemberCode(memberInfo.getMemberCode());
                    recipientRequest.setChangeBills("adjust_in_"+UUIDUtil.getUuid()) ;
                    recipientRequest.setChangeIntegral(dbModel.getTransferIntegral().intValue());
                    recipientRequest.setChangeType(IntegralChangeTypeEnum.INCOME.getCode());
                    recipientRequest.setBusinessType(BusinessTypeEnum.INTEGER_RECIPIENT.getCode());

                    IntegralChangeResponseModel responseModelIntegral;
                    // If the credit call throws, the transferor's points are refunded before
                    // rethrowing. The rethrown exception is then logged by the outer catch, and
                    // the method returns the generic failure.
                    try {
                        responseModelIntegral = integralChangeApiService.integralChangeOperate(recipientRequest);
                    } catch (Exception e) {
                        refundTransferor(dbModel);
                        throw e;
                    }
                    //判断返回值异常
                    if(responseModelIntegral.getCode()!= SysResponseEnum.SUCCESS.getCode()){
                        refundTransferor(dbModel);
                        return ResponseUtil.getFailedData(0,responseModelIntegral.getMessage());
                    }
                    // Marks the record as claimed, with the recipient's received amount equal to
                    // the transferred amount; the selective update writes these fields onto the
                    // stored row.
                    dbModel.setTransferIntegralDate(new Date());
                    dbModel.setRecipientMemberCode(memberInfo.getMemberCode());
                    dbModel.setRecipientIntegral(dbModel.getTransferIntegral());
                    dbModel.setRecipientIntegralDate(new Date());
                    mbrIntegralTransferMapper.updateByPrimaryKeySelective(dbModel);
                    return ResponseUtil.getSuccessData("领取成功");

                }catch (Exception e){
                    // Any exception inside the locked section is only logged here, and the method
                    // then falls through to the generic failure response after the lock is
                    // released.
                    log.error("integralRecipient error:{}",e);
                }finally {
                    lock.unlock();
                }
            } else {
                // Reached when another claim on the same code held the lock for the whole 1-second
                // wait.
                return ResponseUtil.getFailedResponse("转赠积分其他会员正在领取中，请稍后再试");
            }
        } catch (InterruptedException e) {
            // Restores the thread's interrupt flag so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
        return ResponseUtil.getFailedResponse("领取失败");
    }

    /**
     * Compensating credit to the transferor for the full transfer amount, typed INCOME under the
     * transfer business type. A failure or exception here is only logged, so the claimer's
     * response is the same either way.
     */
    private void refundTransferor(MbrIntegralTransferModel dbModel) {
        IntegralChangeRequestModel refundRequest = new IntegralChangeRequestModel();
        refundRequest.setBrandId(dbModel.getBrandId());
        refundRequest.setSysCompanyId(dbModel.getSysCompanyId());
        refundRequest.setMemberCode(dbModel.getTransferMemberCode());
        refundRequest.setChangeBills("adjust_in_"+ UUIDUtil.getUuid()) ;
        refundRequest.setChangeIntegral(dbModel.getTransferIntegral().intValue());
        refundRequest.setChangeType(IntegralChangeTypeEnum.INCOME.getCode());
        refundRequest.setBusinessType(BusinessTypeEnum.INTEGER_TRANSFER.getCode());
        try {
            IntegralChangeResponseModel refundResponse = integralChangeApiService.integralChangeOperate(refundRequest);
            if(refundResponse.getCode()!= SysResponseEnum.SUCCESS.getCode()){
                log.error("refundTransferor failed, transferCode:{}, message:{}", dbModel.getIntegralTransferCode(), refundResponse.getMessage());
            }
        } catch (Exception e) {
            log.error("refundTransferor error, transferCode:{}", dbModel.getIntegralTransferCode(), e);
        }
    }

}
