/*
 * Applies member balance messages to stored-value card records by overriding the steps of
 * BaseFetchData, with updateMemberBalance passing the raw message and topic to the inherited
 * dataFetch. The message is parsed from JSON and checked. Its offline company, brand and member
 * codes are resolved into system ids, and the stored member is looked up. The new balance is then
 * written through MbrRechargeCardService. A topic equal to the configured incrementTopic gets the
 * incremental rules, and any other topic is handled as full sync. Fields hold only injected
 * collaborators and fixed labels for error records, so no per-message state is kept.
 */
package com.quatatec.members.service.services.datafetch;

import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.enums.FetchErrorType;
import com.quatatec.members.facade.exception.MemberFetchNotExistException;
import com.quatatec.members.facade.models.MbrRechargeCardUpdateVo;
import com.quatatec.members.facade.models.MbrRechargeCardVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.datafetch.model.MemberBalanceModel;
import com.quatatec.members.facade.service.datafetch.service.MemberBalanceService;
import com.quatatec.members.facade.service.inner.MbrRechargeCardService;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.datafetch.process.BaseFetchData;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @Description: 会员余额取数
 */
@Service
public class MemberBalanceServiceImpl extends BaseFetchData<MemberBalanceModel, MemberInfoModel> implements MemberBalanceService {

    private static final Logger log = LoggerFactory.getLogger(MemberBalanceServiceImpl.class);

    @Autowired
    private FetchUtil fetchUtil;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    //业务方式
    private String businessWay = FetchBusinessWay.MEMBER_INTEGRAL_FETCH.getMsg();
    //类型
    private String topicType = "会员余额记录";

    @Autowired
    private MbrRechargeCardService mbrRechargeCardService;

    /**
     * A message whose topic equals this configured value follows the incremental rules in
     * paramValidation and updateData. Every other topic follows the full-sync rules.
     */
    @Value("${customize.topic.memberBalance}")
    private String incrementTopic;

    @Override
    public void updateMemberBalance(String messageBody, String topic) {
        log.info("会员余额取数开始!");
        // The raw JSON and the topic reach the inherited dataFetch unchanged.
        super.dataFetch(messageBody,topic);
    }

    @Override
    public MemberBalanceModel messageToBean(String message) {
        return JacksonUtil.json2Obj(message, MemberBalanceModel.class);
    }

    @Override
    public ResponseData verifyMessage(MemberBalanceModel memberBalanceModel, String topic) {
        // The shared check gets this class's topic label and business-way label, so any failure it
        // records is filed under them.
        return fetchUtil.verifyMessage(memberBalanceModel, topic, topicType, businessWay);
    }

    @Override
    public ResponseData<MemberInfoModel> paramValidation(MemberBalanceModel memberBalanceModel, String topic) {
        //传给会员取数公共方法默认获取时间为offlineUpdateDate
        memberBalanceModel.setOfflineUpdateDate(memberBalanceModel.getOfflineUpdateBalanceDate());
        ResponseData baseParamValidation = fetchUtil.baseParamValidation(memberBalanceModel, topic, topicType, businessWay);
        ResponseData<MemberInfoModel> responseData = new ResponseData<>();
        // The result starts as FAILED with no data, so each early return below reports failure
        // without further setup. Only the path that passes every check switches it to SUCCESS and
        // attaches the resolved model.
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        if (SysResponseEnum.FAILED.getCode() == baseParamValidation.getCode()) {
            return responseData;
        }
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        // Fills the system ids and member code from the message's offline codes. The checks below
        // then test company, brand and member code in that order.
        fetchUtil.codeTransformId(memberBalanceModel, memberInfoModel);
        //线上系统公司id为空
        if (ParamValidation.isNull(memberInfoModel.getSysCompanyId())) {
            log.error("线上sysCompanyId为空{}", JacksonUtil.bean2Json(memberInfoModel));
            //记差错,错误类型:转换为系统id
            fetchUtil.errorRecord(memberBalanceModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "sysCompanyId", "线上sysCompanyId为空");
            return responseData;
        }
        //线上系统品牌id为空
        if (ParamValidation.isNull(memberInfoModel.getBrandId())) {
            log.error("线上brandId为空{}", JacksonUtil.bean2Json(memberInfoModel));
            //记差错,错误类型:转换为系统id
            fetchUtil.errorRecord(memberBalanceModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "brandId", "线上brandId为空");
            return responseData;
        }
        //线上系统会员code为空
        if (ParamValidation.isNull(memberInfoModel.getMemberCode())) {
            // Unlike a missing company or brand id, a missing member code records the error and
            // then throws instead of returning FAILED. The incremental and full cases differ only
            // in the error field name (memberCode vs memberCodeAll) and the message text.
            log.error("线上MemberCode为空{}", JacksonUtil.bean2Json(memberInfoModel));
            //判断是否是增量
            if (incrementTopic.equals(topic)) {
                //记差错,错误类型:转换为系统id
                fetchUtil.errorRecord(memberBalanceModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "memberCode", "增量memberCode为空");
                //增量没找到抛异常
                throw new MemberFetchNotExistException(topic, "增量memberCode为空,erpId:" + memberInfoModel.getErpId());
            }else {
                //记差错,错误类型:转换为系统id
                fetchUtil.errorRecord(memberBalanceModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "memberCodeAll", "全量memberCode为空");
                //全量没找到抛异常
                throw new MemberFetchNotExistException(topic, "全量memberCode为空,erpId:" + memberInfoModel.getErpId());
            }
        }
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(memberInfoModel);
        return responseData;
    }

