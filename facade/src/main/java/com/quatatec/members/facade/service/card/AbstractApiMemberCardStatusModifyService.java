/*
 * Runs a member card status change as a fixed pipeline over a generic request type whose checks
 * and steps come from a subclass. standardMemberCardStatusModify calls validationData first and
 * then six steps in a set order: card table, channel table, electronic card table, offline ERP,
 * status log and MQ event. A failed validation comes back as a response. A step that does not
 * return TRUE throws MemberException and stops the steps after it. baseValidationData holds the
 * shared field checks; it is not called here, so a subclass's validationData can return its
 * result.
 */
package com.quatatec.members.facade.service.card;

import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.MemberCardStatusModifyBaseVo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
* @description 会员卡状态更改
*/
@Component
public abstract class AbstractApiMemberCardStatusModifyService<T extends MemberCardStatusModifyBaseVo> {
    /**
     * The logger is keyed on this abstract class, so log lines from every subclass run under this
     * one class name.
     */
    private static final Logger log = LoggerFactory.getLogger(AbstractApiMemberCardStatusModifyService.class);

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * 参数校验
     * @param memberCardStatusModifyVo
     * @return
     */
    public abstract ResponseData<String> validationData(T memberCardStatusModifyVo);

    /**
     * 会员卡表处理
     * @param memberCardStatusModifyVo
     * @return
     */
    public abstract Boolean memberCardModify(T memberCardStatusModifyVo);

    /**
     * 微信渠道表处理
     * @param memberCardStatusModifyVo
     * @return
     */
    public abstract Boolean memberChannelModify(T memberCardStatusModifyVo);

    /**
     * 电子会员卡表处理
     * @param memberCardStatusModifyVo
     * @return
     */
    public abstract Boolean memberElectCardModify(T memberCardStatusModifyVo);

    /**
     * 会员对应线下erp处理
     * @param memberCardStatusModifyVo
     * @return
     */
    public abstract Boolean memberToErpModify(T memberCardStatusModifyVo);

    /**
     * 日志收集
     * @param memberCardStatusModifyVo
     * @return
     */
    public abstract Boolean addMbrCardStatusLog(T memberCardStatusModifyVo);

    /**
     * 推送mq事件处理
     * @param memberCardStatusModifyVo
     * @return
     */
    public abstract Boolean sendMbrCardStatusMq(T memberCardStatusModifyVo);

