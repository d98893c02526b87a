/*
 * Reads and writes a member's recharge cards and keeps the member record's balance and card number
 * in step with them. Every query builds an example criteria limited to valid rows and fetches a
 * card view through the mapper. For cards of source type 2, the organization name comes from the
 * online organization RPC. When a type-1 card is missing, syncMbrRechargeCardPo creates one from
 * the member record's card number and balance. The balance update writes one card row, then sums
 * the member's other active cards and stores that total, plus the new balance, on the member
 * record.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.centerstageservice.models.po.SysOnlineOrgPo;
import com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc;
import com.quatatec.members.facade.models.MbrRechargeCardUpdateVo;
import com.quatatec.members.facade.models.MbrRechargeCardVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrRechargeCardPo;
import com.quatatec.members.facade.models.po.MbrRechargeCardPoExample;
import com.quatatec.members.facade.service.inner.MbrRechargeCardService;
import com.quatatec.members.service.mappers.MbrRechargeCardPoMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrRechargeCardServiceImpl implements MbrRechargeCardService {
    
    private static final Logger log = LoggerFactory.getLogger(MbrRechargeCardServiceImpl.class);
    @Autowired
    private MbrRechargeCardPoMapper mbrRechargeCardPoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Remote source of organization names, called with the company id and one or more organization
     * codes joined by commas.
     */
    @Autowired
    private SysOnlineOrgServcieRpc sysOnlineOrgServcieRpc;

    /**
     * Lists a member's valid cards, optionally narrowed to one source type, ordered by source type
     * ascending. When nothing matches, the answer is a success holding an empty list rather than
     * null data.
     */
    @Override
    public ResponseData<List<MbrRechargeCardVo>> queryMbrRechargeCardList(Long sysCompanyId, Long sysBrandId, String memberCode, Integer cardSourceType) {
        log.info("MbrRechargeCardServiceImpl#queryMbrRechargeCardList sysCompanyId:{}, sysBrandId:{}, memberCode:{}, cardSourceType:{}", sysCompanyId, sysBrandId, memberCode, cardSourceType);
        MbrRechargeCardPoExample mbrRechargeCardPoExample = new MbrRechargeCardPoExample();
        MbrRechargeCardPoExample.Criteria criteria = mbrRechargeCardPoExample.createCriteria()
                .andSysCompanyIdEqualTo(sysCompanyId)
                .andSysBrandIdEqualTo(sysBrandId)
                .andMemberCodeEqualTo(memberCode)
                .andValidEqualTo(Boolean.TRUE);
        if (cardSourceType != null){
            criteria.andCardSourceTypeEqualTo(cardSourceType);
        }
        mbrRechargeCardPoExample.setOrderByClause("card_source_type asc");
        List<MbrRechargeCardVo> mbrRechargeCardVoList = mbrRechargeCardPoMapper.selectMbrRechargeCardVoByExample(mbrRechargeCardPoExample);
        if (CollectionUtils.isEmpty(mbrRechargeCardVoList)){
            return new ResponseData<>(new ArrayList<>());
        }
        // Only type-2 cards with a non-blank organization code take part; for example, two such
        // cards at codes A01 and A02 produce the RPC argument "A01,A02". When the list ends up
        // empty the RPC is skipped entirely and the name map stays empty.
        List<String> organizationCodeList = mbrRechargeCardVoList.stream()
                .filter(mbrRechargeCardVo1 -> Integer.valueOf(2).equals(mbrRechargeCardVo1.getCardSourceType()) &&
                        StringUtils.isNotBlank(mbrRechargeCardVo1.getOrganizationCode()))
                .map(MbrRechargeCardVo::getOrganizationCode)
                .collect(Collectors.toList());
        Map<String,String> orgCodeToNameMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(organizationCodeList)){
            ResponseData<List<SysOnlineOrgPo>> onlineOrgListRes = sysOnlineOrgServcieRpc.queryOnlineOrgList(sysCompanyId, StringUtils.join(organizationCodeList, ","));
            // A non-success code or empty data fails the whole list, even when most of the cards
            // are type 1. This check is reached only when at least one type-2 code was collected.
            if (SysResponseEnum.SUCCESS.getCode() == onlineOrgListRes.getCode() && !CollectionUtils.isEmpty(onlineOrgListRes.getData())){
                // The map is keyed by online organization code. A card whose code the RPC did not
                // return gets a null organization name in the loop below.
                orgCodeToNameMap = onlineOrgListRes.getData().stream().collect(Collectors.toMap(SysOnlineOrgPo::getOnlineOrgCode, SysOnlineOrgPo::getOnlineOrgName));
            }else {
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"组织信息查询为空");
            }
        }

        // Only type-2 cards are touched; other cards keep whatever organization name the mapper
        // filled in.
        for (MbrRechargeCardVo mbrRechargeCardVo : mbrRechargeCardVoList){
            if (Integer.valueOf(2).equals(mbrRechargeCardVo.getCardSourceType())){
                String onlineOrgName = orgCodeToNameMap.get(mbrRechargeCardVo.getOrganizationCode());
                mbrRechargeCardVo.setOrganizationName(onlineOrgName);
            }
        }
        log.info("MbrRechargeCardServiceImpl#queryMbrRechargeCardList方法结果条数:{}",mbrRechargeCardVoList.size());
        return new ResponseData<>(mbrRechargeCardVoList);
    }

    /**
     * Fetches a single valid card of the given source type. The organization code narrows the
     * search only for type 2, so for type 1 it is ignored.
     */
    @Override
    public ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByOrg(Long sysCompanyId, Long sysBrandId, String memberCode, Integer cardSourceType, String organizationCode) {
        log.info("MbrRechargeCardServiceImpl#queryMbrRechargeCardByOrg sysCompanyId:{}, sysBrandId:{}, memberCode:{}, cardSourceType:{}, organizationCode:{}", sysCompanyId, sysBrandId, memberCode, cardSourceType, organizationCode);
        MbrRechargeCardPoExample mbrRechargeCardPoExample = new MbrRechargeCardPoExample();
        MbrRechargeCardPoExample.Criteria criteria = mbrRechargeCardPoExample.createCriteria()
                .andSysCompanyIdEqualTo(sysCompanyId)
                .andSysBrandIdEqualTo(sysBrandId)
                .andMemberCodeEqualTo(memberCode)
                .andValidEqualTo(Boolean.TRUE)
                .andCardSourceTypeEqualTo(cardSourceType);
        if (Integer.valueOf(2).equals(cardSourceType)){
            criteria.andOrganizationCodeEqualTo(organizationCode);
        }
        MbrRechargeCardVo mbrRechargeCardVo = mbrRechargeCardPoMapper.selectMbrRechargeCardVoOneByExample(mbrRechargeCardPoExample);
        // A missing type-1 card is created on demand from the member record; a missing card of any
        // other type yields a success with no data.
        if (mbrRechargeCardVo == null){
            //同步查询
            if (Integer.valueOf(1).equals(cardSourceType)){
                return syncMbrRechargeCardPo(sysCompanyId,sysBrandId,memberCode);
            }
            return new ResponseData<>();
        }
        // Type-1 cards return at once without any RPC call. Any other type needs a non-blank
        // organization code, because the name lookup below is keyed on it.
        if (Integer.valueOf(1).equals(mbrRechargeCardVo.getCardSourceType())){
            return new ResponseData<>(mbrRechargeCardVo);
        }else if (StringUtils.isBlank(mbrRechargeCardVo.getOrganizationCode())){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"该卡归属组织信息为空");
        }
        ResponseData<List<SysOnlineOrgPo>> onlineOrgListRes = sysOnlineOrgServcieRpc.queryOnlineOrgList(sysCompanyId, mbrRechargeCardVo.getOrganizationCode());
        if (SysResponseEnum.SUCCESS.getCode() == onlineOrgListRes.getCode() && !CollectionUtils.isEmpty(onlineOrgListRes.getData())){
            // Only the first organization in the response supplies the name, whatever else the
            // list holds.
            SysOnlineOrgPo sysOnlineOrgPo = onlineOrgListRes.getData().get(0);
            mbrRechargeCardVo.setOrganizationName(sysOnlineOrgPo.getOnlineOrgName());
            return new ResponseData<>(mbrRechargeCardVo);
        }
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"组织信息查询为空");
    }

    /**
     * Creates a type-1 card from the member's basic info, copying the member's card number and
     * balance. The result is a failure response when no member matches, and an empty success when
     * the member has a blank card number, so no row is written in either case.
     */
    private ResponseData<MbrRechargeCardVo> syncMbrRechargeCardPo(Long sysCompanyId, Long sysBrandId, String memberCode) {
        MemberInfoModel memberInfoModelSearch = MemberInfoModel.builder()
                .sysCompanyId(sysCompanyId)
                .brandId(sysBrandId)
                .memberCode(memberCode)
                .build();
        MemberInfoModel memberInfoModel = memberInfoMapper.queryBasicMemberInfo(memberInfoModelSearch);
        if (memberInfoModel == null) {
            log.info("会员数据查询为空,返回失败");
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "会员数据查询为空");
        }
        if (StringUtils.isBlank(memberInfoModel.getPetCard())) {
            return new ResponseData<>();
        }
        MbrRechargeCardPo mbrRechargeCardPo = new MbrRechargeCardPo();
        mbrRechargeCardPo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        mbrRechargeCardPo.setSysBrandId(memberInfoModel.getBrandId());
        mbrRechargeCardPo.setMemberCode(memberInfoModel.getMemberCode());
        mbrRechargeCardPo.setPetCardNo(memberInfoModel.getPetCard());
        mbrRechargeCardPo.setCreateDate(new Date());
        // The creator name marks the row as made by synchronisation rather than by a user action.
        mbrRechargeCardPo.setCreateUserName("同步");
        mbrRechargeCardPo.setCardSourceType(1);
        mbrRechargeCardPo.setBalance(memberInfoModel.getBalance());
        // If the insert throws for any reason, the error is logged and the method answers with
        // whatever valid type-1 card the table holds for this member. That card may be absent,
        // giving null data.
        try {
            mbrRechargeCardPoMapper.insertSelective(mbrRechargeCardPo);
        } catch (Exception e) {
            log.info("数据同步异常exception:{}", ExceptionUtils.getStackTrace(e));
            MbrRechargeCardPoExample mbrRechargeCardPoExample = new MbrRechargeCardPoExample();
            mbrRechargeCardPoExample.createCriteria()
                    .andSysCompanyIdEqualTo(sysCompanyId)
                    .andSysBrandIdEqualTo(sysBrandId)
                    .andMemberCodeEqualTo(memberCode)
                    .andValidEqualTo(Boolean.TRUE)
                    .andCardSourceTypeEqualTo(1);
            MbrRechargeCardVo mbrRechargeCardVo = mbrRechargeCardPoMapper.selectMbrRechargeCardVoOneByExample(mbrRechargeCardPoExample);
            return new ResponseData<>(mbrRechargeCardVo);
        }
        // The view is copied from the row just inserted, so organization code and name stay unset.
        // The id is whatever insertSelective left on the object.
        MbrRechargeCardVo mbrRechargeCardVo = new MbrRechargeCardVo();
        mbrRechargeCardVo.setMbrRechargeCardId(mbrRechargeCardPo.getMbrRechargeCardId());
        mbrRechargeCardVo.setSysCompanyId(mbrRechargeCardPo.getSysCompanyId());
        mbrRechargeCardVo.setSysBrandId(mbrRechargeCardPo.getSysBrandId());
        mbrRechargeCardVo.setMemberCode(mbrRechargeCardPo.getMemberCode());
        mbrRechargeCardVo.setPetCardNo(mbrRechargeCardPo.getPetCardNo());
        mbrRechargeCardVo.setCardSourceType(mbrRechargeCardPo.getCardSourceType());
        mbrRechargeCardVo.setBalance(mbrRechargeCardPo.getBalance());
        return new ResponseData<>(mbrRechargeCardVo);
    }

    /**
     * Looks up a valid card by its card number. When none exists, it falls back to syncing the
     * member's type-1 card and accepts that card only if its number matches the one requested.
     */
    @Override
    public ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByPetCardNo(Long sysCompanyId, Long sysBrandId, String memberCode, String petCardNo) {
        log.info("MbrRechargeCardServiceImpl#queryMbrRechargeCardByPetCardNo sysCompanyId:{}, sysBrandId:{}, memberCode:{}, petCardNo:{}", sysCompanyId, sysBrandId, memberCode, petCardNo);
        MbrRechargeCardPoExample mbrRechargeCardPoExample = new MbrRechargeCardPoExample();
        mbrRechargeCardPoExample.createCriteria()
                .andSysCompanyIdEqualTo(sysCompanyId)
                .andSysBrandIdEqualTo(sysBrandId)
                .andMemberCodeEqualTo(memberCode)
                .andValidEqualTo(Boolean.TRUE)
                .andPetCardNoEqualTo(petCardNo);
        MbrRechargeCardVo mbrRechargeCardVo = mbrRechargeCardPoMapper.selectMbrRechargeCardVoOneByExample(mbrRechargeCardPoExample);
        
        if (mbrRechargeCardVo == null){
            //同步查询
            ResponseData<MbrRechargeCardVo> mbrRechargeCardVoResponseData = syncMbrRechargeCardPo(sysCompanyId, sysBrandId, memberCode);
            // Any sync outcome without card data, including the member-not-found and no-card
            // cases, becomes an empty success here.
            if (mbrRechargeCardVoResponseData == null || mbrRechargeCardVoResponseData.getData() == null){
                log.info("mbrRechargeCardVo为空, mbrRechargeCardVoResponseData:{}", JacksonUtil.bean2Json(mbrRechargeCardVoResponseData));
                return new ResponseData<>();
            }
            mbrRechargeCardVo = mbrRechargeCardVoResponseData.getData();
            
            // The synced card carries the member record's number, which can differ from the one
            // requested. For example, a request for P2 while the member holds P1 answers empty,
            // although the sync may already have inserted the P1 row.
            if (!petCardNo.equals(mbrRechargeCardVo.getPetCardNo())){
                log.info("查询充值卡号与同步充值卡号不一致,返回空,查询卡号:{},结果卡号:{}", petCardNo, mbrRechargeCardVo.getPetCardNo());
                return new ResponseData<>();
            }
            
            if (Integer.valueOf(1).equals(mbrRechargeCardVo.getCardSourceType())){
                return new ResponseData<>(mbrRechargeCardVo);
            }
        }else{
            // This mirrors queryMbrRechargeCardByOrg: type 1 returns directly, and any other type
            // needs an organization code before the name lookup.
            if (Integer.valueOf(1).equals(mbrRechargeCardVo.getCardSourceType())){
                return new ResponseData<>(mbrRechargeCardVo);
            }else if (StringUtils.isBlank(mbrRechargeCardVo.getOrganizationCode())){
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"该卡归属组织信息为空");
            }
        }
        // The name lookup is shared by both branches above. A non-success or empty RPC answer
        // turns the whole call into a failure even though the card itself was found.
        ResponseData<List<SysOnlineOrgPo>> onlineOrgListRes = sysOnlineOrgServcieRpc.queryOnlineOrgList(sysCompanyId, mbrRechargeCardVo.getOrganizationCode());
        if (SysResponseEnum.SUCCESS.getCode() == onlineOrgListRes.getCode() && !CollectionUtils.isEmpty(onlineOrgListRes.getData())){
            SysOnlineOrgPo sysOnlineOrgPo = onlineOrgListRes.getData().get(0);
            mbrRechargeCardVo.setOrganizationName(sysOnlineOrgPo.getOnlineOrgName());
            return new ResponseData<>(mbrRechargeCardVo);
        }
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"组织信息查询为空");
    }

    /**
     * Writes a card's balance, then recomputes the member's total balance. Without an id, it
     * inserts a new row and falls back to updating by card key if the insert throws, failing only
     * when that update matched nothing. With an id, it updates by card key and the matched count
     * is not checked.
     */
    @Override
    public ResponseData<String> updateMbrRechargeCardBalance(MbrRechargeCardUpdateVo mbrRechargeCardUpdateVo) {
        log.info("MbrRechargeCardServiceImpl#updateMbrRechargeCardBalance#mbrRechargeCardVo{}", JacksonUtil.bean2Json(mbrRechargeCardUpdateVo));
        ParamValidation.paramsValidate(mbrRechargeCardUpdateVo.getSysCompanyId(), mbrRechargeCardUpdateVo.getSysBrandId(), 
                mbrRechargeCardUpdateVo.getMemberCode(), mbrRechargeCardUpdateVo.getPetCardNo(), mbrRechargeCardUpdateVo.getBalance());
        if (mbrRechargeCardUpdateVo.getMbrRechargeCardId() == null){
            //新增
            try{
                MbrRechargeCardPo mbrRechargeCardPo = new MbrRechargeCardPo();
                mbrRechargeCardPo.setSysCompanyId(mbrRechargeCardUpdateVo.getSysCompanyId());
                mbrRechargeCardPo.setSysBrandId(mbrRechargeCardUpdateVo.getSysBrandId());
                mbrRechargeCardPo.setMemberCode(mbrRechargeCardUpdateVo.getMemberCode());
                mbrRechargeCardPo.setPetCardNo(mbrRechargeCardUpdateVo.getPetCardNo());
                mbrRechargeCardPo.setCardSourceType(mbrRechargeCardUpdateVo.getCardSourceType());
                mbrRechargeCardPo.setOrganizationCode(mbrRechargeCardUpdateVo.getOrganizationCode());
                mbrRechargeCardPo.setBalance(mbrRechargeCardUpdateVo.getBalance());
                mbrRechargeCardPo.setCreateDate(new Date());
                mbrRechargeCardPoMapper.insertSelective(mbrRechargeCardPo);
            }catch (Exception e){
                log.info("数据新增异常exception:{}", ExceptionUtils.getStackTrace(e));
                // Zero matched rows means neither the insert nor the update stored the balance, so
                // the method stops before touching the member record.
                if (updateRechargeCardBalance(mbrRechargeCardUpdateVo) == 0){
                    return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"充值卡数据新增失败");
                }
            }
        }else{
            //更新
            updateRechargeCardBalance(mbrRechargeCardUpdateVo);
        }
        //更新会员信息的余额
        //查询会员充值卡余额
        MbrRechargeCardPoExample mbrRechargeCardPoExample = new MbrRechargeCardPoExample();
        // The sum covers the member's other valid cards with status 1, excluding this card number
        // so that its stale stored balance is not counted next to the new one.
        mbrRechargeCardPoExample.createCriteria()
                .andSysCompanyIdEqualTo(mbrRechargeCardUpdateVo.getSysCompanyId())
                .andSysBrandIdEqualTo(mbrRechargeCardUpdateVo.getSysBrandId())
                .andMemberCodeEqualTo(mbrRechargeCardUpdateVo.getMemberCode())
                .andCardStatusEqualTo(1)
                .andPetCardNoNotEqualTo(mbrRechargeCardUpdateVo.getPetCardNo())
                .andValidEqualTo(Boolean.TRUE);

        // For example, other active cards holding 30.00 and 20.00 plus a request balance of 50.00
        // give a member balance of 100.00. The request's own card is added whatever its status.
        BigDecimal balanceTotal = mbrRechargeCardPoMapper.selectBalanceByExample(mbrRechargeCardPoExample);
        // A null sum, as when no other card matches, is treated as zero, so the member balance
        // equals the request balance.
        if(balanceTotal == null){
            balanceTotal = new BigDecimal(0);
        }
        log.info("查询会员总余额balanceTotal:{}",balanceTotal);
        // The member row is addressed by member code and brand only; the company id is not set on
        // this model.
        MemberInfoModel updateInfoModel = new MemberInfoModel();
        updateInfoModel.setMemberCode(mbrRechargeCardUpdateVo.getMemberCode());
        updateInfoModel.setBrandId(mbrRechargeCardUpdateVo.getSysBrandId());
        updateInfoModel.setBalance(balanceTotal.add(mbrRechargeCardUpdateVo.getBalance()));
        // Only a type-1 card writes its number back to the member record, which is the number
        // syncMbrRechargeCardPo later reads to rebuild that card.
        if (Integer.valueOf(1).equals(mbrRechargeCardUpdateVo.getCardSourceType())){
            updateInfoModel.setPetCard(mbrRechargeCardUpdateVo.getPetCardNo());
        }
        // The offline balance date is passed through unchanged and may be null.
        updateInfoModel.setOfflineUpdateBalanceDate(mbrRechargeCardUpdateVo.getOfflineUpdateBalanceDate());
        memberInfoMapper.updateMemberBalanceByMemberCode(updateInfoModel);
        log.info("会员卡余额信息修改完成");
        return new ResponseData<>();
    }

    /**
     * Updates every valid row with this company, brand, member and card number. It sets only the
     * balance, the modified date and the offline balance date, and answers the number of rows
     * matched.
     */
    private int updateRechargeCardBalance(MbrRechargeCardUpdateVo mbrRechargeCardUpdateVo) {
        Date nowDate = new Date();
        MbrRechargeCardPoExample mbrRechargeCardPoExample = new MbrRechargeCardPoExample();
        // The criteria carry neither the card id nor the source type, so in the update branch the
        // supplied id plays no part in choosing which rows change.
        mbrRechargeCardPoExample.createCriteria()
                .andSysCompanyIdEqualTo(mbrRechargeCardUpdateVo.getSysCompanyId())
                .andSysBrandIdEqualTo(mbrRechargeCardUpdateVo.getSysBrandId())
                .andMemberCodeEqualTo(mbrRechargeCardUpdateVo.getMemberCode())
                .andPetCardNoEqualTo(mbrRechargeCardUpdateVo.getPetCardNo())
                .andValidEqualTo(Boolean.TRUE);
        MbrRechargeCardPo mbrRechargeCardPoUpdate = new MbrRechargeCardPo();
        mbrRechargeCardPoUpdate.setBalance(mbrRechargeCardUpdateVo.getBalance());
        mbrRechargeCardPoUpdate.setModifiedDate(nowDate);
        mbrRechargeCardPoUpdate.setOfflineUpdateBalanceDate(mbrRechargeCardUpdateVo.getOfflineUpdateBalanceDate());
        return mbrRechargeCardPoMapper.updateByExampleSelective(mbrRechargeCardPoUpdate, mbrRechargeCardPoExample);
    }
}
