/*
 * Replays queued point adjustments against member balances for one company and brand, optionally
 * limited to one batch. mbrIntegralPush counts the pending rows (status 0, valid) and then
 * repeatedly fetches the first 500 of them. Each row is claimed through updateChangeStatusDoing,
 * which flips it to status 1, and only a successful claim lets mbrIntegralPushDoing run. That
 * method reads the member's current balance, applies the row's balance rule, calls
 * IntegralChangeService and writes the outcome back to the same row as status 2 or 3 with a
 * reason. Because every claimed row leaves status 0, the fetch loop drains the queue instead of
 * paging through it.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrIntegralPushTempPO;
import com.quatatec.members.facade.models.po.MbrIntegralPushTempPOExample;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.inner.IntegralChangeService;
import com.quatatec.members.facade.service.inner.MbrIntegralPushTempService;
import com.quatatec.members.service.mappers.MbrIntegralPushTempPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @Description 积分补推Service
 */
@Service
public class MbrIntegralPushTempServiceImpl implements MbrIntegralPushTempService {

    private static final Logger log = LoggerFactory.getLogger(MbrIntegralPushTempServiceImpl.class);

    @Autowired
    private MbrIntegralPushTempPOMapper mbrIntegralPushTempPOMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private IntegralChangeService integralChangeService;


    /**
     * 积分补推
     * @param sysCompanyId
     * @param sysBrandId
     * @param batchNo
     * @return
     */
    @Override
    public ResponseData<String> mbrIntegralPush(Long sysCompanyId, Long sysBrandId, String batchNo) {
        // Used only for the up-front count that is logged at the start and end; rows added while
        // the loop runs are still processed, so the final totals need not add up to this count.
        MbrIntegralPushTempPOExample mbrIntegralPushTempPOExample = new MbrIntegralPushTempPOExample();
        MbrIntegralPushTempPOExample.Criteria criteria = mbrIntegralPushTempPOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                .andSysBrandIdEqualTo(sysBrandId)
                .andChangeStatusEqualTo(0).andValidEqualTo(true);
        // A blank batchNo means no batch filter, so every pending row of the brand is included.
        if (StringUtils.isNotBlank(batchNo)) {
            criteria.andBatchNoEqualTo(batchNo);
        }
        long count = mbrIntegralPushTempPOMapper.countByExample(mbrIntegralPushTempPOExample);
        // Nothing pending: the count is returned in the message and no row is touched.
        if (count <= 0){
            return new ResponseData<>("条数为" + count);
        }
        log.info("企业ID:{},品牌ID:{},批次号:{},总需要补推数量:{}", sysCompanyId, sysBrandId, batchNo, count);
        // sucessCount counts rows whose processing finished without throwing, which includes rows
        // that mbrIntegralPushDoing itself marked status 3 (missing member, balance mismatch,
        // failed change); exceptionCount counts only thrown exceptions.
        int sucessCount = 0;
        int exceptionCount = 0;
        // Always fetches page 1 because processed rows no longer match status 0, so each round
        // sees only the remainder. The loop ends when a fetch comes back empty: 1,200 pending rows
        // take rounds of 500, 500 and 200, then one empty round.
        while (true) {
            MbrIntegralPushTempPOExample mbrIntegralPushTempExampleNew = new MbrIntegralPushTempPOExample();
            MbrIntegralPushTempPOExample.Criteria criteriaNew = mbrIntegralPushTempExampleNew.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                    .andSysBrandIdEqualTo(sysBrandId)
                    .andChangeStatusEqualTo(0).andValidEqualTo(true);
            if (StringUtils.isNotBlank(batchNo)) {
                criteriaNew.andBatchNoEqualTo(batchNo);
            }
            // startPage limits only the next query on this thread, so it must stay directly before
            // selectByExample.
            PageHelper.startPage(1, 500);
            List<MbrIntegralPushTempPO> mbrIntegralPushTempPOS = mbrIntegralPushTempPOMapper.selectByExample(mbrIntegralPushTempExampleNew);
            if (CollectionUtils.isEmpty(mbrIntegralPushTempPOS)) {
                break;
            }
            for (MbrIntegralPushTempPO mbrIntegralPushTempPO : mbrIntegralPushTempPOS) {
                try {
                    // A result of 0 means the row left status 0 after it was fetched, for example
                    // because another run claimed it, so it is skipped and counted nowhere.
                    int i = updateChangeStatusDoing(mbrIntegralPushTempPO.getMbrIntegralPushTempId());
                    if (i < 1){
                        continue;
                    }
                    mbrIntegralPushDoing(mbrIntegralPushTempPO);
                    sucessCount ++;
                }catch (Exception e){
                    // Any exception, whether from the claim or from processing, marks the row
                    // status 3 with the exception message so it is not fetched again.
                    exceptionCount ++;
                    log.info("mbrIntegralPush method Exception:{}", ExceptionUtils.getStackTrace(e));
                    MbrIntegralPushTempPO mbrIntegralPushTempPOUpdate = new MbrIntegralPushTempPO();
                    mbrIntegralPushTempPOUpdate.setMbrIntegralPushTempId(mbrIntegralPushTempPO.getMbrIntegralPushTempId());
                    mbrIntegralPushTempPOUpdate.setChangeStatus(3);
                    mbrIntegralPushTempPOUpdate.setReason(e.getMessage());
                    mbrIntegralPushTempPOMapper.updateByPrimaryKeySelective(mbrIntegralPushTempPOUpdate);
                }

            }
            mbrIntegralPushTempPOS.clear();
        }
        log.info("执行成功,企业ID:{},品牌ID:{},批次号:{},总需要补推数量:{},执行成功数:{},执行失败数:{}", sysCompanyId, sysBrandId, batchNo, count, sucessCount, exceptionCount);
        return new ResponseData<>("执行完成");
    }

