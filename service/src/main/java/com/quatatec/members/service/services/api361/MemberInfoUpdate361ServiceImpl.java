/*
 * Applies online profile and level changes for a member across a company's brands.
 * updateOtherBrand finds the member by erpId under the requested brand, then for each brand
 * returned by getOtherBrands builds a fresh update request from the incoming fields, calls
 * updateMemberInfo361Online, and passes the same input to doInvokeExtend to write baby-birthday
 * extension values. batchUpdateLevelAllWay runs three stages on a BatchUpdateLevel361: the offline
 * base card, the per-brand online update and the search-index update. The list filled in the
 * online stage feeds the index stage, so those stages must run in that order. convertBirthday
 * reformats the extension dates.
 */
package com.quatatec.members.service.services.api361;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.constants.BandConstants;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.models.bo.BabyBirthdayInfo;
import com.quatatec.members.facade.service.api.MemberInfoApiService;
import com.quatatec.members.facade.service.api361.Brand361CommonService;
import com.quatatec.members.facade.service.api361.MemberInfoUpdate361Service;
import com.quatatec.members.facade.service.card.request.MemberInfoUpdateOtherBrandVO;
import com.quatatec.members.facade.service.inner.ExtendPropertyValueService;
import com.quatatec.members.facade.service.inner.MemberCardService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.BatchUpdateLevel361;
import com.quatatec.members.facade.vo.BatchUpdateLevel361VO;
import com.quatatec.members.facade.vo.UpdateLevelVO;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 线上修改会员信息服务
 **/

@RestController
public class MemberInfoUpdate361ServiceImpl implements MemberInfoUpdate361Service {

    private static final Logger log = LoggerFactory.getLogger(MemberInfoUpdate361ServiceImpl.class);

    /**
     * Supplies the company's brands that updateOtherBrand loops over, given the company id and the
     * requested brand id.
     */
    @Autowired
    private Brand361CommonService brand361CommonService;
    @Autowired
    private MemberInfoApiService memberInfoApiService;
    @Autowired
    private MemberInfoService memberInfoService;
    @Autowired
    private MemberCardService memberCardService;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Resolves service stores by stored id for the brands in BRAND_CODES, and by offline code
     * within a company for the rest.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    /**
     * Resolves a guide code to a staff record within a company, giving the staff id written as the
     * service guide.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    /**
     * Lists the offline extension properties of a company and brand. Their offline codes are
     * matched against the keys that doInvokeExtend puts in its map.
     */
    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;
    @Autowired
    private ExtendPropertyValueService extendPropertyValueService;

    /**
     * 更新其他品牌会员信息
     *
     * @param vo 传入信息
     * @return ResponseData
     */
    @Override
    public ResponseData<String> updateOtherBrand(@RequestBody @Valid MemberInfoUpdateOtherBrandVO vo) {
        log.info("MemberInfoUpdate361ServiceImpl updateOtherBrand vo : {}", JacksonUtil.bean2Json(vo));
        // This first lookup uses the brand given in the request. It supplies the company id used
        // to find the other brands and the reference open-card time compared inside the loop.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberInfoByErpIdAndBrandId(
                vo.getErpId(), vo.getSysBrandId());
        log.info("MemberInfoUpdate361ServiceImpl updateOtherBrand memberInfoModel:{}",
                JacksonUtil.bean2Json(memberInfoModel));
        if (memberInfoModel == null) {
            // With no member under the requested brand, a new ResponseData with no data is
            // returned and no other brand is touched.
            return new ResponseData<>();
        }
        // 获取其他品牌
        List<SysBrandPo> otherBrands = brand361CommonService.getOtherBrands(
                memberInfoModel.getSysCompanyId(), vo.getSysBrandId());
        log.info("MemberInfoUpdate361ServiceImpl updateOtherBrand otherBrands:{}", JSON.toJSONString(otherBrands));
        // 传入品牌下会员的开卡时间
        Date updateMemberInfoOpenCardTime = memberInfoModel.getOpenCardTime();

