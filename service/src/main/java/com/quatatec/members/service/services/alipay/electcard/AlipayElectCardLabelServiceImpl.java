/*
 * Manages the registration-form labels a brand attaches to its Alipay electronic membership card.
 * It also drives the submission of that form to Alipay. Label links for a brand are replaced
 * wholesale: existing valid rows are flagged invalid and the submitted rows are inserted. Reads
 * join each valid link row to the valid label definitions by label id. Submission requires a
 * stored card with an approved cardId and sends the brand's current labels to the form-template
 * service. After a successful submission, it makes sure the card has a claim link and a QR code
 * for it, fetching the link from Alipay only when none is stored yet.
 */
package com.quatatec.members.service.services.alipay.electcard;

import cn.hutool.core.util.URLUtil;

import com.quatatec.members.facade.models.po.MbrAlipayCardLabelPo;
import com.quatatec.members.facade.models.po.MbrAlipayCardLabelPoExample;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.models.po.MbrBrandAlipayLabelRelPo;
import com.quatatec.members.facade.models.po.MbrBrandAlipayLabelRelPoExample;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardActivateUrlSyncService;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardLabelSyncService;
import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardLabelVo;
import com.quatatec.members.facade.vo.alipay.electcard.MbrBrandAlipayLabelRelVo;
import com.quatatec.members.service.mappers.MbrAlipayCardLabelPoMapper;
import com.quatatec.members.service.mappers.MbrAlipayElectCardPoMapper;
import com.quatatec.members.service.mappers.MbrBrandAlipayLabelRelPoMapper;
import com.quatatec.members.service.services.outer.UtilsInterfaceTransform;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlipayElectCardLabelServiceImpl {

    private static final Logger log = LoggerFactory.getLogger(AlipayElectCardLabelServiceImpl.class);

    @Resource
    private MbrBrandAlipayLabelRelPoMapper mbrBrandAlipayLabelRelPoMapper;
    @Resource
    private MbrAlipayCardLabelPoMapper mbrAlipayCardLabelPoMapper;
    @Autowired
    private AlipayElectCardServiceImpl alipayElectCardService;
    @Autowired
    private AlipayElectCardLabelSyncService alipayElectCardLabelSyncService;
    @Autowired
    private AlipayElectCardActivateUrlSyncService alipayElectCardActivateUrlSyncService;
    @Autowired
    private UtilsInterfaceTransform utilsInterfaceTransform;
    @Autowired
    private MbrAlipayElectCardPoMapper mbrAlipayElectCardPoMapper;

    /**
     * Replaces the brand's label set within a company. All valid link rows are first set
     * valid=false, then each submitted row is inserted with the company id, the brand id and the
     * creation time set. The invalidation must run before the inserts, or the new rows would match
     * the same criteria and be invalidated too. The submitted list must be non-null; an empty list
     * just clears the brand's labels.
     */
    public ResponseData updateCrmMemberAlipayElectCardLabel(MbrAlipayElectCardLabelVo mbrAlipayElectCardLabelVo) {
        List<MbrBrandAlipayLabelRelVo> mbrBrandAlipayLabelRelVos = mbrAlipayElectCardLabelVo.getMbrBrandAlipayLabelRelVos();
        MbrBrandAlipayLabelRelPoExample mbrBrandAlipayLabelRelPoExample = new MbrBrandAlipayLabelRelPoExample();
        mbrBrandAlipayLabelRelPoExample.createCriteria().andSysCompanyIdEqualTo(mbrAlipayElectCardLabelVo.getSysCompanyId()).andSysBrandIdEqualTo(mbrAlipayElectCardLabelVo.getSysBrandId()).andValidEqualTo(true);
        MbrBrandAlipayLabelRelPo mbrBrandAlipayLabelRelPoModify = new MbrBrandAlipayLabelRelPo();
        mbrBrandAlipayLabelRelPoModify.setModifiedDate(new Date());
        mbrBrandAlipayLabelRelPoModify.setValid(false);
        // The selective update writes only the non-null fields of the modify object, so just the
        // modified date and the valid flag change on the matched rows.
        mbrBrandAlipayLabelRelPoMapper.updateByExampleSelective(mbrBrandAlipayLabelRelPoModify,mbrBrandAlipayLabelRelPoExample);
        for (MbrBrandAlipayLabelRelVo mbrBrandAlipayLabelRelVo : mbrBrandAlipayLabelRelVos) {
            mbrBrandAlipayLabelRelVo.setSysCompanyId(mbrAlipayElectCardLabelVo.getSysCompanyId());
            mbrBrandAlipayLabelRelVo.setSysBrandId(mbrAlipayElectCardLabelVo.getSysBrandId());
            mbrBrandAlipayLabelRelVo.setCreateDate(new Date());
            mbrBrandAlipayLabelRelPoMapper.insertSelective(mbrBrandAlipayLabelRelVo);
        }
        return ResponseUtil.getSuccessData(null, "保存注册信息成功");
    }

    /**
     * Returns a ResponseData whose data stays null when the brand has no valid link rows, so
     * callers must handle a null data value. This query filters by brand only, not by company.
     */
    public ResponseData<MbrAlipayElectCardLabelVo> queryCrmMemberAlipayElectCardLabelByBrandId(Long sysBrandId) {
        ResponseData<MbrAlipayElectCardLabelVo> mbrAlipayElectCardLabelVoResponseData = new ResponseData<>();
        MbrBrandAlipayLabelRelPoExample mbrBrandAlipayLabelRelPoExample = new MbrBrandAlipayLabelRelPoExample();
        mbrBrandAlipayLabelRelPoExample.createCriteria().andSysBrandIdEqualTo(sysBrandId).andValidEqualTo(true);
        List<MbrBrandAlipayLabelRelPo> mbrBrandAlipayLabelRelPos = mbrBrandAlipayLabelRelPoMapper.selectByExample(mbrBrandAlipayLabelRelPoExample);
        if (CollectionUtils.isNotEmpty(mbrBrandAlipayLabelRelPos)) {
            MbrAlipayElectCardLabelVo mbrAlipayElectCardLabelVo = new MbrAlipayElectCardLabelVo();
            mbrAlipayElectCardLabelVo.setSysBrandId(sysBrandId);
            //获取支付宝全部标签标签信息
            MbrAlipayCardLabelPoExample mbrAlipayCardLabelPoExample = new MbrAlipayCardLabelPoExample();
            mbrAlipayCardLabelPoExample.createCriteria().andValidEqualTo(true);
            List<MbrAlipayCardLabelPo> mbrAlipayCardLabelPos = mbrAlipayCardLabelPoMapper.selectByExample(mbrAlipayCardLabelPoExample);
            // Collectors.toMap throws IllegalStateException if two valid label definitions share
            // an id.
            Map<Long, MbrAlipayCardLabelPo> alipayCardLabelPoMap = mbrAlipayCardLabelPos.stream().collect(Collectors.toMap(MbrAlipayCardLabelPo::getMbrAlipayCardLabelId, Function.identity()));

            List<MbrBrandAlipayLabelRelVo> mbrBrandAlipayLabelRelVos = new ArrayList<>();
            for (MbrBrandAlipayLabelRelPo mbrBrandAlipayLabelRelPo : mbrBrandAlipayLabelRelPos) {
                MbrBrandAlipayLabelRelVo mbrBrandAlipayLabelRelVo = new MbrBrandAlipayLabelRelVo();
                // A link row whose label id is not among the valid definitions is still returned,
                // just without its label object attached.
                if (alipayCardLabelPoMap.containsKey(mbrBrandAlipayLabelRelPo.getMbrAlipayCardLabelId())) {
                    mbrBrandAlipayLabelRelVo.setMbrAlipayCardLabelPo(alipayCardLabelPoMap.get(mbrBrandAlipayLabelRelPo.getMbrAlipayCardLabelId()));
                }
                BeanUtils.copyProperties(mbrBrandAlipayLabelRelPo, mbrBrandAlipayLabelRelVo);
                mbrBrandAlipayLabelRelVos.add(mbrBrandAlipayLabelRelVo);
            }
            mbrAlipayElectCardLabelVo.setMbrBrandAlipayLabelRelVos(mbrBrandAlipayLabelRelVos);
            mbrAlipayElectCardLabelVoResponseData.setData(mbrAlipayElectCardLabelVo);
        }
        return mbrAlipayElectCardLabelVoResponseData;
    }

    /**
     * Checks run in order: the card must exist and must hold a cardId before the registration form
     * can be submitted. The label data passed on is null when the brand has no valid labels. The
     * form-template response is returned as is, whatever the outcome of the claim-link step that
     * follows a successful submission.
     */
    public ResponseData submitAudit(long sysBrandId) {
        MbrAlipayElectCardPo mbrAlipayElectCardPo = alipayElectCardService.queryCrmMemberAlipayElectCardPoByBrandId(sysBrandId);
        if (mbrAlipayElectCardPo == null) {
            return ResponseUtil.getFailedResponse("不存在电子会员卡模板信息,不可以提审注册信息");
        }
        if (StringUtils.isEmpty(mbrAlipayElectCardPo.getCardId())) {
            return ResponseUtil.getFailedResponse("电子会员卡模板未提审通过,不可以提审注册信息");
        }
        ResponseData<MbrAlipayElectCardLabelVo> mbrAlipayElectCardLabelVoResponseData = queryCrmMemberAlipayElectCardLabelByBrandId(sysBrandId);
        MbrAlipayElectCardLabelVo mbrAlipayElectCardLabelVo = mbrAlipayElectCardLabelVoResponseData.getData();
        ResponseData applyAlipayCardFormTemplateResponseData = alipayElectCardLabelSyncService.applyAlipayCardFormTemplate(mbrAlipayElectCardPo, mbrAlipayElectCardLabelVo);
        if (applyAlipayCardFormTemplateResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            saveAlipayElectCardActivateUrl(mbrAlipayElectCardPo);
        }
        return applyAlipayCardFormTemplateResponseData;
    }

    /**
     * Fills in the claim link and its QR code at most once per card; a stored QR URL ends the
     * method early. For example, a card with an activateUrl but no QR URL only gets a QR code
     * generated. A card with neither has the link requested from Alipay, decoded, and then turned
     * into a QR code.
     */
    private void saveAlipayElectCardActivateUrl(MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        if (StringUtils.isNotEmpty(mbrAlipayElectCardPo.getActivateQrcodeUrl())) {
            log.info("已经生成支付宝电子会员卡二维码地址");
            return;
        }
        // The update object carries only the id, the modified date and the new URL fields, so the
        // selective update by primary key leaves every other column untouched.
        MbrAlipayElectCardPo mbrAlipayElectCardPoParam = new MbrAlipayElectCardPo();
        mbrAlipayElectCardPoParam.setModifiedDate(new Date());
        mbrAlipayElectCardPoParam.setMbrAlipayElectCardId(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
        //判断是否存在电子会员卡投放地址
        if (StringUtils.isNotEmpty(mbrAlipayElectCardPo.getActivateUrl())) {
            String qrCodeUrl = utilsInterfaceTransform.getQRCode(mbrAlipayElectCardPo.getActivateUrl());
            log.info("生成支付宝电子会员卡投放二维码地址:{}", qrCodeUrl);
            mbrAlipayElectCardPoParam.setActivateQrcodeUrl(qrCodeUrl);
        } else {
            // A fixed custom string is sent as the outString; a failed request yields empty data,
            // and then nothing is saved.
            String activateUrlEncode = alipayElectCardActivateUrlSyncService.getApplyActivateUrl(mbrAlipayElectCardPo, "sample_outstring").getData();
            if (StringUtils.isEmpty(activateUrlEncode)) {
                log.info("获取支付宝电子会员卡投放地址失败");
                return;
            }
            // Alipay returns the link URL-encoded, so it is decoded before it is stored and before
            // a QR code is generated from it.
            String activateUrl = URLUtil.decode(activateUrlEncode);
            mbrAlipayElectCardPoParam.setActivateUrl(activateUrl);
            String qrCodeUrl = utilsInterfaceTransform.getQRCode(activateUrl);
            mbrAlipayElectCardPoParam.setActivateQrcodeUrl(qrCodeUrl);
        }
        mbrAlipayElectCardPoMapper.updateByPrimaryKeySelective(mbrAlipayElectCardPoParam);
    }
}
