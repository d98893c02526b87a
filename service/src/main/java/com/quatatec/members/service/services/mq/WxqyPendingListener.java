/*
 * Handles each pending enterprise-WeChat message in three gates: the brand's pending switch from
 * the brand RPC, a one-minute Redis key per brand and unionId, and the friend-binding check. Only
 * after all three pass does the message type choose the update. For type "1" it looks up the
 * channel record by brand and unionId and passes its flags to the ES/DB save service. For type "2"
 * it looks up the member by brand and unionId and passes it to the corp-attribute delegate. The
 * Redis key is the only state shared between messages.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.members.facade.es.pojo.qywx.WxChannelFlagPojo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.qywx.WxqyPendingParam;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.WxQyFriendsService;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.mappers.WxqyPendingRelationPOMapper;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.wechatenterprise.service.rpc.WeChatServiceRpc;

import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Consumes pending enterprise-WeChat friend events. Once the friend binding is confirmed, it
 * refreshes friend flags on the official-account channel record (type "1") or on the member record
 * (type "2"). Any other type does nothing. This listener is only registered in the members
 * application.
 */
@Slf4j
@RocketMQMessageListener(topic = "mbr_wxqy_pending_deal")
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class WxqyPendingListener implements RocketMQListener<WxqyPendingParam> {
    @Autowired
    private WeChatServiceRpc weChatServiceRpc;
    @Autowired
    private WxQyFriendsService wxQyFriendsService;
    @Autowired
    private WxqyPendingRelationPOMapper wxqyPendingRelationPOMapper;

    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    @Override
    public void onMessage(ConsumerMessage<WxqyPendingParam> message) {
        // The brand id and unionId read below from this payload also form the Redis key, so they
        // decide which messages count as repeats.
        WxqyPendingParam model = message.getMessage();
        log.info("WxqyPendingListener:{}",JSON.toJSONString(model));
        Long sysCompanyId = model.getSysCompanyId();
        Long sysBrandId = model.getSysBrandId();
        String unionId = model.getUnionId();
        String openId = model.getOpenId();
        String type=model.getType();
        //判断是否配置了企微
        Boolean qywxPendingSwitch = brandServiceRpc.getBrandByID(sysBrandId).getData().getQywxPendingSwitch();
        // A null switch is treated the same as false, so processing only runs when the brand
        // returns Boolean.TRUE.
        if (qywxPendingSwitch !=null&& qywxPendingSwitch){
            //判断某个用户1分钟内的消息只处理一次
            String key="members:wxqypending:"+sysBrandId+"_"+unionId;
            // Only the first message in the window gets true. Later ones go to the else branch and
            // are dropped, not retried, because nothing is thrown.
            Boolean nx = redisTemplate.opsForValue().setIfAbsent(key,"1");
            if (nx){
                //设置缓存过期时间
                redisTemplate.expire(key,1, TimeUnit.MINUTES);
                //判断企微好友是否已经绑定
                Boolean pendingFlag = wxQyFriendsService.checkIsBindExternalUserId(model);
                // When the friend is not yet bound, nothing is written, but the key is already set
                // and blocks this brand and unionId for the rest of the minute.
                if (pendingFlag){
                    if ("1".equals(type)){
                        //处理公众号信息
                        //1-根据品牌id和unionId查询出改信息
                        WxChannelInfoModel wxChannelInfoModel=new WxChannelInfoModel();
                        wxChannelInfoModel.setBrandId(sysBrandId);
                        wxChannelInfoModel.setUnionId(unionId);
                        // The lookup uses only brandId and unionId. The openId in the message
                        // plays no part in finding the record.
                        WxChannelInfoModel wxChannelInfoModel1 = wxChannelInfoMapper.queryWxChannelInfoOnly(wxChannelInfoModel);
                        if (wxChannelInfoModel1!=null){
                            // Company, openId and focus are copied from the stored channel record,
                            // not from the message, so the flags follow what is saved in the
                            // database.
                            WxChannelFlagPojo wxChannelFlagPojo=new WxChannelFlagPojo();
                            wxChannelFlagPojo.setSysCompanyId(wxChannelInfoModel1.getSysCompanyId());
                            wxChannelFlagPojo.setBrandId(wxChannelInfoModel1.getBrandId());
                            wxChannelFlagPojo.setUnionId(wxChannelInfoModel1.getUnionId());
                            wxChannelFlagPojo.setOpenId(wxChannelInfoModel1.getOpenId());
                            wxChannelFlagPojo.setFocus(wxChannelInfoModel1.getFocus());
                            log.info("asyncSaveDbFriendsOnWxWithUnionIdAndBrandId 1");
                            asyncEsAndDbSaveService.asyncSaveDbFriendsOnWxWithUnionIdAndBrandId(wxChannelFlagPojo,new String[]{});
                        }
                    }else if ("2".equals(type)){
                        //处理会员信息
                        MemberInfoModel searchMemberInfoModel=new MemberInfoModel();
                        searchMemberInfoModel.setBrandId(sysBrandId);
                        searchMemberInfoModel.setWxUnionId(unionId);
                        // The member is matched on the wxUnionId field with the brand id. The
                        // message's openId and company id are not used in the search.
                        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
                        // If no member matches this brand and unionId, nothing is updated.
                        if (memberInfoModel!=null){
                            // The member model is passed exactly as the mapper returned it, with
                            // no fields changed here.
                            mbrCorpAttributeDelegate.updateFriend(memberInfoModel);
                        }
                    }
                }
            }else {
                // Reached when the key still exists from an earlier message for this brand and
                // unionId within the minute.
                log.info("一分钟内的消息只处理一次");
            }
        }else {
            // Reached when the brand's switch is null or false. No Redis key is set in this case.
            log.info("企微未配置");
        }
    }
}
