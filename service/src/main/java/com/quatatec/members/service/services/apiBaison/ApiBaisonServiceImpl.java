/*
 * Serves REST endpoints that read and write member-system and channel-binding data for an outside
 * caller, keeping no state beyond its injected collaborators. queryMemberSysInfo loads one
 * member-system record by company and brand, copies it into a view object and adds a store name
 * and guide name fetched over RPC. queryMbrUniversalBindChannel and saveMbrUniversalBindChannel
 * read and insert binding rows through the mapper. sendOpenCard2MQMessage hands a member model to
 * the shared open-card MQ service. Failure codes come back only when the insert writes nothing or
 * the send throws; every other path reports success.
 */
package com.quatatec.members.service.services.apiBaison;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.service.baison.ApiBaisonService;
import com.quatatec.members.facade.vo.MembersSysVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberThirdBindChannelRequestVo;
import com.quatatec.members.service.mappers.MbrUniversalBindChannelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.card.OpenOrBindCardCommonMQServiceImpl;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Registered as a REST controller, so the parameter and body annotations on each method bind query
 * parameters and JSON request bodies.
 */
@RestController
public class ApiBaisonServiceImpl implements ApiBaisonService {

    private static final Logger log = LoggerFactory.getLogger(ApiBaisonServiceImpl.class);

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;

    @Autowired
    private OpenOrBindCardCommonMQServiceImpl openOrBindCardCommonMQService;