    @Override
    public MemberInfoModel messageIsExist(MemberBalanceModel memberBalanceModel) {
        // The key is the message's ERP id plus its offline brand and company codes, not the ids
        // resolved in paramValidation.
        return memberInfoMapper.queryMemberCodeByErpIdAndBrandCodeAndCompanyCode(memberBalanceModel.getErpId(), memberBalanceModel.getOfflineBrandCode(), memberBalanceModel.getOfflineCompanyCode());
    }

    @Override
    public int insertData(MemberInfoModel memberInfoModel,String topic) {
        return 0;
    }

    @Override
    public int updateData(MemberInfoModel memberInfoModel, MemberInfoModel originalCard, String topic) {
        log.info("会员余额memberInfoModel:{}", JacksonUtil.bean2Json(memberInfoModel));
        // A failed card lookup ends the update with 0 before any date check. This includes the
        // case where no card was found and no pet card was given.
        ResponseData<MbrRechargeCardVo> mbrRechargeCardVoRes = getMbrRechargeCardVo(memberInfoModel, originalCard);
        if (mbrRechargeCardVoRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return 0;
        }
        MbrRechargeCardVo mbrRechargeCardVo = mbrRechargeCardVoRes.getData();
        // originalTime comes from the card record, not from originalCard. A card built in
        // getMbrRechargeCardVo has no balance date set there, so it passes the ordering check
        // below.
        Date newTime = memberInfoModel.getOfflineUpdateBalanceDate();
        Date originalTime = mbrRechargeCardVo.getOfflineUpdateBalanceDate();
        // Ordering applies only to the incremental topic: the new date must be present and
        // strictly later than the stored one. For example, stored 10:00 with message 10:05
        // proceeds, while 10:00 or 09:55 returns 0. Full-topic messages skip both checks and
        // overwrite regardless of dates.
        if (incrementTopic.equals(topic)) {
            if (newTime == null) {
                log.error("线下更新时间不能为null:{}", JacksonUtil.bean2Json(memberInfoModel));
                return 0;
            }
            if (originalTime != null && !newTime.after(originalTime)) {
                log.info("会员余额线下更新时间不大于线上更新时间!{}", JacksonUtil.bean2Json(memberInfoModel));
                return 0;
            }
        }
        // Identity fields (card id, company, brand, source type, pet card number, member code)
        // come from the card record. The card number comes from originalCard, and only the balance
        // and balance date come from the message.
        MbrRechargeCardUpdateVo rechargeCardUpdateVo = new MbrRechargeCardUpdateVo();
        rechargeCardUpdateVo.setMbrRechargeCardId(mbrRechargeCardVo.getMbrRechargeCardId());
        rechargeCardUpdateVo.setCardNo(originalCard.getCardNo());
        rechargeCardUpdateVo.setSysCompanyId(mbrRechargeCardVo.getSysCompanyId());
        rechargeCardUpdateVo.setSysBrandId(mbrRechargeCardVo.getSysBrandId());
        rechargeCardUpdateVo.setBalance(memberInfoModel.getBalance());
        rechargeCardUpdateVo.setCardSourceType(mbrRechargeCardVo.getCardSourceType());
        rechargeCardUpdateVo.setPetCardNo(mbrRechargeCardVo.getPetCardNo());
        rechargeCardUpdateVo.setMemberCode(mbrRechargeCardVo.getMemberCode());
        rechargeCardUpdateVo.setOfflineUpdateBalanceDate(memberInfoModel.getOfflineUpdateBalanceDate());
        // The method returns 1 only when the service reports SUCCESS; any other code is logged and
        // yields 0.
        ResponseData<String> updateMbrRechargeCardBalanceRes = mbrRechargeCardService.updateMbrRechargeCardBalance(rechargeCardUpdateVo);
        if (updateMbrRechargeCardBalanceRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.info("调用会员调整余额失败:{}", JacksonUtil.bean2Json(updateMbrRechargeCardBalanceRes));
            return 0;
        }

        return 1;
    }

