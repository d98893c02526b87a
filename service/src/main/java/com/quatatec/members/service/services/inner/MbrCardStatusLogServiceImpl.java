/*
 * Writes one card-status log row for each open-card or bind-card push message, and uses a Redis
 * key built from the message id so that redeliveries of the same message are skipped while the key
 * exists. The key is claimed first, then given a four-hour lifetime. After that the row is filled
 * from the push model, its action fields are picked by operate type, and it is inserted through
 * the mapper.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.enums.MemberCardStatusModifyActionEnum;
import com.quatatec.members.facade.enums.OpenCardOperateType;
import com.quatatec.members.facade.models.po.MbrCardStatusLogPo;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.MbrCardStatusLogService;
import com.quatatec.members.service.mappers.MbrCardStatusLogPoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrCardStatusLogServiceImpl implements MbrCardStatusLogService {
    private static final Logger log = LoggerFactory.getLogger(MbrCardStatusLogServiceImpl.class);

    @Autowired
    private MbrCardStatusLogPoMapper mbrCardStatusLogPoMapper;
    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;

    /**
     * 记录开卡/绑卡日志
     * @param pushMbrModel 开卡/绑卡实体
     */
    @Override
    public void insertMbrCardStatusLogByPushMbrModel(PushMbrModel pushMbrModel) {
        String redisKey = "insertMbrCardStatusLogByPushMbrModel:" + pushMbrModel.getMqMsgId();
        log.info("insertMbrCardStatusLogByPushMbrModel redisKey:{}", redisKey);
        // setIfAbsent lets only the first caller per message id continue. A null message id still
        // makes the key end in "null", so all such messages share one key.
        if (! redisTemplateService.setIfAbsent(redisKey, "1")) {
            log.info("insertMbrCardStatusLogByPushMbrModel method is already execute! memberCode:{}", pushMbrModel.getMemberCode());
            return;
        }

        //有效期4小时
        redisTemplateService.stringSetValueAndExpireTime(redisKey, "1", 4 * 60 * 60 * 1000L);

        MbrCardStatusLogPo mbrCardStatusLogPo = new MbrCardStatusLogPo();

        //基础信息
        mbrCardStatusLogPo.setSysBrandId(pushMbrModel.getBrandId());
        mbrCardStatusLogPo.setSysCompanyId(pushMbrModel.getSysCompanyId());
        mbrCardStatusLogPo.setMemberCode(pushMbrModel.getMemberCode());
        mbrCardStatusLogPo.setMemberPhone(pushMbrModel.getPhone());
        mbrCardStatusLogPo.setMemberName(pushMbrModel.getName());
        mbrCardStatusLogPo.setWxOpenId(pushMbrModel.getOpenId());
        mbrCardStatusLogPo.setWxUnionId(pushMbrModel.getUnionId());
        mbrCardStatusLogPo.setWechatElectronicCardCode(pushMbrModel.getMemberElectCardCode());
        mbrCardStatusLogPo.setCreateDate(new Date());

        //如果是开卡
        if (OpenCardOperateType.REGISTER_CARD.getCode().intValue() == pushMbrModel.getOperateType().intValue()) {
            MemberCardStatusModifyActionEnum openCardAction = MemberCardStatusModifyActionEnum.OPEN_CARD_ACTION;
            mbrCardStatusLogPo.setActionType(openCardAction.getActionType());
            mbrCardStatusLogPo.setActionRemark(openCardAction.getActionMsg());
            // The action message is also stored as the creator name, since the log comes from a
            // message and not from a user.
            mbrCardStatusLogPo.setCreateUserName(openCardAction.getActionMsg());
        //如果是绑卡
        } else if (OpenCardOperateType.BIND_CARD.getCode().intValue() == pushMbrModel.getOperateType().intValue()) {
            MemberCardStatusModifyActionEnum bindCardAction = MemberCardStatusModifyActionEnum.BIND_CARD_ACTION;
            mbrCardStatusLogPo.setActionType(bindCardAction.getActionType());
            mbrCardStatusLogPo.setActionRemark(bindCardAction.getActionMsg());
            mbrCardStatusLogPo.setCreateUserName(bindCardAction.getActionMsg());
        } else {
            // An unmatched operate type is only logged. The row is still inserted below, with its
            // action type, remark and creator name left unset.
            log.info("记录PushMbrModel实体日志,匹配不到类型:{}", JacksonUtil.bean2Json(pushMbrModel));
        }

        // The Redis key is already set at this point; if the insert fails the key is made to expire
        // at once, so a redelivery of the same message id can still write the row.
        try {
            mbrCardStatusLogPoMapper.insertSelective(mbrCardStatusLogPo);
        } catch (RuntimeException e) {
            // The lifetime of 1 is in the same unit as the four-hour value above, which is
            // milliseconds.
            redisTemplateService.stringSetValueAndExpireTime(redisKey, "1", 1L);
            // The exception is rethrown after the key is shortened, so the caller still sees the
            // insert fail.
            throw e;
        }
    }
}
