/*
 * Manages a brand's electronic member card as a local template row with custom entry rows, plus a
 * matching card on a remote card service. Local writes go through the template and entry mappers.
 * Remote work goes through the card service client, while the public account client and the route
 * client turn each target path into an origin id for mini program links. addMemberElectCard
 * creates the remote card and stores the returned card id, so updateMemberElectCard and
 * unbindElectMemberCardByCode depend on it having run for the brand. The payload builders map
 * display equities and custom entries by list position, and each mini program target is resolved
 * through getModularByUrl.
 */
package com.quatatec.members.service.services.electcard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.appletservice.models.bo.CreateMembersCardBO;
import com.quatatec.appletservice.models.bo.GenerateQrCode;
import com.quatatec.appletservice.models.bo.UpdateMembersCardBO;
import com.quatatec.appletservice.rpc.CreateMembersCardServiceRpc;
import com.quatatec.centercontrolservice.models.po.AppletFunctionPO;
import com.quatatec.centercontrolservice.rpc.AppletRouteServiceRpc;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.po.MbrCustomEntryPO;
import com.quatatec.members.facade.models.po.MbrElectCardPO;
import com.quatatec.members.facade.models.po.MbrElectCardPOExample;
import com.quatatec.members.facade.service.electcard.MemberElectCardService;
import com.quatatec.members.facade.vo.MbrElectCardVO;
import com.quatatec.members.service.config.AddressConfig;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.mappers.MbrCustomEntryPOMapper;
import com.quatatec.members.service.mappers.MbrElectCardPOMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.quatatec.wechatfacade.models.po.WxPublicPO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The only fields are injected collaborators, so each call works from its arguments and from
 * mapper or remote results alone.
 */
@Service
public class MemberElectCardServiceImpl implements MemberElectCardService {
    private static final Logger log = LoggerFactory.getLogger(MemberElectCardServiceImpl.class);

    /**
     * Resolves a brand's mini program origin id for a target path, and also looks up the brand's
     * public account and its access token.
     */
    @Autowired
    private WxPublicServiceFeign wxPublicServiceFeign;

    /**
     * Remote card operations used here: create, update, QR code, claim link and code unbinding.
     */
    @Autowired
    private CreateMembersCardServiceRpc createMembersCardServiceRpc;

    /**
     * Supplies the brand's list of mini program functions, which getModularByUrl and
     * queryCardUrlList read.
     */
    @Autowired
    private AppletRouteServiceRpc appletRouteServiceRpc;

    /**
     * Local card template rows, looked up by company and brand, or by brand alone.
     */
    @Autowired
    private MbrElectCardPOMapper mbrElectCardPoMapper;

    /**
     * Custom entry rows, linked to a template by its local card id.
     */
    @Autowired
    private MbrCustomEntryPOMapper mbrCustomEntryPoMapper;

    /**
     * Source of the brand's member level list.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    /**
     * Its domain, followed by "/", is the base for every image url sent out and for the stored QR
     * code.
     */
    @Autowired
    private QiNiuConfig qiNiuConfig;

    /**
     * Its domain prefixes the fixed page that activation redirects to after submit.
     */
    @Autowired
    private AddressConfig addressConfig;

    @Autowired
    private QiNiuUtil qiNiuUtil;