    /**
     * 处理会员卡信息(查询/构造)
     * @param memberInfoModel
     * @param originalCard
     * @return
     */
    private ResponseData<MbrRechargeCardVo> getMbrRechargeCardVo(MemberInfoModel memberInfoModel, MemberInfoModel originalCard) {
        MbrRechargeCardVo mbrRechargeCardVo;
        // With a pet card number in the message, the card is looked up by that number. Otherwise
        // it is looked up by company, brand and member code with the fixed arguments 1 and null. A
        // non-SUCCESS query becomes a FAILED response carrying the query's message.
        if (StringUtils.isNotBlank(memberInfoModel.getPetCard())) {
            ResponseData<MbrRechargeCardVo> mbrRechargeCardVoRes = mbrRechargeCardService.queryMbrRechargeCardByPetCardNo(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(), memberInfoModel.getMemberCode(), memberInfoModel.getPetCard());
            if (mbrRechargeCardVoRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.info("查询储值卡信息失败:{}", JacksonUtil.bean2Json(mbrRechargeCardVoRes));
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(), mbrRechargeCardVoRes.getMessage());
            }
            mbrRechargeCardVo = mbrRechargeCardVoRes.getData();
        } else {
            ResponseData<MbrRechargeCardVo> mbrRechargeCardVoRes = mbrRechargeCardService.queryMbrRechargeCardByOrg(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(), memberInfoModel.getMemberCode(), 1, null);
            if (mbrRechargeCardVoRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.info("memberCode={}查询储值卡信息失败:{}", memberInfoModel.getMemberCode(), JacksonUtil.bean2Json(mbrRechargeCardVoRes));
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(), mbrRechargeCardVoRes.getMessage());
            }
            mbrRechargeCardVo = mbrRechargeCardVoRes.getData();
        }
        // A query can succeed yet return no card. Without a pet card number nothing can be built,
        // so this is a failure. With one, a new card record is assembled from the pet card number
        // and the resolved ids with source type 1, without a card id, so updateData can still send
        // a balance update.
        if (mbrRechargeCardVo == null && StringUtils.isBlank(memberInfoModel.getPetCard())) {
            log.info("memberCode={}查询卡信息为空,传递卡号为空", memberInfoModel.getMemberCode());
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "查询卡信息为空,传递卡号为空");
        }
        if (mbrRechargeCardVo == null && StringUtils.isNotBlank(memberInfoModel.getPetCard())) {
            log.info("memberCode={}查询卡信息为空,默认处理为品牌卡", memberInfoModel.getMemberCode());
            mbrRechargeCardVo = new MbrRechargeCardVo();
            mbrRechargeCardVo.setPetCardNo(memberInfoModel.getPetCard());
            mbrRechargeCardVo.setCardSourceType(1);
            mbrRechargeCardVo.setMemberCode(memberInfoModel.getMemberCode());
            mbrRechargeCardVo.setSysBrandId(memberInfoModel.getBrandId());
            mbrRechargeCardVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        }
        return new ResponseData<>(mbrRechargeCardVo);
    }

    @Override
    public int abnormalUpdateData(MemberInfoModel memberInfoModel, MemberInfoModel originalCard, String topic, MemberBalanceModel memberBalanceModel) {
        return 0;
    }

}