    /**
     * 查询会员体系信息
     * @param sysCompanyId 公司id
     * @param brandId 品牌id
     * @return 会员体系信息
     */
    @Override
    public ResponseData<MembersSysVo> queryMemberSysInfo(@RequestParam("sysCompanyId") Long sysCompanyId,
                                                         @RequestParam("brandId") Long brandId) {
        // Company and brand together form the lookup key, and selectMembersSysModel returns a
        // single model, so the pair is treated as naming one member system.
        MembersSysModel searchModel = new MembersSysModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchModel);
        if(membersSysModel != null){
            // Fields are copied one by one; defaultStoreName and openCardGuideName do not come
            // from the model and are set only by the RPC lookups below.
            MembersSysVo membersSysVo = new MembersSysVo();
            membersSysVo.setMemberSysDefId(membersSysModel.getMemberSysDefId());
            membersSysVo.setMemberSysCode(membersSysModel.getMemberSysCode());
            membersSysVo.setSysCompanyId(membersSysModel.getSysCompanyId());
            membersSysVo.setBrandId(membersSysModel.getBrandId());
            membersSysVo.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
            membersSysVo.setNewLevelId(membersSysModel.getNewLevelId());
            membersSysVo.setCanOnLine(membersSysModel.getCanOnLine());
            membersSysVo.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
            membersSysVo.setEnableChangeMemberFirstStore(membersSysModel.getEnableChangeMemberFirstStore());
            // The store name is added only when a store id is set and the store RPC returns a
            // non-null response, a code other than FAILED and non-null data; otherwise the name
            // stays unset and the record is still returned as success.
            if(membersSysModel.getOpenCardStoreId() != null) {
                ResponseData<SysStoreVo> storeVoResponseData = storeServiceRpc.getSysStoreById(membersSysModel.getOpenCardStoreId());
                if (storeVoResponseData != null && storeVoResponseData.getCode() != SysResponseEnum.FAILED.getCode() && storeVoResponseData.getData() != null) {
                    membersSysVo.setDefaultStoreName(storeVoResponseData.getData().getStoreName());
                }
            }
            // Same rule for the guide: a missing id, null response, FAILED code or null data
            // leaves openCardGuideName unset without failing the call.
            if(membersSysModel.getOpenCardGuideId() != null){
                ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(membersSysModel.getOpenCardGuideId());
                if (sysStaffPoResponseData != null && sysStaffPoResponseData.getCode() != SysResponseEnum.FAILED.getCode() && sysStaffPoResponseData.getData() != null) {
                    membersSysVo.setOpenCardGuideName(sysStaffPoResponseData.getData().getStaffName());
                }
            }
            return ResponseUtil.getSuccessData(membersSysVo);
        }else{
            // A missing member system is reported as success with null data, so callers must check
            // the data rather than the code.
            return ResponseUtil.getSuccessData(null);
        }
    }

    /**
     * 根据会员编号和渠道类型，查询绑定渠道记录表是否存在数据
     */
    @Override
    public ResponseData<MbrUniversalBindChannelPo> queryMbrUniversalBindChannel(@RequestParam("sysCompanyId")Long sysCompanyId,
                                                                                @RequestParam("brandId")Long brandId,
                                                                                @RequestParam("memberCode") String memberCode,
                                                                                @RequestParam("channelType") Integer channelType){
        log.info("queryMbrUniversalBindChannel#sysCompanyId:{},brandId:{},memberCode:{},channelType:{}",sysCompanyId,brandId,memberCode,channelType);
        // Built without setting a code, so the caller gets the default ResponseData whether or not
        // a row matched; data stays null when none did.
        ResponseData<MbrUniversalBindChannelPo> responseData = new ResponseData<>();
        MbrUniversalBindChannelExample bindChannelExample = new MbrUniversalBindChannelExample();
        // Only rows flagged valid match, in addition to company, brand, member code and channel
        // type.
        bindChannelExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(brandId)
                .andMemberCodeEqualTo(memberCode).andValidEqualTo(Boolean.TRUE).andChannelTypeEqualTo(channelType);
        List<MbrUniversalBindChannelPo> bindChannelPos = mbrUniversalBindChannelMapper.selectByExample(bindChannelExample);
        log.info("queryMbrUniversalBindChannel#bindChannelPos:{}", JSON.toJSONString(bindChannelPos));
        // If several valid rows match, the first in the mapper's result order is returned and the
        // rest are ignored.
        if(CollectionUtils.isNotEmpty(bindChannelPos)){
            responseData.setData(bindChannelPos.get(0));
        }
        return responseData;
    }

    /**
     * 新增会员在第三方的渠道绑定信息
     */
    @Override
    public ResponseData saveMbrUniversalBindChannel(@RequestBody MemberThirdBindChannelRequestVo bindChannelRequestVo) {
        log.info("saveMbrUniversalBindChannel#bindChannelRequestVo:{}", JSON.toJSONString(bindChannelRequestVo));
        MbrUniversalBindChannelPo bindChannelPo = new MbrUniversalBindChannelPo();
        // Properties with matching names and types are copied from the request; both dates are
        // then set to the bind time and the row is marked valid.
        BeanUtils.copyProperties(bindChannelRequestVo,bindChannelPo);
        bindChannelPo.setCreateDate(bindChannelRequestVo.getBindTime());
        bindChannelPo.setModifiedDate(bindChannelRequestVo.getBindTime());
        bindChannelPo.setValid(1);
        int i = mbrUniversalBindChannelMapper.insert(bindChannelPo);
        // insert returns the affected row count; zero becomes a FAILED response with a message,
        // while success returns the default ResponseData.
        if(i > 0){
            return new ResponseData();
        }else{
            return new ResponseData(SysResponseEnum.FAILED.getCode(),"绑定渠道异常");
        }
    }

    /**
     * 发送会员开卡活动消息到MQ
     */
    @Override
    public ResponseData sendOpenCard2MQMessage(@RequestBody MemberInfoModel memberInfoModel){
        log.info("sendOpenCard2MQMessage#memberInfoModel:{}", JSON.toJSONString(memberInfoModel));
        // Any exception from the MQ service is caught and logged with its stack trace, so the
        // caller receives a FAILED response instead of an error.
        try {
            openOrBindCardCommonMQService.sendOpenCard2MQMessage(memberInfoModel);
        } catch (Exception e) {
            log.error("商帆发送会员开卡开启活动消息异常:{}", ExceptionUtils.getStackTrace(e));
            return new ResponseData(SysResponseEnum.FAILED.getCode(),"发送开卡消息失败");
        }
        return new ResponseData();
    }
}