    /**
     * Saves the local card template and its custom entries, then pushes only the code type and
     * notice to the remote card. A null card id means create; any other value means edit.
     */
    @Override
    public ResponseData addOrUpdateCrmMemberElectCard(MbrElectCardVO vo) {
        // The whole incoming object is logged as JSON before any check, entry list included.
        log.info("MemberElectCardServiceImpl addOrUpdateCRMMemberElectCard params:{}", JacksonUtil.bean2Json(vo));
        // Only data is set on the success paths, so code and message there stay as the
        // ResponseData constructor leaves them.
        ResponseData responseData = new ResponseData();
        // The list is read once, and the same objects are changed in place and inserted, so the
        // caller's VO ends up holding the card id and valid flag set below.
        List<MbrCustomEntryPO> mbrCustomEntryPoList = vo.getMbrCustomEntryPOList();
        //判断是新增还是编辑
        if (vo.getMbrMeberCardId() == null)
        {
            //先判断是否有此公司下的此品牌的卡套存在
            MbrElectCardPOExample example = new MbrElectCardPOExample();
            // Company and brand together allow one template. A second create for the same pair
            // returns FAILED with the reason in data, and nothing is written.
            example.createCriteria().andSysBrandIdEqualTo(vo.getSysBrandId()).andSysCompanyIdEqualTo(vo.getSysCompanyId());
            // Any row for the pair counts, whether or not it already holds a remote card id.
            List<MbrElectCardPO> mbrElectCardPoList = mbrElectCardPoMapper.selectByExample(example);
            //如果存在不能新增
            if (mbrElectCardPoList != null && mbrElectCardPoList.size() > 0)
            {
                responseData.setData("本公司的本品牌已经创建过卡套！");
                responseData.setMessage(SysResponseEnum.FAILED.getMessage());
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                return responseData;
            }
            //创建会员电子卡
            mbrElectCardPoMapper.createMembersCard(vo);
            // The entries below are linked by this id, so the create mapper must write the
            // generated key back into vo; the id was null before the insert.
            Long mbrMeberCardId = vo.getMbrMeberCardId();
            //创建会员电子卡自定定义入口
            if (mbrCustomEntryPoList != null && mbrCustomEntryPoList.size() > 0) {
                // One insert per entry, in list order. A null or empty list creates the template
                // with no entries.
                for (MbrCustomEntryPO pp : mbrCustomEntryPoList) {
                    pp.setMbrMeberCardId(mbrMeberCardId);
                    // Every submitted entry is stored as valid. Earlier entries are not touched on
                    // create, because a new card has none.
                    pp.setValid(true);
                    mbrCustomEntryPoMapper.createCustomEntry(pp);
                }
            }
            // The remote update below still runs after this, using the cardId the caller sent,
            // since nothing in the create branch sets it.
            responseData.setData("新增成功!");
        }else {
            //编辑会员电子卡
            mbrElectCardPoMapper.updateMembersCard(vo);
            // The id comes from the caller, so the entries below are tied to the template being
            // edited.
            Long mbrMeberCardId = vo.getMbrMeberCardId();
            //将所有自定义菜单和旧的电子卡关联的entry置为无效
            mbrCustomEntryPoMapper.updateByMbrMeberCardId(mbrMeberCardId);
            // 创建会员电子卡自定义入口
            if (mbrCustomEntryPoList != null && mbrCustomEntryPoList.size() > 0){
                // Unlike the create branch, the card id is not stamped here, so each entry must
                // already carry it.
                for (MbrCustomEntryPO pp: mbrCustomEntryPoList){
                    // Each edit inserts the submitted entries as new rows instead of changing the
                    // old ones, which the call above only marked.
                    pp.setValid(true);
                    mbrCustomEntryPoMapper.createCustomEntry(pp);
                }
            }
            // As with create, the success text is set before the remote call and is returned
            // whatever that call gives back.
            responseData.setData("编辑成功!");
        }
        /*修改会员卡调用*/
        UpdateMembersCardBO updateMembersCardBO = new UpdateMembersCardBO();
        // Only the brand and the remote card id identify the remote card; the local template id is
        // not sent.
        updateMembersCardBO.setSysBrandId(vo.getSysBrandId());
        updateMembersCardBO.setCard_id(vo.getCardId());
        UpdateMembersCardBO.MemberCardBean memberCardBean = new UpdateMembersCardBO.MemberCardBean();
        UpdateMembersCardBO.MemberCardBean.BaseInfoBean baseInfoBean =  new UpdateMembersCardBO.MemberCardBean.BaseInfoBean();
        // Of the three values listed, only barcode and QR code are ever chosen here.
        String codeType="CODE_TYPE_QRCODE";//CODE_TYPE_TEXT文本；CODE_TYPE_BARCODE一维码；CODE_TYPE_QRCODE二维码
        // Only 0 selects a barcode; every other value keeps the QR code type.
        if(vo.getCodeType()==0){
            // Example: codeType 0 sends CODE_TYPE_BARCODE, while 1 or 2 send CODE_TYPE_QRCODE.
            codeType="CODE_TYPE_BARCODE";
        }
        baseInfoBean.setCode_type(codeType);
        // The notice text is fixed and is sent on every call, for create and edit alike.
        baseInfoBean.setNotice("使用时向店员出示此会员卡");//入口2下的说明标题
        memberCardBean.setBase_info(baseInfoBean);
        updateMembersCardBO.setMember_card(memberCardBean);
        // The result is ignored, so a remote failure neither undoes the local writes above nor
        // changes the returned response.
        createMembersCardServiceRpc.updateMembersCard(updateMembersCardBO);
        return responseData;
    }

