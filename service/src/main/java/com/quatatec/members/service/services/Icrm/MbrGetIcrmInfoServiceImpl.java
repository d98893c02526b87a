/*
 * Looks up members in the middle platform by ERP id, phone or WeChat unionId and returns one
 * record, picked by brand code and mapped into an MbrIcrmInfoVo. A second entry point asks an RPC
 * service whether a store code is a Demogic store. getIcrmMbrInfo parses the JSON request,
 * validates it with isMbrParamBlank and queries Api361Service. getSuccessData then picks the
 * member through getInfoModel, and getListMbrIcrmInfoResponseData copies its fields. One
 * ResponseData starts as a failure and is passed down, so validation can set its message and the
 * mapping step can turn it into a success. Every other failure path returns a new failure object
 * instead.
 */
package com.quatatec.members.service.services.Icrm;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.Icrm.MbrGetIcrmInfoService;
import com.quatatec.members.facade.service.api361.Api361Service;
import com.quatatec.members.facade.vo.MbrIcrmInfoVo;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.thirddock.model.vo.mogic.Demogic361ConfigQueryRequestVo;
import com.quatatec.thirddock.service.rpc.demogic.Demogic361ServiceRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrGetIcrmInfoServiceImpl implements MbrGetIcrmInfoService {

    private static final Logger log = LoggerFactory.getLogger(MbrGetIcrmInfoServiceImpl.class);

    @Autowired
    Api361Service api361Service;
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    //标记中台请求list
    private static final String BRAND_CODE_LIST = "361LIST";
    //标记中台请求DZ
    public static final String BRAND_CODE_DZ = "361DZ";
    //标记中台请求ET
    public static final String BRAND_CODE_ET = "361ET";
    //标记中台请求CQ
    public static final String BRAND_CODE_CQ = "361CQ";
    @Autowired
    private Demogic361ServiceRpc demogic361ServiceRpc;

    /**
     * 1.根据erpId、手机号、微信unionId 查询会员
     * 2.根据品牌code取出对应的会员信息
     */
    @Override
    public ResponseData<MbrIcrmInfoVo> getIcrmMbrInfo(String jsonStr, Long corpId) {
        log.info("MbrGetIcrmInfoServiceImpl getIcrmMbrInfo param : {}", jsonStr);

        // Starts as a failure carrying the default empty-result message, so when validation
        // rejects the input only the message has to be replaced.
        ResponseData<MbrIcrmInfoVo> responseData = getFailData();
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        String brandCode = jsonObject.getString("brandCode");
        String erpId = jsonObject.getString("erpId");
        String phone = jsonObject.getString("phone");
        String wxUnionId = jsonObject.getString("wxUnionId");
        //返回前端所需数据实体
        MbrIcrmInfoVo icrmVo = new MbrIcrmInfoVo();

        // The identifier check runs before the brand code check, so a request missing both reports
        // only the identifier message. Passing this check also guarantees that brandCode is
        // non-null for the switch in getSuccessData.
        if (isMbrParamBlank(responseData, brandCode, erpId, phone, wxUnionId)) {
            return responseData;
        }
        //调中台的接口，查询会员信息
        ResponseData<List<MemberInfoModel>> listResponseData = api361Service.queryMembersMultiparameter(corpId, erpId, phone, wxUnionId);
        List<MemberInfoModel> memberInfoModelList = listResponseData.getData();

        if (CollectionUtils.isNotEmpty(memberInfoModelList)) {
            // This can still yield a failure when no member carries the requested brand code or
            // when the brand code is unknown.
            responseData = getSuccessData(responseData, brandCode, memberInfoModelList, icrmVo);

            log.info("result:{}", JacksonUtil.bean2Json(responseData));
            return responseData;
        }

        return getFailData();
    }

    /**
     * 判断门店是否是demogic门店
     *
     * @param storeCode
     * @return
     */
    @Override
    public Boolean isDemogic(String storeCode) {
        // Returns the RPC's data as is, so the result is null, not false, when the RPC response
        // carries no data.
        Demogic361ConfigQueryRequestVo demogic361ConfigQueryRequestVo = new Demogic361ConfigQueryRequestVo();
        demogic361ConfigQueryRequestVo.setStoreCode(storeCode);
        ResponseData<Boolean> demogicStore = demogic361ServiceRpc.isDemogicStore(demogic361ConfigQueryRequestVo);
        return demogicStore.getData();
    }

    /**
     * 会员list类型值，属性值封装
     *
     * @param responseData
     * @param icrmVo
     * @param memberInfoModel
     * @return
     */
    private ResponseData<MbrIcrmInfoVo> getListMbrIcrmInfoResponseData(ResponseData responseData, MbrIcrmInfoVo icrmVo, MemberInfoModel memberInfoModel) {

        // Null means getInfoModel found no member for the brand. A new failure response is
        // returned and icrmVo stays unfilled.
        if (memberInfoModel == null) {
            return getFailData();
        }
        //获取返回的会员属性值
        icrmVo.setMemberCode(memberInfoModel.getMemberCode());
        icrmVo.setName(memberInfoModel.getName());
        icrmVo.setPhone(memberInfoModel.getPhone());
        icrmVo.setIdCard(memberInfoModel.getIdCard());
        // The model's gender is exposed under the name sex.
        icrmVo.setSex(memberInfoModel.getGender());
        // Objects.toString keeps a null birthday as a null field. The same applies to
        // countIntegral below.
        icrmVo.setBirthday(Objects.toString(memberInfoModel.getBirthday(), null));
        icrmVo.setProvince(memberInfoModel.getProvince());
        icrmVo.setCity(memberInfoModel.getCity());
        icrmVo.setCounty(memberInfoModel.getCounty());
        icrmVo.setLevelName(memberInfoModel.getLevelName());
        icrmVo.setLevelCode(memberInfoModel.getLevelCode());
        icrmVo.setCountIntegral(Objects.toString(memberInfoModel.getCountIntegral(), null));
        icrmVo.setCardNo(memberInfoModel.getCardNo());
        icrmVo.setErpId(memberInfoModel.getErpId());
        icrmVo.setServiceStoreCode(memberInfoModel.getServiceStoreCode());
        icrmVo.setServiceGuideCode(memberInfoModel.getServiceGuideCode());
        icrmVo.setOpenCardStoreCode(memberInfoModel.getOpenCardStoreCode());
        icrmVo.setOpenCardGuideCode(memberInfoModel.getOpenCardGuideCode());
        icrmVo.setOpenCardTime(memberInfoModel.getOpenCardTime());
        icrmVo.setCompanyFriend(memberInfoModel.getCompanyFriend());
        icrmVo.setOfflineLevelCode(memberInfoModel.getOfflineLevelCode());


        // Overwrites the failure code and message that the response was created with in
        // getIcrmMbrInfo.
        responseData.setData(icrmVo);
        setSuccessData(responseData);
        return responseData;
    }

    /**
     * 判断传入的参数，是否都为空串,都为空串或品牌code为空,返回错误信息
     *
     * @param responseData
     * @param brandCode
     * @param erpId
     * @param phone
     * @param wxUnionId
     * @return
     */
    private boolean isMbrParamBlank(ResponseData responseData, String brandCode, String erpId, String phone, String wxUnionId) {
        // isBlank treats null, empty and whitespace-only strings alike, so a phone made of spaces,
        // with the other two absent, is rejected.
        if ((StringUtils.isBlank(erpId) && StringUtils.isBlank(phone) && StringUtils.isBlank(wxUnionId))) {
            responseData.setMessage("会员erpId,phone,wxUnionId 不能全为空");
            return true;
        }
        if (StringUtils.isBlank(brandCode)) {
            responseData.setMessage("品牌Code不能为空");
            return true;
        }
        return false;
    }

    /**
     * 获取失败信息返回值
     *
     * @return
     */
    private static ResponseData getFailData() {
        ResponseData responseData = new ResponseData();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        responseData.setMessage("查询会员为空");
        return responseData;
    }

    /**
     * 设置成功信息返回值
     *
     * @param responseData
     */
    private static void setSuccessData(ResponseData responseData) {
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
    }

    /**
     * 根据品牌code组装返回数据
     *
     * @param responseData
     * @param brandCode
     * @param memberInfoModelList
     * @param icrmVo
     * @return
     */
    private ResponseData<MbrIcrmInfoVo> getSuccessData(ResponseData responseData, String brandCode, List<MemberInfoModel> memberInfoModelList, MbrIcrmInfoVo icrmVo) {
        // Matching is exact and case sensitive, so "361dz" falls to default. 361LIST prefers the
        // DZ member and falls back to ET, never CQ. With only ET and CQ members the ET one is
        // returned, and with neither DZ nor ET the result is a failure.
        switch (brandCode) {
            case BRAND_CODE_LIST:
                // orElseGet is lazy, so the ET filtering runs only when no DZ member exists.
                return getListMbrIcrmInfoResponseData(responseData, icrmVo, Optional.ofNullable(getInfoModel(memberInfoModelList, BRAND_CODE_DZ)).orElseGet(() -> getInfoModel(memberInfoModelList, BRAND_CODE_ET)));
            case BRAND_CODE_DZ:
                return getListMbrIcrmInfoResponseData(responseData, icrmVo, getInfoModel(memberInfoModelList, BRAND_CODE_DZ));
            case BRAND_CODE_ET:
                return getListMbrIcrmInfoResponseData(responseData, icrmVo, getInfoModel(memberInfoModelList, BRAND_CODE_ET));
            case BRAND_CODE_CQ:
                return getListMbrIcrmInfoResponseData(responseData, icrmVo, getInfoModel(memberInfoModelList, BRAND_CODE_CQ));
            default:
                log.error("外部系统传入品牌code错误！");
                return getFailData();
        }
    }

    /**
     * 根据brandCode取出会员数据
     *
     * @param memberInfoModelList
     * @param brandCode
     * @return
     */
    private MemberInfoModel getInfoModel(List<MemberInfoModel> memberInfoModelList, String brandCode) {
        // Calling equals on brandCode means a member with a null offline brand code simply never
        // matches, instead of throwing.
        List<MemberInfoModel> list = memberInfoModelList.stream()
                .filter(infoModel -> brandCode.equals(infoModel.getOfflineBrandCode()))
                .collect(Collectors.toList());
        // Double negative: null is returned when no member matched.
        if (!CollectionUtils.isNotEmpty(list)) {
            return null;
        }
        // When several members share the brand code, the first in the service's list order wins.
        // The cast is needed because CollectionUtils.get returns Object.
        return (MemberInfoModel) CollectionUtils.get(list, 0);
    }

}
