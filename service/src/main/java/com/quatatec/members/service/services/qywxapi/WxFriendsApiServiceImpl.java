/*
 * Exposes two REST endpoints for enterprise-WeChat friend data, both delegating to
 * WxQyFriendsService: a paged friend search and a union id lookup. The search checks company id,
 * page number and page size through ParamValidation before delegating. The union id lookup passes
 * its four arguments straight through.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojo;
import com.quatatec.members.facade.es.vo.WxQyFriendsSearchVo;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.WxQyFriendsService;
import com.quatatec.members.facade.service.qywxapi.WxFriendsApiService;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.mappers.WxqyPendingRelationPOMapper;
import com.quatatec.members.service.services.mq.RecruitDataSendMessage;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.rpc.EsMbrFriendsApiService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WxFriendsApiServiceImpl implements WxFriendsApiService {

    private static final Logger log = LoggerFactory.getLogger(WxFriendsApiServiceImpl.class);

    @Autowired
    private EsMbrFriendsApiService esMbrFriendsApiService;
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Handles both the friend search and the union id resolution that the endpoints delegate to.
     */
    @Autowired
    private WxQyFriendsService wxQyFriendsService;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    @Autowired
    private RecruitDataSendMessage recruitDataSendMessage;
    @Autowired
    private WxqyPendingRelationPOMapper wxqyPendingRelationPOMapper;
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    @Override
    public ResponseData<PageInfo<WxQyFriendsPojo>> getWxQyFriendsList(@RequestBody WxQyFriendsSearchVo wxQyFriendsSearchVo) {
        log.info("enter into getWxQyFriendsList params:{}", JacksonUtil.bean2Json(wxQyFriendsSearchVo));
        // Only these three fields go to validation; the other search filters are forwarded without
        // checks here.
        ParamValidation.paramsValidate(wxQyFriendsSearchVo.getSysCompanyId(), wxQyFriendsSearchVo.getPageNumber(), wxQyFriendsSearchVo.getPageSize());
        return wxQyFriendsService.searchAdvancedApi(wxQyFriendsSearchVo);
    }

    @Override
    public ResponseData<String> getUnionIdByExternalUserIdOrPendingId(Long sysCompanyId,  Long sysBrandId,String externalUserId, String pendingId) {
        // The raw string from getUnionId is wrapped with the ResponseData constructor instead of
        // ResponseUtil. A null union id is wrapped unchanged, with no failure check.
        return new ResponseData<>(wxQyFriendsService.getUnionId(sysCompanyId,sysBrandId, externalUserId, pendingId));
    }
}
