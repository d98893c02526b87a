/*
 * Manages the reference rows that tie card labels to a brand, and the brand's WeChat membership
 * card steps. Add and update write ref rows through the ref mapper, stamping each with the brand
 * and company from the request. Query reads the brand's ref views and attaches the label row each
 * one points to. transferWechatToH5 finds the brand from a card id, gets an access token through
 * the public account client, calls two WeChat card APIs and maps the returned form fields.
 * submitAudit checks the brand's elect card row and passes its card id to the card RPC. The
 * methods share only injected mappers and clients, with no mutable state between calls.
 */
package com.quatatec.members.service.services.electcard;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.auth0.jwt.internal.org.apache.commons.lang3.StringUtils;
import com.quatatec.appletservice.rpc.CreateMembersCardServiceRpc;
import com.quatatec.members.facade.models.WechatTransform;
import com.quatatec.members.facade.models.po.MbrCardLabelPO;
import com.quatatec.members.facade.models.po.MbrCardLabelPOExample;
import com.quatatec.members.facade.models.po.MbrCardLabelRefPO;
import com.quatatec.members.facade.models.po.MbrCardLabelRefPOExample;
import com.quatatec.members.facade.models.po.MbrElectCardPO;
import com.quatatec.members.facade.models.po.MbrElectCardPOExample;
import com.quatatec.members.facade.service.electcard.MbrBrandLabelRelService;
import com.quatatec.members.facade.vo.MbrCardLabelRefVO;
import com.quatatec.members.facade.vo.MbrCardLabelTemp;
import com.quatatec.members.service.mappers.MbrCardLabelPOMapper;
import com.quatatec.members.service.mappers.MbrCardLabelRefPOMapper;
import com.quatatec.members.service.mappers.MbrElectCardPOMapper;
import com.quatatec.members.service.tools.HttpUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.quatatec.wechatfacade.models.po.WxPublicPO;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrBrandLabelRelServiceImpl implements MbrBrandLabelRelService {

    private final static Logger log = LoggerFactory.getLogger(MbrBrandLabelRelServiceImpl.class);

    /**
     * Ref table mapper, used by add, update and query for reading, inserting and updating ref rows
     * by brand.
     */
    @Autowired
    private MbrCardLabelRefPOMapper mbrCardLabelRefPoMapper;
    /**
     * Label table mapper, read only by queryMbrBrandLabelRel to load the label row behind each
     * ref.
     */
    @Autowired
    private MbrCardLabelPOMapper mbrCardLabelPoMapper;
    /**
     * Remote client used only by transferWechatToH5, first to get the brand's public account and
     * then that account's access token.
     */
    @Autowired
    private WxPublicServiceFeign wxPublicServiceFeign;
    /**
     * Elect card mapper, used to map a card id to its brand in transferWechatToH5 and to list a
     * brand's cards in submitAudit.
     */
    @Autowired
    private MbrElectCardPOMapper mbrElectCardPoMapper;
    /**
     * Card RPC client, called only by submitAudit once a card id is found.
     */
    @Autowired
    private CreateMembersCardServiceRpc createMembersCardServiceRpc;

    /**
     * Returns FAILED with a message in data when the brand already has refs; otherwise inserts and
     * returns SUCCESS. Example: brand 7 with no existing refs and a list of three refs gives three
     * inserts, each set to brand 7 and the request's company.
     */
    @Override
    public ResponseData addmbrBrandLabelRel(MbrCardLabelTemp temp) {
        List<MbrCardLabelRefPO> voList = temp.getMbrCardLabelRefPOList();
        ResponseData responseData = new ResponseData();
        Long sysBrandId1 = temp.getSysBrandId();
        Long sysCompaynyId1 = temp.getSysCompanyId();
        // Add works only once per brand: any existing ref row for the brand makes the call fail,
        // so later changes must go through updateMbrBrandLabelRel.
        MbrCardLabelRefPOExample example = new MbrCardLabelRefPOExample();
        example.createCriteria().andSysBrandIdEqualTo(sysBrandId1);
        List<MbrCardLabelRefPO> mbrCardLabelRefPoList = mbrCardLabelRefPoMapper.selectByExample(example);
        // The mapper result is checked for null as well as for size, so either case lets the
        // insert go ahead.
        if (mbrCardLabelRefPoList != null && mbrCardLabelRefPoList.size() > 0) {
            responseData.setData("\u8be5\u54c1\u724c\u4e0b\u5df2\u5b58\u5728\u6ce8\u518c\u4fe1\u606f");
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            return responseData;
        }
        // A null list and an empty list both take the else branch.
        if (voList != null && voList.size() > 0) {
            for (MbrCardLabelRefPO po : voList) {
                // Brand and company from temp are stamped onto every row, replacing whatever the
                // list items carried.
                po.setSysBrandId(sysBrandId1);
                po.setSysCompanyId(sysCompaynyId1);
                this.mbrCardLabelRefPoMapper.addMbrCardLabelRel(po);
            }
        } else {
            // With no labels, one ref row holding only brand and company is still inserted. The
            // brand then counts as registered, and a later add is refused.
            MbrCardLabelRefPO po = new MbrCardLabelRefPO();
            po.setSysBrandId(sysBrandId1);
            po.setSysCompanyId(sysCompaynyId1);
            this.mbrCardLabelRefPoMapper.addMbrCardLabelRel(po);
        }
        responseData.setData("\u64cd\u4f5c\u6210\u529f");
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }


    /**
     * Unlike add, this does not refuse a brand that already has refs. A null brand id returns
     * FAILED before any write. Example: brand 7 with two old refs and a request of three calls
     * updateBySysBrandId(7) once and then inserts three rows for brand 7.
     */
    @Override
    public ResponseData updateMbrBrandLabelRel(MbrCardLabelTemp temp) {
        ResponseData responseData = new ResponseData();
        List<MbrCardLabelRefPO> voList = temp.getMbrCardLabelRefPOList();
        Long sysBrandId = temp.getSysBrandId();
        Long sysCompanyId = temp.getSysCompanyId();
        if (sysBrandId == null) {
            responseData.setData("\u54c1\u724cid\u4e0d\u80fd\u4e3a\u7a7a~");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        } else {
            // Existing rows for the brand are processed by updateBySysBrandId before the new list
            // is inserted. Without this step the old refs would stay beside the new ones.
            this.mbrCardLabelRefPoMapper.updateBySysBrandId(sysBrandId);
            if (voList != null && voList.size() > 0) {
                for (MbrCardLabelRefPO po : voList) {
                    po.setSysBrandId(sysBrandId);
                    po.setSysCompanyId(sysCompanyId);
                    mbrCardLabelRefPoMapper.addMbrCardLabelRel(po);
                }
            } else {
                // This inserts the same brand-only row as addmbrBrandLabelRel when no labels are
                // sent.
                MbrCardLabelRefPO po = new MbrCardLabelRefPO();
                po.setSysBrandId(sysBrandId);
                po.setSysCompanyId(sysCompanyId);
                mbrCardLabelRefPoMapper.addMbrCardLabelRel(po);
            }
            responseData.setData("\u64cd\u4f5c\u6210\u529f");
            responseData.setCode(SysResponseEnum.SUCCESS.getCode());
            responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
            return responseData;
        }

    }


    /**
     * Always returns SUCCESS, even when the list is empty. The ref views keep the mapper's order,
     * and each one carrying a label id gets its label row filled in.
     */
    @Override
    public ResponseData<MbrCardLabelRefVO> queryMbrBrandLabelRel(Long sysBrandId) {
        ResponseData responseData = new ResponseData();
        List<MbrCardLabelRefVO> mbrCardLabelRefVOList = mbrCardLabelRefPoMapper.getInfoBySysBrandId(sysBrandId);
        if (mbrCardLabelRefVOList.size() > 0 && mbrCardLabelRefVOList != null) {
            for (MbrCardLabelRefVO vo : mbrCardLabelRefVOList) {
                Long mbrCardLabelId = vo.getMbrCardLabelId();
                // Refs without a label id, such as the brand-only row, are returned without a
                // label.
                if (mbrCardLabelId != null) {
                    MbrCardLabelPOExample example = new MbrCardLabelPOExample();
                    example.createCriteria().andMbrCardLabelIdEqualTo(mbrCardLabelId);
                    List<MbrCardLabelPO> mbrCardLabelPoList = mbrCardLabelPoMapper.selectByExample(example);
                    // Each labelled ref costs one extra query, and only the first matching label
                    // row is attached.
                    vo.setMbrCardLabelPO(mbrCardLabelPoList.get(0));
                }

            }
        }
        responseData.setData(mbrCardLabelRefVOList);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }


    /**
     * On success the data is a WechatTransform holding the brand id, card id, decrypted code and
     * the mapped form fields. An IOException from either HTTP post returns FAILED instead, with a
     * message string as data.
     */
    @Override
    public ResponseData<String> transferWechatToH5(String activateTicket,
                                                   String openid,
                                                   String cardId,
                                                   String encryptCode) {
        ResponseData responseData = new ResponseData();
        WechatTransform wechatTransform = new WechatTransform();
        // The cardId resolves the brand. The brand selects the WeChat public account whose access
        // token authorizes both API calls below.
        Long sysBrandId = mbrElectCardPoMapper.getSysBrandIdByCardId(cardId);
        wechatTransform.setSysBrandId(sysBrandId);
        wechatTransform.setCardid(cardId);
        // The two remote calls are chained: the public account found by brand supplies the appid,
        // and the appid gives the token.
        WxPublicPO wxPublicPo = wxPublicServiceFeign.getWxPublicBySysBrandId(sysBrandId).getData();
        String accessToken = wxPublicServiceFeign.getAccessTokenByAppId(wxPublicPo.getAppid()).getData();
        // Endpoint for reading the activation form. Its JSON body carries only activate_ticket.
        String http = "https://api.weixin.qq.com/card/membercard/activatetempinfo/get?access_token=" + accessToken;
        JSONObject ticketBody = new JSONObject();
        ticketBody.put("activate_ticket", activateTicket);
        String json = ticketBody.toJSONString();
        // Endpoint for decrypting the card code. Both URLs carry the same token as a query
        // parameter.
        String http2 = "https://api.weixin.qq.com/card/code/decrypt?access_token=" + accessToken;
        JSONObject codeBody = new JSONObject();
        codeBody.put("encrypt_code", encryptCode);
        String json2 = codeBody.toJSONString();
        try {
            // The encrypted card code is decrypted first. Its "code" field is stored as the card
            // code before the activation form is read.
            String encode = HttpUtil.post(http2, json2);
            JSONObject jsonEncode = JSONObject.parseObject(encode);
            String code = jsonEncode.getString("code");
            wechatTransform.setEncode(code);
            // The activation response is expected to hold an info object with a common_field_list
            // array, and these are read without checks.
            String jsonStr = HttpUtil.post(http, json);
            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
            JSONObject info = jsonObject.getJSONObject("info");
            JSONArray commonFieldList = info.getJSONArray("common_field_list");
            // Each entry in common_field_list is a name/value pair. Only the six user form flags
            // below are copied; other names are ignored, and a flag that is absent leaves its
            // field unset.
            if (commonFieldList.size() > 0) {
                for (int i = 0; i < commonFieldList.size(); i++) {
                    JSONObject jo = commonFieldList.getJSONObject(i);
                    String name = jo.getString("name");
                    String value = jo.getString("value");
                    // The six checks are separate ifs, not else-ifs, so a name that appears twice
                    // is set twice and the later value wins. Example: two
                    // USER_FORM_INFO_FLAG_MOBILE entries leave the phone set to the second entry's
                    // value.
                    if ("USER_FORM_INFO_FLAG_MOBILE".equals(name)) {
                        wechatTransform.setPhone(value);
                    }
                    if ("USER_FORM_INFO_FLAG_NAME".equals(name)) {
                        wechatTransform.setName(value);
                    }
                    if ("USER_FORM_INFO_FLAG_LOCATION".equals(name)) {
                        wechatTransform.setAddress(value);
                    }
                    if ("USER_FORM_INFO_FLAG_BIRTHDAY".equals(name)) {
                        wechatTransform.setBirthday(value);
                    }
                    if ("USER_FORM_INFO_FLAG_EMAIL".equals(name)) {
                        wechatTransform.setEmail(value);
                    }
                    if ("USER_FORM_INFO_FLAG_SEX".equals(name)) {
                        wechatTransform.setSex(value);
                    }
                }
            }
            responseData.setData(wechatTransform);
            return responseData;
        } catch (IOException e) {
            e.printStackTrace();
            responseData.setData("\u6570\u636e\u51fa\u9519!~");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;

        }


    }

    /**
     * Both failure paths put the same text in data and in message. Example: brand 7 whose first
     * elect card row has a non-blank card id calls updateMemberRegInfo with that id and 7, then
     * returns SUCCESS.
     */
    @Override
    public ResponseData submitAudit(Long sysBrandId) {
        ResponseData responseData = new ResponseData();
        MbrElectCardPOExample example = new MbrElectCardPOExample();
        example.createCriteria().andSysBrandIdEqualTo(sysBrandId);
        List<MbrElectCardPO> mbrElectCardPoList = mbrElectCardPoMapper.selectByExample(example);
        // An audit needs an elect card row for the brand with a non-blank card id. Only the first
        // row is consulted.
        if (mbrElectCardPoList == null || mbrElectCardPoList.size() == 0) {
            responseData.setData("\u8be5\u54c1\u724c\u65e0\u521b\u5efa\u57fa\u7840\u4fe1\u606f\uff0c\u65e0\u6cd5\u5ba1\u6838\uff01");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("\u8be5\u54c1\u724c\u65e0\u521b\u5efa\u57fa\u7840\u4fe1\u606f\uff0c\u65e0\u6cd5\u5ba1\u6838\uff01");
            return responseData;
        }
        String cardid = mbrElectCardPoList.get(0).getCardId();
        //如果该品牌无电子会员卡id,则无法提交审核~
        if (StringUtils.isBlank(cardid)) {
            responseData.setData("\u6ca1\u6709\u521b\u5efa\u7535\u5b50\u4f1a\u5458\u5361\uff0c\u65e0\u6cd5\u5ba1\u6838\uff01");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("\u6ca1\u6709\u521b\u5efa\u7535\u5b50\u4f1a\u5458\u5361\uff0c\u65e0\u6cd5\u5ba1\u6838\uff01");
            return responseData;
        }
        // Success is reported once this call returns without throwing.
        createMembersCardServiceRpc.updateMemberRegInfo(cardid, sysBrandId);
        responseData.setData("\u5ba1\u6838\u6210\u529f\uff01");
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;

    }

}