    /**
     * @Description 标准会员卡状态修改流程
     * @param memberCardStatusModifyVo
     */
    protected ResponseData<String> standardMemberCardStatusModify(T memberCardStatusModifyVo) throws MemberException {
        log.info("memberCardStatusModify memberCardStatusModifyVo:{}", JacksonUtil.bean2Json(memberCardStatusModifyVo));

        //参数校验
        ResponseData<String> validationDataResponse = validationData(memberCardStatusModifyVo);
        // Any code other than SUCCESS, such as FAILED from baseValidationData, returns the
        // validation response unchanged to the caller. No table is touched and no exception is
        // thrown.
        if (SysResponseEnum.SUCCESS.getCode() != validationDataResponse.getCode()) {
            log.error("memberCardStatusModify memberCardStatusModifyVo 参数校验不通过,memberCardStatusModifyVo:{}", JacksonUtil.bean2Json(memberCardStatusModifyVo));
            return validationDataResponse;
        }

        //会员卡表处理
        log.info("会员卡表开始处理,memberCode:{}", memberCardStatusModifyVo.getMemberCode());
        // Boolean.TRUE.equals treats both false and null as failure, so a step must return exactly
        // TRUE for the flow to go on. The thrown exception skips every later step, and nothing in
        // this method undoes the steps that already ran.
        if(!Boolean.TRUE.equals(memberCardModify(memberCardStatusModifyVo))){
            log.error("memberCardStatusModify memberCardStatusModifyVo 会员卡表处理失败,memberCardStatusModifyVo:{}", JacksonUtil.bean2Json(memberCardStatusModifyVo));
            throw new MemberException("会员卡表处理失败");
        }

        //微信渠道表处理
        log.info("微信渠道表开始处理,memberCode:{}", memberCardStatusModifyVo.getMemberCode());
        if (!Boolean.TRUE.equals(memberChannelModify(memberCardStatusModifyVo))) {
            log.error("memberCardStatusModify memberCardStatusModifyVo 微信渠道表处理失败,memberCardStatusModifyVo:{}", JacksonUtil.bean2Json(memberCardStatusModifyVo));
            throw new MemberException("微信渠道表处理失败");
        }

        //电子会员卡表处理
        log.info("电子会员卡表开始处理,memberCode:{}", memberCardStatusModifyVo.getMemberCode());
        if (!Boolean.TRUE.equals(memberElectCardModify(memberCardStatusModifyVo))) {
            log.error("memberCardStatusModify memberCardStatusModifyVo 电子会员卡表处理失败,memberCardStatusModifyVo:{}", JacksonUtil.bean2Json(memberCardStatusModifyVo));
            throw new MemberException("电子会员卡表处理失败");
        }

        //会员对应线下erp处理
        log.info("会员对应线下erp开始处理,memberCode:{}", memberCardStatusModifyVo.getMemberCode());
        // The ERP step runs only after all three online tables (card, channel, electronic card)
        // have been updated.
        if(!Boolean.TRUE.equals(memberToErpModify(memberCardStatusModifyVo))){
            log.error("memberCardStatusModify memberCardStatusModifyVo 会员对应线下erp处理失败,memberCardStatusModifyVo:{}", JacksonUtil.bean2Json(memberCardStatusModifyVo));
            throw new MemberException("会员对应线下erp处理失败");
        }

        //日志收集
        log.info("日志收集开始处理,memberCode:{}", memberCardStatusModifyVo.getMemberCode());
        // The log is written only once every table and the ERP step have succeeded, so a status
        // log entry means all updates were done.
        if(!Boolean.TRUE.equals(addMbrCardStatusLog(memberCardStatusModifyVo))){
            log.error("memberCardStatusModify memberCardStatusModifyVo 日志收集失败,memberCardStatusModifyVo:{}", JacksonUtil.bean2Json(memberCardStatusModifyVo));
            throw new MemberException("日志收集失败");
        }

        //推送mq事件处理
        log.info("推送mq事件开始处理,memberCode:{}", memberCardStatusModifyVo.getMemberCode());
        // The MQ event is sent last, so it is published only after every earlier step returned
        // TRUE. A failure here still throws, even though all updates and the log have already
        // happened.
        if(!Boolean.TRUE.equals(sendMbrCardStatusMq(memberCardStatusModifyVo))){
            log.error("memberCardStatusModify memberCardStatusModifyVo 推送mq事件失败,memberCardStatusModifyVo:{}", JacksonUtil.bean2Json(memberCardStatusModifyVo));
            throw new MemberException("推送mq事件失败");
        }

        log.info("memberCardStatusModify memberCardStatusModifyVo 操作成功,memberCode:{}", memberCardStatusModifyVo.getMemberCode());
        // This is the same no-argument response that baseValidationData returns when all of its
        // checks pass.
        return new ResponseData<>();
    }

    /**
     * 基础字段校验
     * @param memberCardStatusModifyVo
     * @return
     */
    protected ResponseData<String> baseValidationData(T memberCardStatusModifyVo) {
        // The checks run in order and the first one that fails decides the message. For example, a
        // null company id together with a blank memberCode returns only "参数企业id为空".
        if (memberCardStatusModifyVo == null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"参数对象为空");
        }
        if (memberCardStatusModifyVo.getSysCompanyId() == null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"参数企业id为空");
        }
        if (memberCardStatusModifyVo.getSysBrandId() == null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"参数品牌id为空");
        }
        if (memberCardStatusModifyVo.getActionType() == null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"参数操作类型为空");
        }
        // isBlank rejects null, "" and whitespace-only codes such as "  ", while the other fields
        // are only checked for null.
        if (StringUtils.isBlank(memberCardStatusModifyVo.getMemberCode())) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"参数会员信息为空");
        }
        return new ResponseData<>();
    }
}