    /**
     * Settles one claimed row. Each return path writes status 2 or 3 to the row; if the method
     * throws instead, the caller writes status 3.
     */
    private void mbrIntegralPushDoing(MbrIntegralPushTempPO mbrIntegralPushTempPO){
        // The balance read here is the one compared against, clamped to and stored as
        // beforeCountIntegral.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryIntegralByErpIdBrandId(mbrIntegralPushTempPO.getErpId(), mbrIntegralPushTempPO.getSysBrandId());
        // Unknown member: the row gets status 3 and the change service is never called.
        if (memberInfoModel == null){
            MbrIntegralPushTempPO mbrIntegralPushTempPOUpdate = new MbrIntegralPushTempPO();
            mbrIntegralPushTempPOUpdate.setMbrIntegralPushTempId(mbrIntegralPushTempPO.getMbrIntegralPushTempId());
            mbrIntegralPushTempPOUpdate.setChangeStatus(3);
            mbrIntegralPushTempPOUpdate.setReason("会员不存在");
            mbrIntegralPushTempPOMapper.updateByPrimaryKeySelective(mbrIntegralPushTempPOUpdate);
            return;
        }
        // The sign of the wanted amount is dropped; the direction sent to the service comes from
        // changeType alone.
        Integer changeIntegral = Math.abs(mbrIntegralPushTempPO.getWantChangeIntegral());
        // changeCountType 1, null or any value other than 2, 3 and 4 skips every balance check and
        // sends the full amount.
        if (!Integer.valueOf(1).equals(mbrIntegralPushTempPO.getChangeCountType())){
            if (Integer.valueOf(2).equals(mbrIntegralPushTempPO.getChangeCountType())){
                // Type 2 rejects the row when both the live and the expected balance are known and
                // differ, e.g. expected 100 but found 80; if either is null the check is skipped
                // and the full amount is sent.
                if (memberInfoModel.getCountIntegral() != null && mbrIntegralPushTempPO.getWantBeforeCountIntegral() != null && !memberInfoModel.getCountIntegral().equals(mbrIntegralPushTempPO.getWantBeforeCountIntegral())){
                    MbrIntegralPushTempPO mbrIntegralPushTempPOUpdate = new MbrIntegralPushTempPO();
                    mbrIntegralPushTempPOUpdate.setMbrIntegralPushTempId(mbrIntegralPushTempPO.getMbrIntegralPushTempId());
                    mbrIntegralPushTempPOUpdate.setChangeStatus(3);
                    mbrIntegralPushTempPOUpdate.setChangeIntegral(changeIntegral);
                    mbrIntegralPushTempPOUpdate.setBeforeCountIntegral(memberInfoModel.getCountIntegral());
                    mbrIntegralPushTempPOUpdate.setReason("积分余额不一致");
                    mbrIntegralPushTempPOMapper.updateByPrimaryKeySelective(mbrIntegralPushTempPOUpdate);
                    return;
                }
            }else if (Integer.valueOf(3).equals(mbrIntegralPushTempPO.getChangeCountType())){
                // Type 3 never rejects: for changeType 1 it lowers the amount to the live balance,
                // so a balance of 30 with a wanted -50 sends 30.
                if (Integer.valueOf(1).equals(mbrIntegralPushTempPO.getChangeType()) && memberInfoModel.getCountIntegral() < changeIntegral) {
                    changeIntegral = memberInfoModel.getCountIntegral();
                }
            }else if (Integer.valueOf(4).equals(mbrIntegralPushTempPO.getChangeCountType())){
                // Type 4 combines both rules: a known mismatch rejects the row first, and here the
                // amount is not stored; otherwise changeType 1 is clamped as in type 3.
                if (memberInfoModel.getCountIntegral() != null && mbrIntegralPushTempPO.getWantBeforeCountIntegral() != null && !memberInfoModel.getCountIntegral().equals(mbrIntegralPushTempPO.getWantBeforeCountIntegral())){
                    MbrIntegralPushTempPO mbrIntegralPushTempPOUpdate = new MbrIntegralPushTempPO();
                    mbrIntegralPushTempPOUpdate.setMbrIntegralPushTempId(mbrIntegralPushTempPO.getMbrIntegralPushTempId());
                    mbrIntegralPushTempPOUpdate.setChangeStatus(3);
                    mbrIntegralPushTempPOUpdate.setBeforeCountIntegral(memberInfoModel.getCountIntegral());
                    mbrIntegralPushTempPOUpdate.setReason("积分余额不一致");
                    mbrIntegralPushTempPOMapper.updateByPrimaryKeySelective(mbrIntegralPushTempPOUpdate);
                    return;
                } else if (Integer.valueOf(1).equals(mbrIntegralPushTempPO.getChangeType()) && memberInfoModel.getCountIntegral() < changeIntegral) {
                    //会员余额不够
                    //积分数扣减到零
                    changeIntegral = memberInfoModel.getCountIntegral();
                }
            }
        }
        // A zero amount, whether requested or produced by clamping against a zero balance, is
        // closed as status 2 without calling the service.
        if (changeIntegral <= 0){
            MbrIntegralPushTempPO mbrIntegralPushTempPOUpdate = new MbrIntegralPushTempPO();
            mbrIntegralPushTempPOUpdate.setMbrIntegralPushTempId(mbrIntegralPushTempPO.getMbrIntegralPushTempId());
            mbrIntegralPushTempPOUpdate.setChangeStatus(2);
            mbrIntegralPushTempPOUpdate.setReason("操作成功,积分变动为零,无需处理");
            mbrIntegralPushTempPOUpdate.setChangeIntegral(changeIntegral);
            mbrIntegralPushTempPOUpdate.setBeforeCountIntegral(memberInfoModel.getCountIntegral());
            mbrIntegralPushTempPOMapper.updateByPrimaryKeySelective(mbrIntegralPushTempPOUpdate);
            return;
        }
        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        integralChangeRequestModel.setSysCompanyId(mbrIntegralPushTempPO.getSysCompanyId());
        integralChangeRequestModel.setBrandId(mbrIntegralPushTempPO.getSysBrandId());
        integralChangeRequestModel.setMemberCode(memberInfoModel.getMemberCode());
        // An existing bill number is reused unchanged. Otherwise one is generated, with a prefix
        // chosen by whether businessType matches the adjust-income or adjust-expend code. The
        // final value is stored on the row in all three outcome branches below.
        if (StringUtils.isNotBlank(mbrIntegralPushTempPO.getChangeBills())){
            integralChangeRequestModel.setChangeBills(mbrIntegralPushTempPO.getChangeBills());
        }else if (BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode().equals(mbrIntegralPushTempPO.getBusinessType().toString())){
            integralChangeRequestModel.setChangeBills("adjust_in_" + UUIDUtil.getUuid());
        }else if (BusinessTypeEnum.INTEGER_ADJUST_EXPEND.getCode().equals(mbrIntegralPushTempPO.getBusinessType().toString())){
            integralChangeRequestModel.setChangeBills("adjust_out_" + UUIDUtil.getUuid());
        } else {
            integralChangeRequestModel.setChangeBills(UUIDUtil.getUuid());
        }
        // businessType and changeType are sent as strings; string concatenation turns a null value
        // into the text null.
        integralChangeRequestModel.setBusinessType(mbrIntegralPushTempPO.getBusinessType() + "");
        integralChangeRequestModel.setChangeType(mbrIntegralPushTempPO.getChangeType() + "");
        // The possibly clamped amount is sent, not the wanted amount.
        integralChangeRequestModel.setChangeIntegral(changeIntegral);
        integralChangeRequestModel.setChangeDate(mbrIntegralPushTempPO.getChangeTime());
        integralChangeRequestModel.setChangeDetails(mbrIntegralPushTempPO.getRemark());
        IntegralChangeResponseModel integralChangeResponseModelRes = integralChangeService.integralChangeOperate(integralChangeRequestModel);
        // Only the response code decides success. A non-success response with an errorStatus
        // supplies its own error message as the reason, and a null response or one without
        // errorStatus falls to the generic unknown-error branch.
        if (integralChangeResponseModelRes != null && integralChangeResponseModelRes.getCode() == SysResponseEnum.SUCCESS.getCode()){
            //成功
            MbrIntegralPushTempPO mbrIntegralPushTempPOUpdate = new MbrIntegralPushTempPO();
            mbrIntegralPushTempPOUpdate.setMbrIntegralPushTempId(mbrIntegralPushTempPO.getMbrIntegralPushTempId());
            mbrIntegralPushTempPOUpdate.setChangeStatus(2);
            mbrIntegralPushTempPOUpdate.setReason("操作成功");
            // Stores the amount actually sent and the balance seen before the change, so a clamped
            // row records the clamped value.
            mbrIntegralPushTempPOUpdate.setChangeIntegral(integralChangeRequestModel.getChangeIntegral());
            mbrIntegralPushTempPOUpdate.setBeforeCountIntegral(memberInfoModel.getCountIntegral());
            mbrIntegralPushTempPOUpdate.setChangeBills(integralChangeRequestModel.getChangeBills());
            mbrIntegralPushTempPOMapper.updateByPrimaryKeySelective(mbrIntegralPushTempPOUpdate);
        }else if (integralChangeResponseModelRes != null && integralChangeResponseModelRes.getErrorStatus() != null){
            //失败
            MbrIntegralPushTempPO mbrIntegralPushTempPOUpdate = new MbrIntegralPushTempPO();
            mbrIntegralPushTempPOUpdate.setMbrIntegralPushTempId(mbrIntegralPushTempPO.getMbrIntegralPushTempId());
            mbrIntegralPushTempPOUpdate.setChangeStatus(3);
            mbrIntegralPushTempPOUpdate.setReason(integralChangeResponseModelRes.getErrorMessage());
            mbrIntegralPushTempPOUpdate.setChangeIntegral(integralChangeRequestModel.getChangeIntegral());
            mbrIntegralPushTempPOUpdate.setBeforeCountIntegral(memberInfoModel.getCountIntegral());
            mbrIntegralPushTempPOUpdate.setChangeBills(integralChangeRequestModel.getChangeBills());
            mbrIntegralPushTempPOMapper.updateByPrimaryKeySelective(mbrIntegralPushTempPOUpdate);
        }else {
            //未知错误
            MbrIntegralPushTempPO mbrIntegralPushTempPOUpdate = new MbrIntegralPushTempPO();
            mbrIntegralPushTempPOUpdate.setMbrIntegralPushTempId(mbrIntegralPushTempPO.getMbrIntegralPushTempId());
            mbrIntegralPushTempPOUpdate.setChangeStatus(3);
            mbrIntegralPushTempPOUpdate.setReason("未知错误");
            mbrIntegralPushTempPOUpdate.setChangeIntegral(integralChangeRequestModel.getChangeIntegral());
            mbrIntegralPushTempPOUpdate.setBeforeCountIntegral(memberInfoModel.getCountIntegral());
            mbrIntegralPushTempPOUpdate.setChangeBills(integralChangeRequestModel.getChangeBills());
            mbrIntegralPushTempPOMapper.updateByPrimaryKeySelective(mbrIntegralPushTempPOUpdate);
        }
    }


    /**
     * Claims a row by moving it from status 0 to 1 in one conditional update and returns the
     * affected-row count. Because the WHERE clause requires status 0, only one caller can get 1
     * for a given row.
     */
    private int updateChangeStatusDoing(Long mbrIntegralPushTempId){
        MbrIntegralPushTempPO mbrIntegralPushTempPOUpdate = new MbrIntegralPushTempPO();
        mbrIntegralPushTempPOUpdate.setChangeStatus(1);
        MbrIntegralPushTempPOExample mbrIntegralPushTempPOExample = new MbrIntegralPushTempPOExample();
        mbrIntegralPushTempPOExample.createCriteria().andChangeStatusEqualTo(0)
                .andMbrIntegralPushTempIdEqualTo(mbrIntegralPushTempId)
                .andValidEqualTo(true);
        return mbrIntegralPushTempPOMapper.updateByExampleSelective(mbrIntegralPushTempPOUpdate,mbrIntegralPushTempPOExample);
    }

}
