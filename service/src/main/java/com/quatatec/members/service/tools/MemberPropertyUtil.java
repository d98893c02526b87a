/*
 * Applies a member's custom property entries and checks them against the brand's active property
 * definitions loaded through ExtendPropertyMapper. memberProperty drops blank entries and codes
 * the brand does not define, then sorts the rest: base entries are copied onto fields of the
 * caller's MemberInfoModel by dealBaseProperty, and extended entries are upserted as per-member
 * value rows by dealExtendProperty. After that it can write the member row, send the member's
 * offline-bound values to the message service, and request an asynchronous extend save.
 * checkExtendProperty validates dates, single or multiple choices and option names, and returns
 * the first failure it finds.
 */
package com.quatatec.members.service.tools;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.enums.BasePropertyEnum;
import com.quatatec.members.facade.enums.ExtendOfflinePropertyEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.ESMemberExtendService;
import com.quatatec.members.facade.service.inner.MqAsyncSendDataToOfflineService;
import com.quatatec.members.facade.vo.ExtendPropertySingleVO;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.ExtendPropertyValueMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.utils.responseinfo.ResponseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MemberPropertyUtil {

    private static final Logger log = LoggerFactory.getLogger(MemberPropertyUtil.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private ExtendPropertyValueMapper extendPropertyValueMapper;

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    @Autowired
    private ESMemberExtendService esMemberExtendService;

    /**
     * Used only when memberProperty is called with isOffLine set.
     */
    @Autowired
    private MqAsyncSendDataToOfflineService mqAsyncSendDataToOfflineService;

   /**
    * Mutates its inputs: unset defType and propertyType are filled in on the entries, and base
    * fields are written onto memberInfoModel. isOpenCard controls whether the member row is
    * updated, and isOffLine controls whether an offline sync message is sent. Exceptions from the
    * mappers and services propagate to the caller.
    */
   public void memberProperty(List<ExtendPropertySingleVO> extendPropertyList, MemberInfoModel memberInfoModel,boolean isOpenCard,boolean isOffLine) throws Exception {

        log.info("361自定义字段，会员信息memberInfoModel"+JacksonUtil.bean2Json(memberInfoModel));
        log.info("361自定义字段，自定义字段信息extendPropertyList"+JacksonUtil.bean2Json(extendPropertyList));

        // A null or empty list returns before any query, so nothing is persisted, synced or saved.
        if (CollectionUtils.isEmpty(extendPropertyList)) return;

        //过滤propertyCode或propertyValue为空的对象数据
        List<ExtendPropertySingleVO>  list = extendPropertyList.stream().filter(
                item -> StringUtils.isNotBlank(item.getPropertyCode()) &&
                        StringUtils.isNotBlank(item.getPropertyValue())
        ).collect(Collectors.toList());


        //扩展字段集合
        List<ExtendPropertySingleVO> extendPropertySingleVOList = new ArrayList<>();

        //校验自定义字段PropertyCode是否属于本账号集团品牌下的自定义字段propertyCode
        ExtendPropertyModel extendPropertyModelParam = new ExtendPropertyModel();
        // Only definitions of this company and brand whose status is "0" are loaded.
        extendPropertyModelParam.setSysCompanyId(memberInfoModel.getSysCompanyId());
        extendPropertyModelParam.setBrandId(memberInfoModel.getBrandId());
        extendPropertyModelParam.setStatus("0");

        List<ExtendPropertyModel> extendPropertyModels = extendPropertyMapper.findAll(extendPropertyModelParam);
        // Keyed by property code; Collectors.toMap throws IllegalStateException if two loaded
        // definitions share a code.
        Map<String,ExtendPropertyModel> extendPropertyMap = extendPropertyModels.stream().collect(Collectors.toMap(ExtendPropertyModel::getPropertyCode, Function.identity()));

        // The map is built before this check, but an empty list only produces an empty map, so the
        // order is harmless.
        if (CollectionUtils.isEmpty(extendPropertyModels)){
            return;
        }

        //品牌下所有自定义字段propertyCode
        List<String> propertyCodeList = extendPropertyModels.stream().map(item-> item.getPropertyCode()).collect(Collectors.toList());

        //筛选出属于define_property里面propertyCode的自定义字段，剔除不属于品牌的自定义字段入参
        List<ExtendPropertySingleVO>  filterList = list.stream().filter(
                item -> propertyCodeList.contains(item.getPropertyCode())
        ).collect(Collectors.toList());

        // filterList keeps only codes present in extendPropertyMap, so every entry here has a
        // definition.
        for (ExtendPropertySingleVO extendPropertySingleVO : filterList) {

            // A defType already set by the caller is kept as is; only null defType is classified
            // here.
            if (extendPropertySingleVO.getDefType() == null && StringUtils.isNotBlank(extendPropertySingleVO.getPropertyCode())){

                String propertyCode = extendPropertySingleVO.getPropertyCode();
                // Matching is by prefix, so any code that begins with one of these base codes is
                // treated as a base field.
                if (propertyCode.startsWith(BasePropertyEnum.NAME.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.BIRTHDAY.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.PROVINCE.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.CITY.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.COUNTY.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.ADDRESSES.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.GENDER.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.EMAIL.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.PHONE.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.SERVICE_STORE.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.SERVICE_GUIDE.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.LEVEL.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.INTEGRAL.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.OPENCARD_STORE.getCode()) ||
                    propertyCode.startsWith(BasePropertyEnum.OPENCARDDATE.getCode())
                ){
                    // defType 1 marks a base field applied to memberInfoModel; 2 marks an extended
                    // value stored as its own row. Entries with any other preset defType match
                    // neither branch below and are skipped.
                    extendPropertySingleVO.setDefType(1);
                }else{
                    extendPropertySingleVO.setDefType(2);
                }

                ExtendPropertyModel extendPropertyModel = extendPropertyMap.get(propertyCode);
                if (null != extendPropertyModel) {
                    extendPropertySingleVO.setPropertyType(extendPropertyModel.getPropertyType());
                }
            }

            //处理基础自定义字段
            if (extendPropertySingleVO.getDefType().equals(1)) {

                // Each base entry overwrites the matching model field, so when the same code
                // appears twice, the later entry in filterList wins.
                dealBaseProperty(filterList, memberInfoModel, extendPropertySingleVO);

            }else if (extendPropertySingleVO.getDefType().equals(2)) {
                // Every extended entry is stored, and a baby-birthday entry also sets two fields
                // on the member model.
                extendPropertySingleVOList.add(extendPropertySingleVO);
                // Selection uses the offline property code, not the property code. For example
                // "2020-03-15" gives babyBirthday 2020-03-15 and babyBirthdayMd "0315".
                if (ExtendOfflinePropertyEnum.BABYBIRTHDAY.getCode().equals(extendPropertySingleVO.getOfflinePropertyCode()) &&
                   StringUtils.isNotBlank(extendPropertySingleVO.getPropertyValue())
                ){

                    Date babyBirthday = DateUtil.parse(extendPropertySingleVO.getPropertyValue(), "yyyy-MM-dd");
                    String babyBirthdayMd  = DateUtil.format(babyBirthday,"MMdd");
                    memberInfoModel.setBabyBirthday(babyBirthday);
                    memberInfoModel.setBabyBirthdayMd(babyBirthdayMd);

                }
            }
        }

        log.info("打印包含基础自定义字段的会员信息:{}", JacksonUtil.bean2Json(memberInfoModel));
        //处理扩展类型字段
        dealExtendProperty(memberInfoModel, extendPropertySingleVOList);
        //如果是开卡，修改会员信息
        if (isOpenCard) {
            // Only on card opening is the member row written here; otherwise the base fields set
            // on memberInfoModel are not persisted by this method.
            memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModel);
        }
        if (isOffLine) {
            //如果是线上修改成功 ，需要同步线下
            ExtendPropertyValueModel offlineModel = new ExtendPropertyValueModel();
            offlineModel.setMemberCode(memberInfoModel.getMemberCode());
            // The query runs after dealExtendProperty, so rows inserted or updated in this call
            // are included in the offline payload.
            List<ExtendPropertyValueVO> offlineList = extendPropertyValueMapper.findExtendPropertyValueListToWriteOfflineByMemberCode(offlineModel);
            log.info("查会员线下要写入线下的拓展属性:{}",JacksonUtil.bean2Json(offlineList));
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
            JSONObject jsonObject = new JSONObject();
            for (ExtendPropertyValueVO offlineVo : offlineList) {
                // Type "3" values are the dates checked by checkExtendProperty; hyphens are
                // removed, so "2020-03-15" is sent as "20200315". Blank dates are left out, while
                // other types are put even when blank.
                if ("3".equals(offlineVo.getPropertyType())) {
                    if (StringUtils.isNotBlank(offlineVo.getPropertyValue())) {
                        jsonObject.put(offlineVo.getOfflinePropertyCode(), offlineVo.getPropertyValue().replaceAll("-", ""));
                    }
                } else {
                    jsonObject.put(offlineVo.getOfflinePropertyCode(), offlineVo.getPropertyValue());
                }
            }
            // The payload is keyed by offline property code, so two rows with the same offline
            // code leave only the later value.
            memberInfoUpdateRequestVO.setExtend(jsonObject.toString());
            log.info("自定义字段调用同步线下接口asyncSendDataToOffline参数实体类:" + JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
            mqAsyncSendDataToOfflineService.asyncSendDataToOffline(memberInfoUpdateRequestVO);
        }
        //扩展
        esMemberExtendService.asyncSaveEsMemberExtend(memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId(),memberInfoModel.getMemberCode());
    }

    /**
     * 基础自定义属性
     *
     * @param list
     * @param memberInfoModel
     * @param extendPropertySingleVO
     */
    private void dealBaseProperty(List<ExtendPropertySingleVO> list, MemberInfoModel memberInfoModel, ExtendPropertySingleVO extendPropertySingleVO) {
        // The enum is looked up from the whole code, while classification above used prefixes. A
        // code with no branch here, such as PROVINCE, CITY, COUNTY, LEVEL, INTEGRAL or
        // OPENCARDDATE, leaves the model unchanged. The list parameter is used only in the
        // birthday error log.
        BasePropertyEnum basePropertyEnum = BasePropertyEnum.getBasePropertyEnum(extendPropertySingleVO.getPropertyCode());
        if (basePropertyEnum == BasePropertyEnum.GENDER) {
            memberInfoModel.setGender(extendPropertySingleVO.getPropertyValue());
            // Only "1" and "2" are kept; any other value, such as "0", is stored as "3", replacing
            // the raw value set just above.
            switch (extendPropertySingleVO.getPropertyValue()) {
                case "1":
                    memberInfoModel.setGender("1");
                    break;
                case "2":
                    memberInfoModel.setGender("2");
                    break;
                default:
                    memberInfoModel.setGender("3");
                    break;
            }
            return;
        } else if (basePropertyEnum == BasePropertyEnum.NAME) {
            memberInfoModel.setName(extendPropertySingleVO.getPropertyValue());
            return;
        } else if (basePropertyEnum == BasePropertyEnum.PHONE) {
            memberInfoModel.setPhone(extendPropertySingleVO.getPropertyValue());
            return;
        } else if (basePropertyEnum == BasePropertyEnum.BIRTHDAY) {
            if (StringUtils.isNotBlank(extendPropertySingleVO.getPropertyValue())) {
                // SimpleDateFormat is lenient by default, so "2020-13-01" parses as 2021-01-01. A
                // parse failure is logged and leaves birthday and birthdayMd unchanged.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    memberInfoModel.setBirthday(simpleDateFormat.parse(extendPropertySingleVO.getPropertyValue()));
                    memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
                } catch (ParseException e) {
                    log.error("日期格式有误:{}", JacksonUtil.bean2Json(list), e);
                }
            }
            return;
        } else if (basePropertyEnum == BasePropertyEnum.ADDRESSES) {
            if (StringUtils.isNotBlank(extendPropertySingleVO.getPropertyValue())) {
                // The value is a JSON object read for province, city, county and address; a
                // missing key sets that field to null.
                Map map = JacksonUtil.json2Map(extendPropertySingleVO.getPropertyValue());
                if (map != null) {
                    memberInfoModel.setProvince((String) map.get("province"));
                    memberInfoModel.setCity((String) map.get("city"));
                    memberInfoModel.setCounty((String) map.get("county"));
                    memberInfoModel.setAddress((String) map.get("address"));
                }

            }
            return;
        } else if (basePropertyEnum == BasePropertyEnum.EMAIL) {
            // A blank value clears the email to null. A non-blank extraInfo that is not an integer
            // throws NumberFormatException, which is not caught here and ends memberProperty.
            memberInfoModel.setEmail(StringUtil.isNotBlank(extendPropertySingleVO.getPropertyValue()) ? extendPropertySingleVO.getPropertyValue() : null);
            memberInfoModel.setEmailStatus(StringUtil.isNotBlank(extendPropertySingleVO.getExtraInfo()) ? Integer.parseInt(extendPropertySingleVO.getExtraInfo()) : null);
            return;
        } else if (basePropertyEnum == BasePropertyEnum.OPENCARD_STORE) {
            // extraInfo carries the store id. Entries with status "1" are ignored, and an
            // unparsable id is only logged, so the model keeps its previous store and scene.
            if (!"1".equals(extendPropertySingleVO.getStatus()) && StringUtils.isNotBlank(extendPropertySingleVO.getExtraInfo())) {
                try {
                    Long openCardStoreId = Long.parseLong(extendPropertySingleVO.getExtraInfo());
                    memberInfoModel.setOpenCardStoreId(openCardStoreId);
                    memberInfoModel.setOpenCardScene(OpenCardSceneEnum.SELF_CHOOSE.getCode());
                } catch (Exception e) {
                    log.error("开卡门店", e);
                }
            }
            return;
        } else if (basePropertyEnum == BasePropertyEnum.SERVICE_GUIDE) {
            // extraInfo carries the guide id; an unparsable id is logged and the previous value is
            // kept.
            if (StringUtils.isNotBlank(extendPropertySingleVO.getExtraInfo())) {
                try {
                    Long serviceGuideId = Long.parseLong(extendPropertySingleVO.getExtraInfo());
                    memberInfoModel.setServiceGuideId(serviceGuideId);
                } catch (Exception e) {
                    log.error("服务导购", e);
                }
            }
            return;
        } else if (basePropertyEnum == BasePropertyEnum.SERVICE_STORE) {
            // extraInfo carries the store id; an unparsable id is logged and the previous value is
            // kept.
            if (StringUtils.isNotBlank(extendPropertySingleVO.getExtraInfo())) {
                try {
                    Long serviceStoreId = Long.parseLong(extendPropertySingleVO.getExtraInfo());
                    memberInfoModel.setServiceStoreId(serviceStoreId);
                } catch (Exception e) {
                    log.error("服务门店", e);
                }
            }
            return;
        }

    }

    /**
     * 处理扩展类型字段
     *
     * @param memberInfoModel
     * @param extendPropertySingleVOList
     */
    private void dealExtendProperty(MemberInfoModel memberInfoModel, List<ExtendPropertySingleVO> extendPropertySingleVOList) {

        // Splits the extended entries into updates for codes the member already has rows for and
        // one batch insert for the rest. For example, if A and B are submitted and the member
        // already has A, then A is updated and B is inserted.
        List<ExtendPropertySingleVO> extendPropertybatchInsertList = new ArrayList<>();
        //待处理的对象有值
        if (extendPropertySingleVOList.size() > 0) {
            List<String> propertyCodeList = extendPropertySingleVOList.stream().map(x -> x.getPropertyCode()).collect(Collectors.toList());

            //查询当前创建会员的业务数据表中的自定义属性
            List<ExtendPropertyValueModel> propertyValueModelList = extendPropertyValueMapper.queryMemberPropertyValues(memberInfoModel.getMemberCode(), propertyCodeList);
            //当前会员拥有自定义对象
            if (propertyValueModelList != null && propertyValueModelList.size() > 0) {
                //存储当前会员拥有的自定义属性的propertyCode
                List<String> currentList = propertyValueModelList.stream().map(y -> {
                    return y.getPropertyCode();
                }).collect(Collectors.toList());

                // Updates are issued one call per entry, each matched by member code, property
                // code and company id.
                for (ExtendPropertySingleVO singleVO : extendPropertySingleVOList) {
                    //如果存在，走更新的流程
                    if (currentList.contains(singleVO.getPropertyCode())) {
                        ExtendPropertyValueModel extendPropertyValueModel = new ExtendPropertyValueModel();
                        extendPropertyValueModel.setMemberCode(memberInfoModel.getMemberCode());
                        extendPropertyValueModel.setPropertyCode(singleVO.getPropertyCode());
                        extendPropertyValueModel.setPropertyValue(singleVO.getPropertyValue());
                        extendPropertyValueModel.setSysCompanyId(memberInfoModel.getSysCompanyId());

                        extendPropertyValueMapper.updateExtendPropertyValue(extendPropertyValueModel);
                    }else{
                        extendPropertybatchInsertList.add(singleVO);
                    }
                }

            }else{
                // The member has no rows for these codes, so every entry is inserted.
                extendPropertybatchInsertList.addAll(extendPropertySingleVOList);
            }
        }

        // The insert runs only when there is something to add; with an empty input list neither
        // mapper write runs.
        if (extendPropertybatchInsertList.size() > 0){
            List<ExtendPropertyValueModel> recordList = new ArrayList<>();
            for (ExtendPropertySingleVO singleVO : extendPropertybatchInsertList) {
                ExtendPropertyValueModel insertModel = new ExtendPropertyValueModel();
                insertModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
                insertModel.setBrandId(memberInfoModel.getBrandId());
                insertModel.setMemberCode(memberInfoModel.getMemberCode());
                insertModel.setPropertyCode(singleVO.getPropertyCode());
                insertModel.setPropertyValue(singleVO.getPropertyValue());
                // Each record gets its own timestamp, used for both the creation and modification
                // dates.
                Date date = new Date();
                insertModel.setCreateDate(date);
                insertModel.setModifiedDate(date);
                insertModel.setValid(1);
                recordList.add(insertModel);
            }
            extendPropertyValueMapper.insertMemberPropertyValues(recordList);
        }

        log.info("361自定义字段，扩展类型字段集合：" + JacksonUtil.bean2Json(extendPropertySingleVOList) + "需要新增扩展字段集合：" + JacksonUtil.bean2Json(extendPropertybatchInsertList));

    }

    /**
     * 校验extendPropertyList
     * 1.判断code是否属于当前用户品牌
     * 2.判断值是否在自定义字段集合中选中
     * 3.判断时间
     * @param extendPropertyList
     * @param memberInfoModel
     * @return
     */
    public ResponseData checkExtendProperty(List<ExtendPropertySingleVO> extendPropertyList,MemberInfoModel memberInfoModel){
        // Returns at the first invalid entry and does not collect all errors. For date-type
        // entries it also rewrites the value in place by stripping " 00:00:00".
        log.info("361自定义字段extendPropertyList:{}",JacksonUtil.bean2Json(extendPropertyList));
        // A null or empty list counts as valid.
        if (CollectionUtils.isEmpty(extendPropertyList)) return ResponseUtil.getSuccessData(null);
        //校验自定义字段PropertyCode是否属于本账号集团品牌下的自定义字段propertyCode
        ExtendPropertyModel extendPropertyModelParam = new ExtendPropertyModel();
        extendPropertyModelParam.setSysCompanyId(memberInfoModel.getSysCompanyId());
        extendPropertyModelParam.setBrandId(memberInfoModel.getBrandId());
        extendPropertyModelParam.setStatus("0");
        List<ExtendPropertyModel> extendPropertyModels = extendPropertyMapper.findAll(extendPropertyModelParam);
        Map<String,ExtendPropertyModel> extendPropertyMap = extendPropertyModels.stream().collect(Collectors.toMap(ExtendPropertyModel::getPropertyCode, Function.identity()));
        // Unlike memberProperty, which returns silently in this case, a brand with no active
        // definitions makes any non-empty list fail.
        if (CollectionUtils.isEmpty(extendPropertyModels)){
            return ResponseUtil.getFailedData(null,"品牌下没有自定义属性");
        }
        for (ExtendPropertySingleVO extendPropertySingleVO : extendPropertyList) {
            ExtendPropertyModel extendPropertyModel = extendPropertyMap.get(extendPropertySingleVO.getPropertyCode());
            log.info("361自定义字段，extendPropertyModel:{}",JacksonUtil.bean2Json(extendPropertyModel));
            // Blank values and codes the brand does not define are skipped without error.
            if (StringUtils.isNotBlank(extendPropertySingleVO.getPropertyValue()) && null != extendPropertyModel ){
                if ("3".equals(extendPropertyModel.getPropertyType())){
                    // For example, "2020-03-15 00:00:00" becomes "2020-03-15" before it is
                    // checked.
                    String replaceAll = extendPropertySingleVO.getPropertyValue().replaceAll(" 00:00:00", "");
                    extendPropertySingleVO.setPropertyValue(replaceAll);
                    Boolean isDate = isDate(extendPropertySingleVO.getPropertyValue());
                    if (!isDate){
                        return ResponseUtil.getFailedData(null,"字段："+extendPropertySingleVO.getPropertyCode()+" 传参不正确："+extendPropertySingleVO.getPropertyValue());
                    }
                }
                // Types "1" and "2" are checked against the option list; type "1" accepts exactly
                // one value.
                if ("2".equals(extendPropertyModel.getPropertyType()) || "1".equals(extendPropertyModel.getPropertyType())) {
                    // Values are comma-separated, so "red,blue" yields two values. String.split
                    // drops trailing empty parts, so "red," yields one value.
                    List<String> valueList = Arrays.asList(extendPropertySingleVO.getPropertyValue().split(","));
                    if ("1".equals(extendPropertyModel.getPropertyType()) && CollectionUtils.isNotEmpty(valueList) && valueList.size()>1){
                        return ResponseUtil.getFailedData(null,"单选属性，不应存在多个值");
                    }
                    String propertyOption = extendPropertyModel.getPropertyOption();
                    if (StringUtils.isBlank(propertyOption)){
                        return ResponseUtil.getFailedData(null,"未找到可选值，请确定扩展字段定义选项");
                    }
                    List<String> nameList = new ArrayList<>();
                    // propertyOption is a JSON array of objects, and each object's "name" is
                    // compared as a string; an option without a name becomes "null".
                    List<Map> mapList = JSONArray.parseArray(propertyOption,Map.class);
                    nameList = mapList.stream().map(item-> String.valueOf(item.get("name"))).collect(Collectors.toList());
                    //比较集合中的值 和当前传参集合
                    for (String value : valueList) {
                        // Matching is exact and untrimmed, so "red, blue" fails on " blue".
                        if (!nameList.contains(value)){
                            return ResponseUtil.getFailedData(null,"当前属性值未定义:"+value);
                        }
                    }
                }
            }
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * Requires exactly 10 characters, each a digit or '-', and then a yyyy-MM-dd parse.
     * "2020/03/15" fails the character check, while "2020-13-45" passes because the parser is
     * lenient.
     */
    private Boolean isDate(String dateStr){
        try {
            List<String> asList = Arrays.asList("0","1","2","3","4","5","6","7","8","9", "-");
            if (StringUtils.isNotBlank(dateStr) && dateStr.length() == 10){
                for (int x = 0; x < dateStr.length(); x++) {
                    if (!asList.contains(String.valueOf(dateStr.charAt(x)))){
                        return false;
                    }
                }
            }else {
                return false;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.parse(dateStr);
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

}
