/*
 * Entry layer for electronic-card configuration and its submission to Alipay. Saving chooses
 * between adding and updating by whether the incoming card record already carries an id.
 * Submitting loads the stored card by its id, then creates or modifies the remote card template
 * depending on whether the stored record has a cardId yet. Both paths only route calls; the actual
 * persistence and remote calls live in AlipayElectCardServiceImpl and
 * AlipayElectCardTemplateSyncService.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardTemplateSyncService;
import com.quatatec.members.facade.service.alipay.electcard.MemberAlipayElectCardService;
import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardVo;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberAlipayElectCardServiceImpl implements MemberAlipayElectCardService {
    private static final Logger log = LoggerFactory.getLogger(MemberAlipayElectCardServiceImpl.class);
    /**
     * Local card persistence and lookup used by save, query and submit.
     */
    @Autowired
    private AlipayElectCardServiceImpl alipayElectCardService;
    /**
     * Remote card-template service used only by submitAudit.
     */
    @Autowired
    private AlipayElectCardTemplateSyncService alipayElectCardTemplateService;

    /**
     * 电子卡配置  新增or修改
     *
     * @param mbrAlipayElectCardVo
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResponseData addOrUpdateCrmMemberAlipayElectCard(MbrAlipayElectCardVo mbrAlipayElectCardVo) {
        log.info("MemberAlipayElectCardServiceImpl_addOrUpdateCrmMemberAlipayElectCard:{}",JSON.toJSONString(mbrAlipayElectCardVo));
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardVo.getMbrAlipayElectCardPo();
        // This success placeholder is overwritten in both branches below, so it is never what the
        // method returns.
        ResponseData responseData = ResponseUtil.getSuccessData(null);

        Long mbrAlipayElectCardId = mbrAlipayElectCardPo.getMbrAlipayElectCardId();

        if(mbrAlipayElectCardId == null ){
            responseData = alipayElectCardService.addCrmMemberAlipayElectCard(mbrAlipayElectCardVo);
        }else{
            responseData = alipayElectCardService.updateCrmMemberAlipayElectCard(mbrAlipayElectCardVo);
        }
        return responseData;
    }

    /**
     * 电子卡配置  查询
     *
     * @param sysBrandId
     * @return
     */
    @Override
    public ResponseData<MbrAlipayElectCardVo> queryCrmMemberAlipayElectCardByBrandId(Long sysBrandId) {
        ResponseData<MbrAlipayElectCardVo > mbrAlipayElectCardVoResponseData = alipayElectCardService.queryCrmMemberAlipayElectCardVoByBrandId(sysBrandId);
        return mbrAlipayElectCardVoResponseData;
    }

    /**
     * A null id returns a failure at once, before any lookup or remote call.
     */
    public ResponseData submitAudit(Long alipayElectCardId) {
        if(alipayElectCardId == null ){
            return ResponseUtil.getFailedResponse("提交审核失败,请确认后再提交");
        }

        // The lookup's data and its card record are used without checks, so the id must match a
        // stored card.
        ResponseData<MbrAlipayElectCardVo> mbrAlipayElectCardVoResponseData = alipayElectCardService.queryCrmMemberAlipayElectCardByAlipayElectCardId(alipayElectCardId);
        MbrAlipayElectCardVo mbrAlipayElectCardVo = mbrAlipayElectCardVoResponseData.getData();
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardVo.getMbrAlipayElectCardPo();
        ResponseData alipayCardTemplateResponseData = null;

        // isEmpty is true for both null and "", so a card with no cardId yet creates a template
        // and any other value modifies the existing one.
        if(StringUtils.isEmpty(mbrAlipayElectCardPo.getCardId())){
            //创建
             alipayCardTemplateResponseData = alipayElectCardTemplateService.createAlipayCardTemplate(mbrAlipayElectCardVo);
        }else{
            //更新
             alipayCardTemplateResponseData = alipayElectCardTemplateService.modifyAlipayCardTemplate(mbrAlipayElectCardVo);
        }

        // The template service's response is returned as is; no local state is changed here.
        return alipayCardTemplateResponseData;
    }
}
