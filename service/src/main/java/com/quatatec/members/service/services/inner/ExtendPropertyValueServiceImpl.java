/*
 * Reads and writes a member's extended property values and pushes the changes on to other systems.
 * The read path loads every column defined for a brand and lays the member's stored values over
 * them, so columns without a value still appear. The write path inserts or updates each value row
 * and copies a changed baby-birthday property into the member record. It can then build a JSON
 * payload for the offline channel and asks esMemberExtendService to save the member's search data.
 * For configured brands it also sends the full member profile through ledengServiceRpc.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.baisonBase.facade.models.mj.LedengMemberUpdateRequest;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.enums.ExtendOfflinePropertyEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.ESMemberExtendService;
import com.quatatec.members.facade.service.inner.ExtendPropertyValueService;
import com.quatatec.members.facade.service.inner.MqAsyncSendDataToOfflineService;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.MemberExtendPropertyValueVo;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.ExtendPropertyValueMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.commonutils.DateUtils;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ExtendPropertyValueServiceImpl implements ExtendPropertyValueService {

    private static final Logger log = LoggerFactory.getLogger(ExtendPropertyValueServiceImpl.class);

    @Autowired
    private ExtendPropertyValueMapper extendPropertyValueMapper;

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MqAsyncSendDataToOfflineService mqAsyncSendDataToOfflineService;

    @Autowired
    private ESMemberExtendService esMemberExtendService;

    /**
     * Comma-separated brand ids from the ledeng.sysBrandIList setting, which Spring splits and
     * converts to Long. Only brands in this list get the extra member update at the end of
     * updateExtendPropertyValueByMemberCode.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;

    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    /**
     * Returns one entry per column of the brand, not one per stored value. The column query is
     * filtered by brandId and status 0, and the member's values are merged onto those column
     * objects in place, matched by property code.
     */
    @Override
    public ResponseData<List<ExtendPropertyValueVO>> findExtendPropertyValueListByMemberCode(Long brandId, String memberCode) throws MemberException {
        log.info("enter ExtendPropertyValueServiceImpl findExtendPropertyValueListByMemberCode method !");
        //获取全部的列
        Map propertyMap = new HashMap();
        propertyMap.put("brandId", brandId);
        propertyMap.put("status", 0);
        List<ExtendPropertyValueVO> columnList = extendPropertyMapper.queryExtendPropertyColumnWithOutRelationProperty(propertyMap);
        //获取该会员所有扩展列的值
        Map map = new HashMap();
        map.put("brandId", brandId);
        map.put("memberCode", memberCode);
        List<ExtendPropertyValueVO> valueList = extendPropertyValueMapper.findExtendPropertyValueListByExtendIds(map);
        //填充扩展属性值
        columnList.stream().forEach(extendPropertyValueVO -> {
            valueList.stream().forEach(extendPropertyValueVo -> {
                if (extendPropertyValueVO.getPropertyCode().equals(extendPropertyValueVo.getPropertyCode())) {
                    BeanUtils.copyProperties(extendPropertyValueVo, extendPropertyValueVO);
                }
            });
            extendPropertyValueVO.setMemberCode(memberCode);
        });
        return ResponseUtil.getSuccessData(columnList);
    }

    /**
     * Expects all entries to belong to one member, because the member code of the first entry is
     * used for every lookup. The map must carry sysCompanyId and brandId as Long, plus userId and
     * userName for the audit fields. writeToOffline controls both the offline push and the
     * brand-specific sync.
     */
    @Override
    public ResponseData updateExtendPropertyValueByMemberCode(List<ExtendPropertyValueModel> list, Map map, boolean writeToOffline) {
        log.info("enter updateExtendPropertyValueByMemberCode method !");
        // An empty or null list returns a failure response before anything is written, saved or
        // pushed.
        if (CollectionUtils.isEmpty(list)) {
            return ResponseUtil.getFailedData(0, "当前会员不存在");
        }
        Long sysCompanyId = (Long) map.get("sysCompanyId");
        Long brandId = (Long) map.get("brandId");
        String memberCode = list.get(0).getMemberCode();
        list.stream().forEach(extendPropertyValueModel -> {
            String propertyCode = extendPropertyValueModel.getPropertyCode();
            // A missing property code aborts the whole call with MemberException, but entries
            // earlier in the list have already been passed to the mapper by then.
            if (propertyCode == null) {
                throw new MemberException("修改属性值失败");
            }
            if(extendPropertyValueModel.getPropertyValue() != null){
                // Removes every " 00:00:00" occurrence, so a date-time string sent for a day-only
                // property is stored as just its date part. Other text passes through unchanged.
                String extendValue = extendPropertyValueModel.getPropertyValue().replaceAll(" 00:00:00","");
                extendPropertyValueModel.setPropertyValue(extendValue);
            }
            Map param = new HashMap();
            param.put("propertyCode", propertyCode);
            param.put("memberCode", memberCode);
            // Whether a row exists decides insert versus update. With no row for this property
            // code and member, the entry is inserted with creation audit fields; otherwise it is
            // updated with modification audit fields. A mapper count below 1 is treated as
            // failure.
            ExtendPropertyValueModel valueModel = extendPropertyValueMapper.findPropertyValue(param);
            if (valueModel == null) {
                int result = addExtendPropertyValue(extendPropertyValueModel, map);
                if (result < 1) {
                    throw new MemberException("插入扩展属性值失败");
                }
            } else {
                int result = updateExtendPropertyValue(extendPropertyValueModel, map);
                if (result < 1) {
                    throw new MemberException("修改扩展属性值失败");
                }
                // 修改会员信息里的宝宝生日
                ExtendPropertyModel searchModel = new ExtendPropertyModel();
                searchModel.setBrandId(valueModel.getBrandId());
                searchModel.setPropertyCode(propertyCode);
                ExtendPropertyModel extendPropertyModel = extendPropertyMapper.queryOfflinePropertyByPropertyCode(searchModel);
                if (ExtendOfflinePropertyEnum.BABYBIRTHDAY.getCode().equals(extendPropertyModel.getOfflinePropertyCode())
                        && StringUtils.isNotBlank(extendPropertyValueModel.getPropertyValue())) {
                    // The value must be in yyyy-MM-dd form. The member record gets both the full
                    // date and a four-digit month-day string, with the two-digit month before the
                    // two-digit day.
                    Date babyBirthday = DateUtil.parse(extendPropertyValueModel.getPropertyValue(), "yyyy-MM-dd");
                    String babyBirthdayMd = DateUtil.format(babyBirthday, "MMdd");
                    MemberInfoModel babyBirthdayModel = new MemberInfoModel();
                    babyBirthdayModel.setBabyBirthday(babyBirthday);
                    babyBirthdayModel.setBabyBirthdayMd(babyBirthdayMd);
                    babyBirthdayModel.setMemberCode(memberCode);
                    memberInfoMapper.updateBabyBirthdayByMemberCode(babyBirthdayModel);
                }
            }
        });
        if (writeToOffline) {
            //查询是否存在需要下发的扩展属性
            ExtendPropertyValueModel offlineModel = new ExtendPropertyValueModel();
            offlineModel.setMemberCode(memberCode);
            // Reloads the member's values from storage after the writes above, so the payload
            // covers every property this query returns, not just those in the incoming list.
            List<ExtendPropertyValueVO> offlineList = extendPropertyValueMapper.findExtendPropertyValueListToWriteOfflineByMemberCode(offlineModel);
            log.info("查会员线下要写入线下的拓展属性:{}", JacksonUtil.bean2Json(offlineList));
            if (offlineList != null && offlineList.size() > 0) {
                // 根据会员编码得到会员信息
                MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(memberCode);
                log.info("根据会员编码得到的会员信息memberInfoModel" + JacksonUtil.bean2Json(memberInfoModel));

                // 调用同步到线下的接口
                MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
                memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
                memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
                memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
                JSONObject jsonObject = new JSONObject();
                // Builds a JSON object keyed by each property's offline code. Values of type "3"
                // have all dashes stripped and are left out when blank, while every other type is
                // put as is, including null. A repeated offline code keeps the last value.
                for(ExtendPropertyValueVO offlineVo : offlineList){
                    if("3".equals(offlineVo.getPropertyType())){
                        if(StringUtils.isNotBlank(offlineVo.getPropertyValue())){
                            jsonObject.put(offlineVo.getOfflinePropertyCode(),offlineVo.getPropertyValue().replaceAll("-",""));
                        }
                    }else{
                        jsonObject.put(offlineVo.getOfflinePropertyCode(), offlineVo.getPropertyValue());
                    }
                }
                memberInfoUpdateRequestVO.setExtend(jsonObject.toString());
                // 调用同步数据到线下
                log.info("调用同步线下接口asyncSendDataToOffline参数实体类:" + JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
                // Hands the payload to mqAsyncSendDataToOfflineService; its outcome is not checked
                // here.
                mqAsyncSendDataToOfflineService.asyncSendDataToOffline(memberInfoUpdateRequestVO);
            }
        }

        //保存ES扩展属性数据
        esMemberExtendService.asyncSaveEsMemberExtend(sysCompanyId, brandId, memberCode);

        //乐登特殊处理
        if (writeToOffline && CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(brandId)) {
            // Runs only when writeToOffline is set and the brand from the map is in the configured
            // list, and only after the search-data save. It rebuilds the member's whole profile,
            // not just the changed properties, and attaches the list returned by
            // queryMemberPropertyDefValues.
            MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberBasicInfo(memberCode);
            // A non-blank gender must parse as an integer, otherwise Integer.valueOf throws. A
            // blank gender and a null birthday are both sent as null.
            Integer gender = StringUtils.isNotBlank(memberInfoModel.getGender()) ? Integer.valueOf(memberInfoModel.getGender()) : null;
            String birthday = memberInfoModel.getBirthday() != null ? DateUtils.DateFormatString(memberInfoModel.getBirthday()) : null;
            //乐登更新请求参数
            LedengMemberUpdateRequest ledengMemberUpdateRequest = new LedengMemberUpdateRequest(memberInfoModel.getOfflineBrandCode(),
                    memberInfoModel.getCardNo(), memberInfoModel.getErpId(), memberInfoModel.getPhone(),
                    memberInfoModel.getName(), gender, birthday, memberInfoModel.getEmail(),
                    memberInfoModel.getServiceStoreCode(), memberInfoModel.getServiceGuideCode(), 1);
            ledengMemberUpdateRequest.setProvince(memberInfoModel.getProvince());
            ledengMemberUpdateRequest.setCity(memberInfoModel.getCity());
            ledengMemberUpdateRequest.setCounty(memberInfoModel.getCounty());
            ledengMemberUpdateRequest.setAddress(memberInfoModel.getAddress());
            List<MemberExtendPropertyValueVo> extendPropertyValueList = extendPropertyValueMapper.queryMemberPropertyDefValues(memberInfoModel.getMemberCode());
            ledengMemberUpdateRequest.setExtendPropertyValueList(extendPropertyValueList);
            //乐登更新会员接口
            log.info("更新会员资料同步乐登:{}",JacksonUtil.bean2Json(ledengMemberUpdateRequest));
            ledengServiceRpc.updateMember(ledengMemberUpdateRequest);
        }
        // Success always carries 1, whatever the number of entries written.
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * Fills the brand, company and creator audit fields from the map, with the current time as the
     * create date, directly on the caller's model. Returns the mapper's insert count.
     */
    private int addExtendPropertyValue(ExtendPropertyValueModel extendPropertyValueModel, Map map) {
        extendPropertyValueModel.setBrandId((Long) map.get("brandId"));
        extendPropertyValueModel.setSysCompanyId((Long) map.get("sysCompanyId"));
        extendPropertyValueModel.setCreateUserId((Long) map.get("userId"));
        extendPropertyValueModel.setCreateUserName((String) map.get("userName"));
        extendPropertyValueModel.setCreateDate(new Date());
        return extendPropertyValueMapper.addExtendPropertyValue(extendPropertyValueModel);
    }

    /**
     * Sets the modifier audit fields and company from the map and returns the mapper's update
     * count. Unlike the insert path, it leaves brandId as it already is in the model.
     */
    private int updateExtendPropertyValue(ExtendPropertyValueModel extendPropertyValueModel, Map map) {
        extendPropertyValueModel.setModifiedUserId((Long) map.get("userId"));
        extendPropertyValueModel.setModifiedUserName((String) map.get("userName"));
        extendPropertyValueModel.setModifiedDate(new Date());
        extendPropertyValueModel.setSysCompanyId((Long) map.get("sysCompanyId"));
        return extendPropertyValueMapper.updateExtendPropertyValue(extendPropertyValueModel);
    }

}
