/*
 * Pushes member level and points to Tmall. The single-member path maps the offline level code to a
 * Taobao level through memberLevelMapper, fills a missing nick from a stored binding found by
 * phone, and then calls TmallServiceFeign synchronously. The batch path does no lookups at all: it
 * serialises each VO to JSON and sends it asynchronously to RocketMQ topic VIP_TMALL_INTEGRAL with
 * tag tmall_integral_tag, returning an empty ResponseData straight away.
 */
package com.quatatec.members.service.services.taobaoinner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.channelsservice.models.bo.MemberInfoBo;
import com.quatatec.channelsservice.rpc.TmallServiceFeign;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;
import com.quatatec.members.facade.service.taobaoinner.MemberTaoBaoService;
import com.quatatec.members.facade.vo.taobao.TaoBaoMemberSyncInfoVO;
import com.quatatec.members.service.mappers.MbrTaoBaoPOMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.thymeleaf.util.StringUtils;

@Service
public class MemberTaoBaoServiceImpl implements MemberTaoBaoService {

    private static final Logger log = LoggerFactory.getLogger(MemberTaoBaoServiceImpl.class);

    @Autowired
    private MbrTaoBaoPOMapper mbrTaoBaoPoMapper;

    @Autowired
    private TmallServiceFeign tmallServiceFeign;

    @Autowired
    private MemberLevelMapper  memberLevelMapper;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * 同步天猫会员信息
     * @param taoBaoMemberSyncInfoVO
     * @return
     */
    @Override
    public ResponseData<String> syncInfoToTaoBao(TaoBaoMemberSyncInfoVO taoBaoMemberSyncInfoVO){
        log.info("syncInfoToTaoBao:{}", JacksonUtil.bean2Json(taoBaoMemberSyncInfoVO));
        MbrLevelModel searchModel = new MbrLevelModel();
        searchModel.setSysCompanyId(taoBaoMemberSyncInfoVO.getSysCompanyId());
        searchModel.setBrandId(taoBaoMemberSyncInfoVO.getBrandId());
        searchModel.setOfflineLevelCode(taoBaoMemberSyncInfoVO.getLevelCode());
        // The level is keyed by company, brand and offline level code. A null result means there
        // is no mapping, and the method fails before anything is sent to Tmall.
        MbrLevelModel levelModel = memberLevelMapper.queryMbrLevelModel(searchModel);
        if(levelModel==null){
            log.error("同步天猫失败，会员等级不存在");
            return ResponseUtil.getFailedData("同步天猫失败，会员等级不存在");
        }
        //天猫nick
        if(StringUtils.isEmpty(taoBaoMemberSyncInfoVO.getTaobaoNick())
        && !StringUtils.isEmpty(taoBaoMemberSyncInfoVO.getPhone()) ){
            // This is reached only when the request has no nick but does have a phone. The first
            // binding row with that company, brand and mobile supplies the nick, and only if that
            // row's nick is non-empty. Otherwise the nick stays empty and is sent as is. The
            // incoming VO itself is modified.
            MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
            example.createCriteria().andSysCompanyIdEqualTo(taoBaoMemberSyncInfoVO.getSysCompanyId())
                    .andBrandIdEqualTo(taoBaoMemberSyncInfoVO.getBrandId())
                    .andTaobaoMobileEqualTo(taoBaoMemberSyncInfoVO.getPhone());
            List<MbrTaoBaoPO> mbrTaoBaoPoList = mbrTaoBaoPoMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(mbrTaoBaoPoList)){
                if(!StringUtils.isEmpty(mbrTaoBaoPoList.get(0).getTaobaoNick())){
                    taoBaoMemberSyncInfoVO.setTaobaoNick(mbrTaoBaoPoList.get(0).getTaobaoNick());
                }
            }
        }
        MemberInfoBo memberInfoBo = new MemberInfoBo();
        memberInfoBo.setBrandId(taoBaoMemberSyncInfoVO.getBrandId());
        // The Taobao level code is stored as text and parsed here. For example "3" becomes 3L,
        // while a null or non-numeric code throws NumberFormatException.
        memberInfoBo.setLevel(Long.parseLong(levelModel.getTaobaoLevelCode()));
        memberInfoBo.setNick(taoBaoMemberSyncInfoVO.getTaobaoNick());
        // The point count is converted with longValue, so a null count throws a
        // NullPointerException.
        memberInfoBo.setPoint(taoBaoMemberSyncInfoVO.getCountIntegral().longValue());
        // The version is the request timestamp in decimal text. For example 42 becomes "42".
        memberInfoBo.setVersion(String.valueOf(taoBaoMemberSyncInfoVO.getTimestamp()));
        return tmallServiceFeign.tmallMemberSync(memberInfoBo);
    }

    /**
     * 批量同步天猫会员信息
     * @param taoBaoMemberSyncInfoVOs
     * @return
     */
    @Override
    public ResponseData<String> batchSyncInfoToTaoBao(List<TaoBaoMemberSyncInfoVO> taoBaoMemberSyncInfoVOs){
        log.info("batchSyncInfoToTaoBao:{}", JacksonUtil.bean2Json(taoBaoMemberSyncInfoVOs));
        ResponseData<String> responseData = new ResponseData<>();
        // A null or empty list returns the fresh, unfilled ResponseData without sending anything.
        if(CollectionUtils.isEmpty(taoBaoMemberSyncInfoVOs)){
            return  responseData;
        }
        // One destination object is built once and reused for every message in the batch.
        Destination destination = new Destination();
        destination.setTopic("VIP_TMALL_INTEGRAL");
        destination.setTag("tmall_integral_tag");
        log.info("send RocketMqMessage batchSyncInfoToTaoBao destination:{}", JacksonUtil.bean2Json(destination));
        for(TaoBaoMemberSyncInfoVO vo:taoBaoMemberSyncInfoVOs){
            log.info("send RocketMqMessage batchSyncInfoToTaoBao TaoBaoMemberSyncInfoVO:{}",JacksonUtil.bean2Json(vo));
            // asyncSend does not wait for the broker, so send failures are not reflected in the
            // returned response.
            rocketMQTemplate.asyncSend(destination,JacksonUtil.bean2Json(vo));
        }
        // The same unfilled ResponseData is returned whether or not messages were sent, so callers
        // cannot tell the two cases apart from it.
        return  responseData;
    }

}