    /**
     * Builds the full card payload and creates the card remotely. It then generates the QR code
     * and claim link, and writes card id, QR code, valid flag and remark back through the local
     * update. A failure from the create call returns before anything local is written.
     */
    @Override
    public ResponseData addMemberElectCard(MbrElectCardVO vo) {
        // On success only the message is set below, so the code keeps the constructor's value.
        ResponseData responseData = new ResponseData();

        CreateMembersCardBO createMembersCardBO = new CreateMembersCardBO();
        // The same brand id is also the key for every origin id lookup in this method.
        createMembersCardBO.setSysBrandId(vo.getSysBrandId());
        CreateMembersCardBO.CardBean cardBean = new CreateMembersCardBO.CardBean();
        CreateMembersCardBO.CardBean.MemberCardBean memberCardBean = new CreateMembersCardBO.CardBean.MemberCardBean();
        // The cover is passed with the storage domain plus "/" to httpUrlCompatible; the logo
        // below follows the same pattern.
        memberCardBean.setBackground_pic_url(QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain()+"/",vo.getCardCover()));//卡套背景图URL
        memberCardBean.setPrerogative(vo.getMbrPrivilege());//会员特权
        //激活信息提交后的跳转链接
        memberCardBean.setWx_activate_after_submit_url(addressConfig.getDomain()+"/wxcard/index.html");
        memberCardBean.setWx_activate_after_submit(true);
        // Both activation flags are always true on create, and the update path never sends them.
        memberCardBean.setWx_activate(true);
        CreateMembersCardBO.CardBean.MemberCardBean.BaseInfoBean baseInfoBean = new CreateMembersCardBO.CardBean.MemberCardBean.BaseInfoBean();
        baseInfoBean.setBrand_name(vo.getMerchantName());//品牌名称
        baseInfoBean.setCenter_title(vo.getCenterBtn());//入口1的标题
        baseInfoBean.setCenter_sub_title(vo.getCenterTitle());//入口1下的描述标题
        //判断跳转链接是小程序还是链接
        String originIdCenter = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(),"2",getModularByUrl(vo.getSysBrandId(), vo.getCenterUrl())).getData();
        // Comparing from the literal means a null redirect falls to the link branch instead of
        // throwing.
        if ("0".equals(vo.getRedirect())){
            // Java string concatenation turns a null origin id into "null@app", so a lookup that
            // returns no data still yields a value here.
            baseInfoBean.setCenter_app_brand_user_name(originIdCenter+"@app");
            baseInfoBean.setCenter_app_brand_pass(vo.getCenterUrl());
        }
        else
            baseInfoBean.setCenter_url(vo.getCenterUrl());//入口1下的链接
        baseInfoBean.setLogo_url(QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain()+"/",vo.getMerchantLogo()));//-商家logo
        baseInfoBean.setTitle(vo.getMbrCardName());//会员卡标题
        // The background color is fixed; no field of the VO feeds it.
        baseInfoBean.setColor("Color010");//会员卡背景色
        baseInfoBean.setDescription(vo.getInstructions());//会员卡使用
        // All four beans are attached to the card even when nothing fills them, so empty objects
        // are sent for unused slots.
        CreateMembersCardBO.CardBean.MemberCardBean.CustomField1Bean customField1Bean = new CreateMembersCardBO.CardBean.MemberCardBean.CustomField1Bean();
        CreateMembersCardBO.CardBean.MemberCardBean.CustomField2Bean customField2Bean = new CreateMembersCardBO.CardBean.MemberCardBean.CustomField2Bean();
        CreateMembersCardBO.CardBean.MemberCardBean.CustomField3Bean customField3Bean = new CreateMembersCardBO.CardBean.MemberCardBean.CustomField3Bean();
        CreateMembersCardBO.CardBean.MemberCardBean.CustomCell1Bean customCell1Bean = new CreateMembersCardBO.CardBean.MemberCardBean.CustomCell1Bean();
        // Display equities are positional. The first three comma-separated names fill custom
        // fields 1, 2 and 3 in order, and later names are ignored. A name outside the four cases
        // leaves its field empty. An empty string splits into one empty name, so all three fields
        // stay empty.
        String[] rights = vo.getDisplayEquity().split(",");
        // Example: displayEquity "余额,积分" gives two passes. Field 1 becomes the balance field,
        // field 2 the points field, and field 3 stays empty.
        for (int i = 0; i < rights.length; i++) {
            // These four lookups run on every pass, whatever the name at that index. Three names
            // mean twelve remote calls here.
            String originIdPointMessage = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(),"2",getModularByUrl(vo.getSysBrandId(), "/pages/template01/point-manage/main")).getData();
            // This lookup uses the path without a leading slash, while the level case below sends
            // the slashed form as url and pass.
            String originIdPointDetails = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(),"2",getModularByUrl(vo.getSysBrandId(), "pages/template01/details/main")).getData();
            String originIdRecharge = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(),"2",getModularByUrl(vo.getSysBrandId(), "/pages/template01/recharge/main")).getData();
            String originIdCoupon = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(),"2",getModularByUrl(vo.getSysBrandId(), "/pages/template01/coupon/main")).getData();
            // Only indexes 0 to 2 match a branch. Passes from index 3 on still make the four
            // lookups but fill nothing.
            if (i == 0) {
                String filed1 = rights[i];
                // Split never yields a null element, so switching on the string cannot throw here.
                switch (filed1) {
                    case "积分":
                        customField1Bean.setName("积分");
                        // The points, level and balance cases each set a name type, and the same
                        // values repeat for fields 2 and 3.
                        customField1Bean.setName_type("FIELD_NAME_TYPE_SET_POINTS");
                        customField1Bean.setUrl("/pages/template01/point-manage/main");
                        customField1Bean.setApp_brand_user_name(originIdPointMessage+"@app");//小程序原始id
                        customField1Bean.setApp_brand_pass("/pages/template01/point-manage/main");
                        break;
                    case "等级":
                        customField1Bean.setName("等级");
                        customField1Bean.setName_type("FIELD_NAME_TYPE_LEVEL");
                        customField1Bean.setUrl("/pages/template01/details/main");
                        customField1Bean.setApp_brand_user_name(originIdPointDetails+"@app");//原始id
                        customField1Bean.setApp_brand_pass("/pages/template01/details/main");
                        break;
                    case "余额":
                        customField1Bean.setName("余额");
                        customField1Bean.setName_type("FIELD_NAME_TYPE_DISCOUNT");
                        customField1Bean.setUrl("/pages/template01/recharge/main");
                        customField1Bean.setApp_brand_user_name(originIdRecharge+"@app");//原始id
                        customField1Bean.setApp_brand_pass("/pages/template01/recharge/main");
                        break;
                    // The coupon field sets no name type, unlike the other three.
                    case "优惠券":
                        customField1Bean.setName("优惠券");
                        customField1Bean.setUrl("/pages/template01/coupon/main");
                        customField1Bean.setApp_brand_user_name(originIdCoupon+"@app");//原始id
                        customField1Bean.setApp_brand_pass("/pages/template01/coupon/main");
                        break;
                }
            }
            // Same four cases as field 1, writing into field 2.
            if (i == 1) {
                String filed2 = rights[i];
                switch (filed2) {
                    case "积分":
                        customField2Bean.setName("积分");
                        customField2Bean.setName_type("FIELD_NAME_TYPE_SET_POINTS");
                        customField2Bean.setUrl("/pages/template01/point-manage/main");
                        customField2Bean.setApp_brand_user_name(originIdPointMessage+"@app");//原始id
                        customField2Bean.setApp_brand_pass("/pages/template01/point-manage/main");
                        break;
                    case "等级":
                        customField2Bean.setName("等级");
                        customField2Bean.setName_type("FIELD_NAME_TYPE_LEVEL");
                        customField2Bean.setUrl("/pages/template01/details/main");
                        customField2Bean.setApp_brand_user_name(originIdPointDetails+"@app");//原始id
                        customField2Bean.setApp_brand_pass("/pages/template01/details/main");
                        break;
                    case "余额":
                        customField2Bean.setName("余额");
                        customField2Bean.setName_type("FIELD_NAME_TYPE_DISCOUNT");
                        customField2Bean.setUrl("/pages/template01/recharge/main");
                        customField2Bean.setApp_brand_user_name(originIdRecharge+"@app");//原始id
                        customField2Bean.setApp_brand_pass("/pages/template01/recharge/main");
                        break;
                    case "优惠券":
                        customField2Bean.setName("优惠券");
                        customField2Bean.setUrl("/pages/template01/coupon/main");
                        customField2Bean.setApp_brand_user_name(originIdCoupon+"@app");//原始id
                        customField2Bean.setApp_brand_pass("/pages/template01/coupon/main");
                        break;
                }
            }
            // Same four cases again, writing into field 3.
            if (i == 2) {
                String filed3 = rights[i];
                switch (filed3) {
                    case "积分":
                        customField3Bean.setName("积分");
                        customField3Bean.setName_type("FIELD_NAME_TYPE_SET_POINTS");
                        customField3Bean.setUrl("/pages/template01/point-manage/main");
                        customField3Bean.setApp_brand_user_name(originIdPointMessage+"@app");//原始id
                        customField3Bean.setApp_brand_pass("/pages/template01/point-manage/main");
                        break;
                    case "等级":
                        customField3Bean.setName("等级");
                        customField3Bean.setName_type("FIELD_NAME_TYPE_LEVEL");
                        customField3Bean.setUrl("/pages/template01/details/main");
                        customField3Bean.setApp_brand_user_name(originIdPointDetails+"@app");//原始id
                        customField3Bean.setApp_brand_pass("/pages/template01/details/main");
                        break;
                    case "余额":
                        customField3Bean.setName("余额");
                        customField3Bean.setName_type("FIELD_NAME_TYPE_DISCOUNT");
                        customField3Bean.setUrl("/pages/template01/recharge/main");
                        customField3Bean.setApp_brand_user_name(originIdRecharge+"@app");//原始id
                        customField3Bean.setApp_brand_pass("/pages/template01/recharge/main");
                        break;
                    case "优惠券":
                        customField3Bean.setName("优惠券");
                        customField3Bean.setUrl("/pages/template01/coupon/main");
                        customField3Bean.setApp_brand_user_name(originIdCoupon+"@app");//原始id
                        customField3Bean.setApp_brand_pass("/pages/template01/coupon/main");
                        break;
                }
            }
        }
        // Custom entries are positional as well. Index 0 fills entry 3 (promotion), index 1 fills
        // entry 4 (custom url) and index 2 fills custom cell 1; further entries are ignored. For
        // each one, redirect "0" sends a mini program target and anything else sends a plain link.
        List<MbrCustomEntryPO> mbrCustomEntryPoList = vo.getMbrCustomEntryPOList();
        if (mbrCustomEntryPoList != null && mbrCustomEntryPoList.size() > 0) {
            // The list order decides which slot an entry fills; no field of the entry chooses it.
            for (int i = 0; i < mbrCustomEntryPoList.size(); i++) {
                if (i == 0) {
                    // Entry 3 gets the first entry's name whatever its redirect value.
                    String redirect1 = mbrCustomEntryPoList.get(0).getRedirect();
                    String promotionUrlName = mbrCustomEntryPoList.get(0).getEntryName();
                    baseInfoBean.setPromotion_url_name(promotionUrlName);//入口3下的入口名称
                    if ("0".equals(redirect1)) {
                        // Here the origin id is looked up only on the mini program branch, unlike
                        // the center entry above.
                        String originIdEntry1 = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), mbrCustomEntryPoList.get(0).getEntryUrl())).getData();
                        baseInfoBean.setPromotion_app_brand_user_name(originIdEntry1 + "@app");//入口3下的小程序Id
                        baseInfoBean.setPromotion_app_brand_pass(mbrCustomEntryPoList.get(0).getEntryUrl());//入口3下的小程序路径
                    } else {
                        String promotionUrl = mbrCustomEntryPoList.get(0).getEntryUrl();
                        baseInfoBean.setPromotion_url(promotionUrl);//入口3下的链接
                    }
                }
                // Same pattern as index 0, writing the custom url slot.
                if (i == 1) {
                    String redirect2 = mbrCustomEntryPoList.get(1).getRedirect();
                    String customUrlName = mbrCustomEntryPoList.get(1).getEntryName();
                    baseInfoBean.setCustom_url_name(customUrlName);//入口4下的入口名称
                    if ("0".equals(redirect2)) {
                        String originIdEntry2 = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), mbrCustomEntryPoList.get(1).getEntryUrl())).getData();
                        baseInfoBean.setCustom_app_brand_user_name(originIdEntry2 + "@app");//入口4下的小程序Id
                        baseInfoBean.setCustom_app_brand_pass(mbrCustomEntryPoList.get(1).getEntryUrl());//入口4下的小程序路径
                    } else {
                        String customUrl = mbrCustomEntryPoList.get(1).getEntryUrl();
                        baseInfoBean.setCustom_url(customUrl);//入口4下的链接
                    }
                }
                // The third entry goes to custom cell 1 instead of a base info field.
                if (i == 2) {
                    String redirect3 = mbrCustomEntryPoList.get(2).getRedirect();
                    String name = mbrCustomEntryPoList.get(2).getEntryName();
                    customCell1Bean.setName(name);//自定义菜单名称
                    // A redirect other than "0" leaves the cell's mini program fields unset,
                    // because the add path never blanks them.
                    if ("0".equals(redirect3)) {
                        String originIdEntry3 = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), mbrCustomEntryPoList.get(2).getEntryUrl())).getData();
                        customCell1Bean.setApp_brand_user_name(originIdEntry3 + "@app");//自定义菜单下的小程序Id
                        customCell1Bean.setApp_brand_pass(mbrCustomEntryPoList.get(2).getEntryUrl());//自定义菜单下的小程序路径
                    } else {
                        String url = mbrCustomEntryPoList.get(2).getEntryUrl();
                        customCell1Bean.setUrl(url);//自定义菜单下的链接
                    }
                }
            }
        }
        // Attached after both loops, so each bean already holds whatever the loops wrote.
        memberCardBean.setCustom_field1(customField1Bean);
        memberCardBean.setCustom_field2(customField2Bean);
        memberCardBean.setCustom_field3(customField3Bean);
        memberCardBean.setCustom_cell1(customCell1Bean);
        memberCardBean.setBase_info(baseInfoBean);
        cardBean.setMember_card(memberCardBean);
        createMembersCardBO.setCard(cardBean);
        // Writes the full payload as JSON to standard output, with no line break, before sending
        // it.
        System.out.print(JSON.toJSONString(createMembersCardBO));
        // The remote create is the first step here that can make a card, and no local write has
        // happened yet.
        ResponseData responseData1 = createMembersCardServiceRpc.createMembersCard(createMembersCardBO);
        // Null data means the remote side produced no card id.
        if (responseData1.getData() == null) {
            responseData.setData("没有生成cardid，调用小程序接口失败！");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        }

        // The data object is turned into its string form, which serves both as the card id and as
        // the text searched below.
        String cardid = responseData1.getData().toString();
        // The remote service returns its error object as data, so a string containing
        // "WxResponseMessage" is treated as a failure rather than as a card id.
        if (cardid.contains("WxResponseMessage")) {
            // Like the null check above, this exit returns before the VO is touched or anything is
            // saved locally.
            responseData.setData("openid不存在，请重新建卡，还是不行请联系企微相关人员");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        }
        //创建电子卡成功，生成二维码
        vo.setCardId(cardid);
        GenerateQrCode generateQrCode = new GenerateQrCode();
        generateQrCode.setSysBrandId(vo.getSysBrandId());
        // The QR code is requested for this card id with the fixed scene string "ledCard".
        generateQrCode.setAction_name("QR_CARD");
        GenerateQrCode.ActionInfoBean actionInfoBean = new GenerateQrCode.ActionInfoBean();
        GenerateQrCode.ActionInfoBean.CardBean cardBean1 = new GenerateQrCode.ActionInfoBean.CardBean();
        cardBean1.setCard_id(cardid);
        cardBean1.setOuter_str("ledCard");
        actionInfoBean.setCard(cardBean1);
        generateQrCode.setAction_info(actionInfoBean);
        // A null response or null data only skips the QR field, and the method carries on.
        ResponseData responseDataQrcode = createMembersCardServiceRpc.generateQrCode(generateQrCode);
        // When a QR code result is present, it goes through
        // QiNiuUtil.uploadRelativeUrl, and the result is stored with the storage domain prefixed.
        if (responseDataQrcode != null && responseDataQrcode.getData() != null) {
            String qrcode = responseDataQrcode.getData().toString();
            qrcode = QiNiuUtil.uploadRelativeUrl(qrcode, null);
            vo.setQrcode(QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain()+"/",qrcode));
        }
        // Valid is set whether or not a QR code was produced.
        vo.setValid(true);
        //获取领卡url链接
        ResponseData<String> urlResponseData = createMembersCardServiceRpc.createMemberCardUrl(vo.getSysCompanyId(), vo.getSysBrandId(), cardid, "electCard");
        // Remark is set to the claim link only on a success code. Otherwise it stays as the caller
        // sent it, and the card is still saved.
        if (urlResponseData != null && urlResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            // The data is parsed as JSON, and only its "url" key is read.
            JSONObject jsonObject = JSONObject.parseObject(urlResponseData.getData());
            // fastjson returns null for a missing key, so a success response without "url" sets
            // remark to null.
            vo.setRemark(jsonObject.getString("url"));
        }
        // This single local write records card id, QR code, valid flag and remark together, after
        // all remote steps.
        mbrElectCardPoMapper.updateMembersCard(vo);
        // The same message is returned whether or not the QR and link steps succeeded.
        responseData.setMessage("添加审核成功！");
        return responseData;
    }

    /**
     * Sends the edited card fields to the remote card service. Unlike add, it sends no brand name,
     * color, activation settings or field name types, and it writes nothing locally. The remote
     * result is not checked.
     */
    @Override
    public ResponseData updateMemberElectCard(MbrElectCardVO vo) {
        // Only the message is set below, so the code keeps the constructor's value.
        ResponseData responseData = new ResponseData();
        UpdateMembersCardBO updateMembersCardBO = new UpdateMembersCardBO();
        updateMembersCardBO.setSysBrandId(vo.getSysBrandId());
        // The card id is taken from the caller as sent, and must be the remote id that
        // addMemberElectCard stored.
        updateMembersCardBO.setCard_id(vo.getCardId());
        UpdateMembersCardBO.MemberCardBean memberCardBean = new UpdateMembersCardBO.MemberCardBean();
        // Cover and logo use the same storage-domain rule as in add.
        memberCardBean.setBackground_pic_url(QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain()+"/",vo.getCardCover()));//卡套背景图URL
        memberCardBean.setPrerogative(vo.getMbrPrivilege());//会员特权
        UpdateMembersCardBO.MemberCardBean.BaseInfoBean baseInfoBean = new UpdateMembersCardBO.MemberCardBean.BaseInfoBean();
        baseInfoBean.setCenter_title(vo.getCenterBtn());//入口1的标题
        baseInfoBean.setCenter_sub_title(vo.getCenterTitle());//入口1下的描述标题
        /*判断是小程序还是链接*/
        String originIdCenter = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), vo.getCenterUrl())).getData();
        if ("0".equals(vo.getRedirect())) {
            baseInfoBean.setCenter_app_brand_user_name(originIdCenter + "@app");//入口1下的小程序id
            baseInfoBean.setCenter_app_brand_pass(vo.getCenterUrl());//入口1下的小程序路径
        } else {
            baseInfoBean.setCenter_url(vo.getCenterUrl());//入口1下的链接地址
            // Empty strings are sent for the mini program fields, which the add path never does.
            // This way a target set by an earlier mini program choice is overwritten instead of
            // left unset.
            baseInfoBean.setCenter_app_brand_user_name("");//入口1下的小程序id
            baseInfoBean.setCenter_app_brand_pass("");//入口1下的小程序路径
        }
        // Title, logo and description are sent on every update, even when unchanged.
        baseInfoBean.setLogo_url(QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain()+"/",vo.getMerchantLogo()));//-商家logo
        baseInfoBean.setTitle(vo.getMbrCardName());//会员卡标题
        baseInfoBean.setDescription(vo.getInstructions());//入口2下的说明
        UpdateMembersCardBO.MemberCardBean.CustomCell1Bean customCell1Bean = new UpdateMembersCardBO.MemberCardBean.CustomCell1Bean();
        UpdateMembersCardBO.MemberCardBean.CustomField1Bean customField1Bean = new UpdateMembersCardBO.MemberCardBean.CustomField1Bean();
        UpdateMembersCardBO.MemberCardBean.CustomField2Bean customField2Bean = new UpdateMembersCardBO.MemberCardBean.CustomField2Bean();
        UpdateMembersCardBO.MemberCardBean.CustomField3Bean customField3Bean = new UpdateMembersCardBO.MemberCardBean.CustomField3Bean();
        // Same positional mapping as in add: the first three names fill fields 1 to 3, the rest
        // are ignored, and all four lookups repeat on every pass.
        String[] rights = vo.getDisplayEquity().split(",");
        for (int i = 0; i < rights.length; i++) {
            String originIdPointMessage = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), "/pages/template01/point-manage/main")).getData();
            // The slash-less path here matches the form the level case below sends.
            String originIdDetails = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), "pages/template01/details/main")).getData();
            String originIdRecharge = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), "/pages/template01/recharge/main")).getData();
            String originIdCoupon = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), "/pages/template01/coupon/main")).getData();
            if (i == 0) {
                // No case in this method sets a name type, unlike add.
                String filed1 = rights[i];
                switch (filed1) {
                    case "积分":
                        customField1Bean.setName("积分");//卡套上的栏
                        customField1Bean.setUrl("/pages/template01/point-manage/main");//显示栏的链接
                        customField1Bean.setApp_brand_pass("/pages/template01/point-manage/main");//显示栏的小程序路径
                        customField1Bean.setApp_brand_user_name(originIdPointMessage+"@app");//显示栏的小程序原始id
                        break;
                    case "等级":
                        customField1Bean.setName("等级");
                        // In this method the details page goes out without a leading slash in both
                        // url and pass, the same form used for its lookup above.
                        customField1Bean.setUrl("pages/template01/details/main");
                        customField1Bean.setApp_brand_pass("pages/template01/details/main");
                        customField1Bean.setApp_brand_user_name(originIdDetails+"@app");//显示栏的小程序原始id
                        break;
                    case "余额":
                        customField1Bean.setName("余额");
                        customField1Bean.setUrl("/pages/template01/recharge/main");
                        customField1Bean.setApp_brand_pass("/pages/template01/recharge/main");
                        customField1Bean.setApp_brand_user_name(originIdRecharge+"@app");//显示栏的小程序原始id
                        break;
                    case "优惠券":
                        customField1Bean.setName("优惠券");
                        customField1Bean.setUrl("/pages/template01/coupon/main");
                        customField1Bean.setApp_brand_pass("/pages/template01/coupon/main");
                        customField1Bean.setApp_brand_user_name(originIdCoupon+"@app");//显示栏的小程序原始id
                        break;
                }
            }
            // Same cases as field 1, writing into field 2.
            if (i == 1) {
                String filed2 = rights[i];
                switch (filed2) {
                    case "积分":
                        customField2Bean.setName("积分");
                        customField2Bean.setUrl("/pages/template01/point-manage/main");
                        customField2Bean.setApp_brand_pass("/pages/template01/point-manage/main");
                        customField2Bean.setApp_brand_user_name(originIdPointMessage+"@app");//显示栏的小程序原始id
                        break;
                    case "等级":
                        customField2Bean.setName("等级");
                        customField2Bean.setUrl("pages/template01/details/main");
                        customField2Bean.setApp_brand_pass("pages/template01/details/main");
                        customField2Bean.setApp_brand_user_name(originIdDetails+"@app");//显示栏的小程序原始id
                        break;
                    case "余额":
                        customField2Bean.setName("余额");
                        customField2Bean.setUrl("/pages/template01/recharge/main");
                        customField2Bean.setApp_brand_pass("/pages/template01/recharge/main");
                        customField2Bean.setApp_brand_user_name(originIdRecharge+"@app");//显示栏的小程序原始id
                        break;
                    case "优惠券":
                        customField2Bean.setName("优惠券");
                        customField2Bean.setUrl("/pages/template01/coupon/main");
                        customField2Bean.setApp_brand_pass("/pages/template01/coupon/main");
                        customField2Bean.setApp_brand_user_name(originIdCoupon+"@app");//显示栏的小程序原始id
                        break;
                }
            }
            // Same cases again, writing into field 3.
            if (i == 2) {
                String filed3 = rights[i];
                switch (filed3) {
                    case "积分":
                        customField3Bean.setName("积分");
                        customField3Bean.setUrl("/pages/template01/point-manage/main");
                        customField3Bean.setApp_brand_pass("/pages/template01/point-manage/main");
                        customField3Bean.setApp_brand_user_name(originIdPointMessage+"@app");//显示栏的小程序原始id
                        break;
                    case "等级":
                        customField3Bean.setName("等级");
                        customField3Bean.setUrl("pages/template01/details/main");
                        customField3Bean.setApp_brand_pass("pages/template01/details/main");
                        customField3Bean.setApp_brand_user_name(originIdDetails+"@app");//显示栏的小程序原始id
                        break;
                    case "余额":
                        customField3Bean.setName("余额");
                        customField3Bean.setUrl("/pages/template01/recharge/main");
                        customField3Bean.setApp_brand_pass("/pages/template01/recharge/main");
                        customField3Bean.setApp_brand_user_name(originIdRecharge+"@app");//显示栏的小程序原始id
                        break;
                    case "优惠券":
                        customField3Bean.setName("优惠券");
                        customField3Bean.setUrl("/pages/template01/coupon/main");
                        customField3Bean.setApp_brand_pass("/pages/template01/coupon/main");
                        customField3Bean.setApp_brand_user_name(originIdCoupon+"@app");//显示栏的小程序原始id
                        break;
                }
            }
        }
        // Entries map to the same slots as in add: index 0 to entry 3, index 1 to entry 4, index 2
        // to custom cell 1.
        List<MbrCustomEntryPO> mbrCustomEntryPoList = vo.getMbrCustomEntryPOList();
        if (mbrCustomEntryPoList != null && mbrCustomEntryPoList.size() > 0) {
            for (int i = 0; i < mbrCustomEntryPoList.size(); i++) {
                if (i == 0) {
                    String redirect1 = mbrCustomEntryPoList.get(0).getRedirect();
                    String promotionUrlName = mbrCustomEntryPoList.get(0).getEntryName();
                    baseInfoBean.setPromotion_url_name(promotionUrlName);//入口3下的入口名称
                    if ("0".equals(redirect1)) {
                        String originIdEntry1 = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), mbrCustomEntryPoList.get(0).getEntryUrl())).getData();
                        baseInfoBean.setPromotion_app_brand_user_name(originIdEntry1 + "@app");//入口3下的小程序Id
                        baseInfoBean.setPromotion_app_brand_pass(mbrCustomEntryPoList.get(0).getEntryUrl());//入口3下的小程序路径
                    } else {
                        String promotionUrl = mbrCustomEntryPoList.get(0).getEntryUrl();
                        baseInfoBean.setPromotion_url(promotionUrl);//入口3下的链接
                        // Same clearing as for entry 1: switching entry 3 to a link blanks its
                        // mini program id and path.
                        baseInfoBean.setPromotion_app_brand_user_name("");//入口3下的小程序Id
                        baseInfoBean.setPromotion_app_brand_pass("");//入口3下的小程序路径
                    }
                }
                if (i == 1) {
                    String redirect2 = mbrCustomEntryPoList.get(1).getRedirect();
                    String customUrlName = mbrCustomEntryPoList.get(1).getEntryName();
                    baseInfoBean.setCustom_url_name(customUrlName);//入口4下的入口名称
                    if ("0".equals(redirect2)) {
                        String originIdEntry2 = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), mbrCustomEntryPoList.get(1).getEntryUrl())).getData();
                        baseInfoBean.setCustom_app_brand_user_name(originIdEntry2 + "@app");//入口4下的小程序Id
                        baseInfoBean.setCustom_app_brand_pass(mbrCustomEntryPoList.get(1).getEntryUrl());//入口4下的小程序路径
                    } else {
                        String customUrl = mbrCustomEntryPoList.get(1).getEntryUrl();
                        baseInfoBean.setCustom_url(customUrl);//入口4下的链接
                        // Entry 4 is cleared the same way when it becomes a link.
                        baseInfoBean.setCustom_app_brand_user_name("");//入口4下的小程序Id
                        baseInfoBean.setCustom_app_brand_pass("");//入口4下的小程序路径
                    }
                }
                if (i == 2) {
                    String redirect3 = mbrCustomEntryPoList.get(2).getRedirect();
                    String name = mbrCustomEntryPoList.get(2).getEntryName();
                    customCell1Bean.setName(name);//自定义菜单名称
                    if ("0".equals(redirect3)) {
                        String originIdEntry3 = wxPublicServiceFeign.getOriginidBySysBrandIdAndType(vo.getSysBrandId(), "2", getModularByUrl(vo.getSysBrandId(), mbrCustomEntryPoList.get(2).getEntryUrl())).getData();
                        customCell1Bean.setApp_brand_user_name(originIdEntry3 + "@app");//自定义菜单下的小程序Id
                        customCell1Bean.setApp_brand_pass(mbrCustomEntryPoList.get(2).getEntryUrl());//自定义菜单下的小程序路径
                    } else {
                        String url = mbrCustomEntryPoList.get(2).getEntryUrl();
                        customCell1Bean.setUrl(url);//自定义菜单下的链接
                        // Custom cell 1 is cleared the same way.
                        customCell1Bean.setApp_brand_user_name("");//自定义菜单下的小程序Id
                        customCell1Bean.setApp_brand_pass("");//自定义菜单下的小程序路径
                    }
                }
            }
        }
        // Beans for empty slots are attached as in add, so each update sends all four.
        memberCardBean.setCustom_field1(customField1Bean);
        memberCardBean.setCustom_field2(customField2Bean);
        memberCardBean.setCustom_field3(customField3Bean);
        memberCardBean.setCustom_cell1(customCell1Bean);
        memberCardBean.setBase_info(baseInfoBean);
        updateMembersCardBO.setMember_card(memberCardBean);

        // The result is ignored and nothing is saved locally, so this method never changes the
        // local template.
        createMembersCardServiceRpc.updateMembersCard(updateMembersCardBO);
        // The message is set whatever the remote call returned.
        responseData.setMessage("修改提交审核成功");
        return responseData;
    }

    /**
     * Returns the brand's card template with its entries. A missing company or brand id fails with
     * the reason in data. No template is still a SUCCESS, with null data and a prompt to add one.
     */
    @Override
    public ResponseData<MbrElectCardVO> queryMemberElectCard(MbrElectCardVO vo) {
        // A raw ResponseData is used, so the error paths can put a String into data despite the
        // declared element type.
        ResponseData responseData = new ResponseData();
        // The company check runs first, so a request missing both ids reports the company.
        if (vo.getSysCompanyId() == null){
            responseData.setData("企业id不能为空");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        }
        if (vo.getSysBrandId() == null){
            responseData.setData("品牌id不能为空");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        }
        // The whole VO is passed, and the mapper decides which of its fields to filter on.
        MbrElectCardVO mbrElectCardVO = mbrElectCardPoMapper.getInfoByBrandId(vo);
        if (mbrElectCardVO == null){
            // Data is null here, and the code is SUCCESS, so callers see an empty template as a
            // normal state.
            responseData.setData(mbrElectCardVO);
            responseData.setCode(SysResponseEnum.SUCCESS.getCode());
            responseData.setMessage("请新增数据");
            return responseData;
        }
        Long mbrMeberCardId = mbrElectCardVO.getMbrMeberCardId();
        // Entries are fetched by the local card id of the template just found.
        List<MbrCustomEntryPO> mbrCustomEntryPoList = mbrCustomEntryPoMapper.selectInfoById(mbrMeberCardId);
        // The entry list on the result is replaced only when the lookup found entries; otherwise
        // it keeps whatever the mapper returned.
        if (mbrCustomEntryPoList.size() > 0 && mbrCustomEntryPoList != null){
            mbrElectCardVO.setMbrCustomEntryPOList(mbrCustomEntryPoList);
        }
        responseData.setData(mbrElectCardVO);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }

    /**
     * Lists every mini program function of the brand as returned by the route service, unchanged.
     */
    @Override
    public ResponseData<List<AppletFunctionPO>> queryCardUrlList(Long sysBrandId) {
        ResponseData responseData = new ResponseData();
        // The route service data is passed through unfiltered, and the code is SUCCESS whatever
        // that data is, null included.
        List<AppletFunctionPO> appletFunctionPoList = appletRouteServiceRpc.getAllAppletFunction(sysBrandId).getData();
        responseData.setData(appletFunctionPoList);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }

    /**
     * Returns the brand's member levels from the local mapper with a SUCCESS code, an empty list
     * included.
     */
    @Override
    public ResponseData<List<MbrLevelModel>> queryLevelList(long brandId, String source) {
        ResponseData responseData = new ResponseData();
        List<MbrLevelModel> mbrLevelModelList = memberLevelMapper.queryLevelList(brandId,null);
        responseData.setData(mbrLevelModelList);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }

    /**
     * Two remote steps: the brand's public account gives the appid, and the token is fetched for
     * that appid. The token response is returned as is.
     */
    @Override
    public ResponseData<String> queryTokenBySysBrandId(long sysBrandId){
        // Step one reads the public account bound to the brand.
        WxPublicPO wxPublicPo = wxPublicServiceFeign.getWxPublicBySysBrandId(sysBrandId).getData();
        if (wxPublicPo == null) {
            // A brand without a bound account fails here, before the token call.
            return new ResponseData(SysResponseEnum.FAILED.getCode(),"当前品牌未绑定公众号");
        }
        // The token call's response goes back unchanged, code and data alike.
        return wxPublicServiceFeign.getAccessTokenByAppId(wxPublicPo.getAppid());
    }

    //根据url匹配小程序功能的模块：模块为T001、url为空或未匹配时返回10，其余返回20
    public String getModularByUrl(Long sysBrandId, String url) {
        // Matching is exact and case-sensitive, so "/pages/x" and "pages/x" are different keys.
        // With an empty function list, every url yields "10".
        List<AppletFunctionPO> appletFunctionPoList = appletRouteServiceRpc.getAllAppletFunction(sysBrandId).getData();
        // The function list is fetched again on every call, so each origin id lookup in this class
        // also costs one route-service call. With three equities, add makes twelve such fetches in
        // its loop alone.
        for (AppletFunctionPO appletFunctionPo : appletFunctionPoList) {
            //判断url是否为空
            if (url == null){
                // The null check sits inside the loop, so with an empty list a null url still gets
                // "10" from the final return.
                return "10";
            }
            // The first function with an equal url decides the result, and later functions with
            // the same url are not read.
            if (url.equals(appletFunctionPo.getFunctionUrl())) {
                // Example: url "/pages/template01/coupon/main" matching a function whose modular
                // is "T001" gives "10", and any other modular gives "20".
                if ("T001".equals(appletFunctionPo.getModular())) {
                    return "10";
                } else
                    return "20";
            }
        }
        // Reached when no function url equals the given url.
        return "10";
    }

    /**
     * Unbinds a member's card code on the remote side, using the brand's stored card id. The
     * lookup filters by brand only and takes the first row. No template or a blank card id fails
     * before any remote call, and the remote response is returned unchanged.
     */
    @Override
    public ResponseData<String> unbindElectMemberCardByCode(Long brandId, String wechatElectronicCardCode) {
        // Both inputs are logged, the member's card code included.
        log.info("unbindElectMemberCardByCode method brandId:{},wechatElectronicCardCode:{}",brandId,wechatElectronicCardCode);
        MbrElectCardPOExample example = new MbrElectCardPOExample();
        MbrElectCardPOExample.Criteria criteria = example.createCriteria();
        // Only the brand filters here, while creation in addOrUpdateCrmMemberElectCard checks
        // company and brand together.
        criteria.andSysBrandIdEqualTo(brandId);
        List<MbrElectCardPO> mbrElectCardList = mbrElectCardPoMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(mbrElectCardList)){
            log.info("unbindElectMemberCardByCode method mbrElectCardList isEmpty");
            return new ResponseData(SysResponseEnum.FAILED.getCode(),"当前品牌没有设置电子会员卡卡套");
        }
        // The example sets no order, so when several rows match, which one comes first depends on
        // the mapper query.
        MbrElectCardPO mbrElectCardPO = mbrElectCardList.get(0);
        // isBlank treats null, empty and whitespace-only ids alike, so a template with no remote
        // card id stops here.
        if(StringUtils.isBlank(mbrElectCardPO.getCardId())){
            log.info("unbindElectMemberCardByCode method mbrElectCardPO.getCardId() isBlank");
            return new ResponseData(SysResponseEnum.FAILED.getCode(),"当前品牌电子会员卡卡套无效");
        }
        // The stored remote card id and the member's code go to the remote service together with
        // the brand.
        ResponseData<String> unactivateElectMemberCardRes = createMembersCardServiceRpc.unactivateElectMemberCard(brandId,mbrElectCardPO.getCardId(),wechatElectronicCardCode);
        return unactivateElectMemberCardRes;
    }
}