        // The index i is used only to number the iterations in the log line below.
        for (int i = 0; i < otherBrands.size(); i++) {
            SysBrandPo otherBrand = otherBrands.get(i);
            // The variable is reassigned for each brand, so everything below refers to the member
            // under otherBrand.
            memberInfoModel = memberInfoMapper.queryMemberInfoByErpIdAndBrandId(
                    vo.getErpId(), otherBrand.getSysBrandId());
            if (memberInfoModel == null) {
                log.info("MemberInfoUpdate361ServiceImpl updateOtherBrand memberInfoModel is null ErpId:{}, SysBrandId{}",
                        vo.getErpId(), otherBrand.getSysBrandId());
                // Brands with no member for this erpId are skipped and left unchanged.
                continue;
            }
            // A new request is built for each brand, so fields set only for one brand, such as
            // newPhone or the store and guide ids, never carry over into the next.
            MemberInfoUpdateRequestVO requestVO = new MemberInfoUpdateRequestVO();
            // The company id comes from the member found under otherBrand, not from the request.
            requestVO.setSysCompanyId(memberInfoModel.getSysCompanyId());
            // 品牌编码
            requestVO.setOfflineBrandCode(otherBrand.getBrandCode());
            // 品牌
            requestVO.setSysBrandId(otherBrand.getSysBrandId());
            requestVO.setErpid(vo.getErpId());
            // 不修改关系
            requestVO.setChangeRelations(false);
            // The current phone identifies the member. A new phone is sent only when it differs
            // from the stored one.
            requestVO.setPhone(memberInfoModel.getPhone());
            // Email, address, city, name, province, county, id card and remark are copied from the
            // request as given, including when they are null.
            requestVO.setNewEmail(vo.getEmail());
            requestVO.setNewAddress(vo.getAddress());
            // 手机号不同才填写
            if (!memberInfoModel.getPhone().equals(vo.getPhone())) {
                requestVO.setNewPhone(vo.getPhone());
            }
            if (StringUtils.isNotEmpty(vo.getBirthday())) {
                // 转换下时间
                String newBirthodayStr = vo.getBirthday().substring(0, 4) + "-" + vo.getBirthday().substring(4, 6) + "-" + vo.getBirthday().substring(6);
                // The input is read as yyyyMMdd: the first four characters are the year, the next
                // two the month, and the rest the day. For example "20200315" becomes
                // "2020-03-15".
                requestVO.setNewBirthday(newBirthodayStr);
            }
            requestVO.setNewCity(vo.getCity());
            requestVO.setNewName(vo.getName());
            requestVO.setNewProvince(vo.getProvince());
            requestVO.setNewCounty(vo.getCounty());
            // The card number is the one stored for the member under this brand, not the one from
            // the request.
            requestVO.setCardNo(memberInfoModel.getCardNo());
            requestVO.setNewIdCard(vo.getIdCard());
            requestVO.setNewRemark(vo.getRemark());
            if (StringUtils.isNotEmpty(vo.getGender())) {
                // Input "0" maps to "1", "1" to "2", and "3" stays "3". Any other value, including
                // "2", leaves the sex unchanged.
                switch (vo.getGender()) {
                    case "0":
                        requestVO.setNewSex("1");
                        break;
                    case "1":
                        requestVO.setNewSex("2");
                        break;
                    case "3":
                        requestVO.setNewSex("3");
                        break;
                }
            }
            // 361品牌下 服务门店和服务导购从原会员信息取
            if (Arrays.asList(BandConstants.BRAND_CODES).contains(otherBrand.getBrandCode())) {
                if (!Objects.isNull(memberInfoModel.getServiceStoreId())) {
                    // The stored service store id is resolved through the RPC, so the request
                    // carries both the store id and its offline code, unchanged from the member's
                    // current values.
                    SysStorePo sysStorePoResponseData = storeServiceRpc.getSysStoreById(memberInfoModel.getServiceStoreId()).getData();
                    requestVO.setServiceStoreId(sysStorePoResponseData.getSysStoreId());
                    requestVO.setNewServerStoreCode(sysStorePoResponseData.getSysStoreOfflineCode());
                }
                if (!Objects.isNull(memberInfoModel.getServiceGuideId())) {
                    // The stored guide id is reused directly, with no lookup.
                    requestVO.setServiceGuideStoreId(memberInfoModel.getServiceGuideId());
                }
            } else {
                // For other brands, the store code is applied only when it is given, the brand is
                // the master card, and the open-card times match.
                if (StringUtils.isNoneBlank(vo.getServiceStoreCode())
                        && Boolean.TRUE.equals(otherBrand.getMasterCard())
                        && updateMemberInfoOpenCardTime.compareTo(memberInfoModel.getOpenCardTime()) == 0) {
                    // The store is found by the request's code within the member's company. Its id
                    // is sent along with the code as given.
                    SysStorePo sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(vo.getServiceStoreCode(), memberInfoModel.getSysCompanyId()).getData();
                    requestVO.setServiceStoreId(sysStorePoResponseData.getSysStoreId());
                    requestVO.setNewServerStoreCode(vo.getServiceStoreCode());
                }
                // The guide code goes through the same three checks as the store code: it is
                // given, the brand is the master card, and the open-card times match.
                if (StringUtils.isNoneBlank(vo.getServiceGuideStoreCode())
                        && Boolean.TRUE.equals(otherBrand.getMasterCard())
                        && updateMemberInfoOpenCardTime.compareTo(memberInfoModel.getOpenCardTime()) == 0) {
                    // The guide code is resolved to a staff id within the member's company.
                    SysStaffPo staffInfoByCode = staffServiceRpc.getStaffInfoByCode(vo.getServiceGuideStoreCode(), memberInfoModel.getSysCompanyId()).getData();
                    requestVO.setServiceGuideStoreId(staffInfoByCode.getSysStaffId());
                }
            }
            log.info("MemberInfoUpdate361ServiceImpl updateOtherBrand updateOtherBrand 第{}次", i + 1);
            // The member update and the extension update run once per brand that has a member.
            memberInfoApiService.updateMemberInfo361Online(requestVO);
            //处理361扩展字段
            doInvokeExtend(vo, memberInfoModel);
        }
        // The reply is the same empty ResponseData whether every brand was updated or some were
        // skipped.
        return new ResponseData<>();
    }

    /**
     * This writes the baby-birthday extension values for one member, using the brand and company
     * of that member.
     */
    private void doInvokeExtend(@RequestBody @Valid MemberInfoUpdateOtherBrandVO vo, MemberInfoModel memberInfoModel) {

        //处理361的扩展信息
        if(StringUtils.isNotBlank(vo.getExtend())){
            // The extend field is JSON for BabyBirthdayInfo.
            BabyBirthdayInfo babyBirthdayInfo = JacksonUtil.json2Objs(vo.getExtend(), BabyBirthdayInfo.class);
            log.info("babyBirthdayInfo:{}",JacksonUtil.bean2Json(babyBirthdayInfo));
            // Keys are offline property codes, which are matched against propertyList below to
            // pick the values to write.
            Map<String, String> extendMap = new HashMap<>();
            // Each child group is added only if at least one of name, sex or date is non-blank.
            // Blank entries in an added group become null or blank values and are dropped below.
            if(!StrUtil.isAllBlank(babyBirthdayInfo.getBabyBirthday361OneName(),
                    babyBirthdayInfo.getBabyBirthday361OneSex(),
                    babyBirthdayInfo.getBabyBirthday361OneDate())){
                extendMap.put("babyBirthday361OneName", babyBirthdayInfo.getBabyBirthday361OneName());
                extendMap.put("babyBirthday361OneSex", babyBirthdayInfo.getBabyBirthday361OneSex());
                // The date goes through convertBirthday, so "20200315" is stored as "2020-03-15
                // 00:00:00" and a blank date becomes null.
                extendMap.put("babyBirthday361OneDate", convertBirthday(babyBirthdayInfo.getBabyBirthday361OneDate()));
            }
            if(!StrUtil.isAllBlank(babyBirthdayInfo.getBabyBirthday361TwoName(),
                    babyBirthdayInfo.getBabyBirthday361TwoSex(),
                    babyBirthdayInfo.getBabyBirthday361TwoDate())){
                extendMap.put("babyBirthday361TwoName", babyBirthdayInfo.getBabyBirthday361TwoName());
                extendMap.put("babyBirthday361TwoSex", babyBirthdayInfo.getBabyBirthday361TwoSex());
                extendMap.put("babyBirthday361TwoDate", convertBirthday(babyBirthdayInfo.getBabyBirthday361TwoDate()));
            }
            if(!StrUtil.isAllBlank(babyBirthdayInfo.getBabyBirthday361ThreeName(),
                    babyBirthdayInfo.getBabyBirthday361ThreeSex(),
                    babyBirthdayInfo.getBabyBirthday361ThreeDate())){
                extendMap.put("babyBirthday361ThreeName", babyBirthdayInfo.getBabyBirthday361ThreeName());
                extendMap.put("babyBirthday361ThreeSex", babyBirthdayInfo.getBabyBirthday361ThreeSex());
                extendMap.put("babyBirthday361ThreeDate", convertBirthday(babyBirthdayInfo.getBabyBirthday361ThreeDate()));
            }
            //没有线下扩展属性，不处理
            List<ExtendPropertyModel> propertyList = extendPropertyMapper.queryOfflinePropertyList(memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId());
            // When the member's company and brand define no offline extension properties, nothing
            // is written, even if the map has values.
            if(propertyList==null||propertyList.size()==0){
                return;
            }
            List<ExtendPropertyValueModel> list = new ArrayList<>();
            for(int j=0;j<propertyList.size();j++){
                ExtendPropertyModel model = propertyList.get(j);
                // Values are looked up by the offline code, but they are stored under the
                // property's own code.
                String value = extendMap.get(model.getOfflinePropertyCode());
                // Blank values are not written, so an empty field never clears an existing value.
                if(StringUtils.isNotBlank(value)){
                    ExtendPropertyValueModel valueModel = new ExtendPropertyValueModel();
                    valueModel.setPropertyCode(model.getPropertyCode());
                    valueModel.setPropertyValue(value);
                    valueModel.setMemberCode(memberInfoModel.getMemberCode());
                    list.add(valueModel);
                }
            }
            // If no property matched a non-blank value, the update service is not called.
            if(list.size()==0){
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // Brand and company come from the member being updated, so each brand in the loop
            // writes under its own scope.
            map.put("brandId", memberInfoModel.getBrandId());
            map.put("sysCompanyId", memberInfoModel.getSysCompanyId());
            // User id 0 and a fixed name are recorded as the operator of this change.
            map.put("userId", 0L);
            map.put("userName", "361亲属关系");
            extendPropertyValueService.updateExtendPropertyValueByMemberCode(list, map, false);
        }
    }

    /**
     * First the base card level is updated offline, using the brand id of the first brand member
     * level. Then each brand's member is updated online, and finally the search index is updated
     * using the member code of the first updated brand.
     */
    @Override
    public ResponseData<BatchUpdateLevel361VO> batchUpdateLevelAllWay(
            @RequestBody @Valid BatchUpdateLevel361 batchUpdateLevel361) {
        log.info("MemberInfoUpdate361ServiceImpl batchUpdateLevelAllWay batchUpdateLevel361 : {}", JSON.toJSONString(batchUpdateLevel361));
        BatchUpdateLevel361VO batchUpdateLevel361VO = new BatchUpdateLevel361VO();
        // Any RuntimeException from the three stages becomes a failed response with its message as
        // the reason.
        try {
            // 基卡的处理
            batchUpdateLevel361.updateSingleOffline(item ->
                    memberCardService.updateMemberLevelOffline361(item.getErpId(), item.getCardNo(), item.getPhone(),
                            item.getNewLevelCode(), item.getBrandMemberLevels().get(0).getBrandId()));

            // 集团的处理
            List<UpdateLevelVO> list = Lists.newArrayListWithCapacity(4);
            // Each brand is updated only if a member exists for the erpId there. Only updated
            // brands are added to the result list.
            batchUpdateLevel361.updateAllOnline(item -> {
                // The member is matched by the request's erpId and company id together with this
                // item's brand id.
                MemberInfoModel member = memberInfoService.findByErpId(batchUpdateLevel361.getErpId(),
                        batchUpdateLevel361.getCompanyId(), item.getBrandId());
                if (member == null) {
                    return;
                }
                UpdateLevelVO updateLevelVO = new UpdateLevelVO();
                // The old level id is taken before the update, so each result entry shows both the
                // old and the new level.
                updateLevelVO.setOriginLevelId(member.getLevelId());
                updateLevelVO.setCompanyId(member.getSysCompanyId());
                updateLevelVO.setBrandId(member.getBrandId());
                updateLevelVO.setMemberCode(member.getMemberCode());
                updateLevelVO.setCurrentLevelId(item.getNewLevelId());
                // The update uses the item's new level id together with the request-wide new level
                // code.
                memberInfoService.updateMemberLevelByMemberCode(member.getMemberCode(), item.getNewLevelId(), batchUpdateLevel361.getNewLevelCode());
                updateLevelVO.setOfflineSuccess(true);
                updateLevelVO.setSuccess(true);
                // Only brands whose update call returned without throwing are added, and they keep
                // the order in which updateAllOnline visits them.
                list.add(updateLevelVO);
            });
            // 集团更新es
            batchUpdateLevel361.updateEs(item ->
                    memberInfoService.updateMemberLevelToEs(list.get(0).getMemberCode(),
                            item.getFirstBrandNewLevelId(), item.getNewLevelCode(), item.getCompanyId(), item.getFirstBrandId()));
            // The list is set only after the index stage, so a failure in any stage leaves it
            // unset in the failed response.
            batchUpdateLevel361VO.setList(list);
        } catch (RuntimeException e) {
            // The full stack trace is logged, while only the message is returned to the caller.
            log.error(e.getMessage(), e);
            batchUpdateLevel361VO.setReason(e.getMessage());
            // The failed response wraps the VO carrying the reason, and its success flags stay
            // unset.
            return ResponseUtil.getFailedResponse(batchUpdateLevel361VO);
        }
        // The success flags are set only after all three stages complete.
        batchUpdateLevel361VO.setOfflineSuccess(true);
        batchUpdateLevel361VO.setSuccess(true);
        // The VO, with its per-brand list and both success flags set to true, is wrapped in a new
        // ResponseData.
        return new ResponseData<>(batchUpdateLevel361VO);
    }


    /**
     * This turns yyyyMMdd into "yyyy-MM-dd HH:mm:ss" with the time at 00:00:00. Blank input
     * returns null.
     */
    private String convertBirthday(String birthday) {
        // Blank input, including null, skips parsing and returns null.
        if (StringUtils.isNotBlank(birthday)) {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
            // this method can run on several request threads at once.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            // For example "20200315" is parsed as 15 March 2020 at midnight and formatted as
            // "2020-03-15 00:00:00".
            return DateUtil.format(DateUtil.parse(birthday, simpleDateFormat), "yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }


}
