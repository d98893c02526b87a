/*
 * Builds a flattened snapshot of one member's extension property values and writes it to the ES
 * member extend table, keyed by member code. asyncSaveEsMemberExtend loads the member's property
 * rows and walks them once. Date-type rows (type "3") go into a code-to-value map that is
 * serialized to JSON, and other rows go into a text list; every row also feeds parallel code and
 * value lists. The joined strings then update an existing row for the member or are inserted as a
 * new row. The two compiled patterns are read-only and are used only to normalize date values.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ESMemberExtendModel;
import com.quatatec.members.facade.service.inner.ESMemberExtendService;
import com.quatatec.members.facade.vo.MemberExtendPropertyValueVo;
import com.quatatec.members.service.mappers.ESMemberExtendModelMapper;
import com.quatatec.members.service.mappers.ExtendPropertyValueMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ESMemberExtendServiceImpl implements ESMemberExtendService {
    private static final Logger log = LoggerFactory.getLogger(ESMemberExtendServiceImpl.class);

    @Autowired
    private ExtendPropertyValueMapper extendPropertyValueMapper;
    @Autowired
    private ESMemberExtendModelMapper esMemberExtendModelMapper;

    /**
     * This pattern is used with find(), so any value containing this timestamp shape anywhere is
     * accepted unchanged.
     */
    private Pattern datetimePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
    /**
     * This pattern is used with matches(), so the whole value must be exactly the date-only shape.
     */
    private Pattern datePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    @Override
    @Transactional
    public void asyncSaveEsMemberExtend(Long sysCompanyId, Long brandId, String memberCode){
        ParamValidation.paramsValidate(sysCompanyId, brandId, memberCode);

        log.info("enter asyncSaveEsMemberExtend param:sysCompanyId{},brandId:{},memberCode:{}",sysCompanyId, brandId, memberCode);
        List<MemberExtendPropertyValueVo> memberExtendPropertyValueVoList = extendPropertyValueMapper.queryMemberPropertyDefValues(memberCode);
        // With no property rows the method returns before the lookup, so an existing ES row keeps
        // its previous content rather than being cleared.
        if(Collections.isEmpty(memberExtendPropertyValueVoList)){
            return;
        }
        List<String> extendCodeList = new ArrayList<>();
        List<String> extendValueList = new ArrayList<>();
        List<String> excludePropertyList = new ArrayList<>();
        Map<String, String> includePropertyMap = new HashMap<>();

        // Code and value are appended in the same iteration, so position i in the ','-joined codes
        // lines up with position i in the '%'-joined values.
        memberExtendPropertyValueVoList.stream().forEach(memberExtendPropertyValueVo -> {
            //日期类型属性统一补全为 yyyy-MM-dd HH:mm:ss 格式
            if ("3".equals(memberExtendPropertyValueVo.getPropertyType())){
                String propertyValue = memberExtendPropertyValueVo.getPropertyValue();
                if (StringUtils.isNotBlank(propertyValue)) {
                    // For example, a value of the form yyyy-MM-dd becomes yyyy-MM-dd 00:00:00 in
                    // the date map only; the VO itself keeps the original value.
                    if (datePattern.matcher(propertyValue).matches()){
                        propertyValue = propertyValue + " 00:00:00";
                    } else if (!datetimePattern.matcher(propertyValue).find()) {
                        // A value that matches neither shape is logged and stored as an empty
                        // string in the date map, but its original text still goes into the value
                        // list below.
                        log.error("\u975e\u6807\u51c6\u65e5\u671f\u683c\u5f0f:{}", JacksonUtil.bean2Json(memberExtendPropertyValueVo));
                        propertyValue = "";
                    }
                }
                // Blank date values are put into the map unchanged, and a repeated property code
                // overwrites the earlier map entry while the lists keep both.
                includePropertyMap.put(memberExtendPropertyValueVo.getPropertyCode(),propertyValue);
            } else {
                excludePropertyList.add(memberExtendPropertyValueVo.getPropertyCode()+":"+ memberExtendPropertyValueVo.getPropertyValue()+":"+ memberExtendPropertyValueVo.getPropertyCode());
            }

            // This runs after the date/text split, so the "$" placeholder reaches only the
            // code/value lists and keeps one slot per code; isEmpty means whitespace-only values
            // are kept as they are.
            if(StringUtils.isEmpty(memberExtendPropertyValueVo.getPropertyValue())){
                memberExtendPropertyValueVo.setPropertyValue("$");
            }
            extendCodeList.add(memberExtendPropertyValueVo.getPropertyCode());
            // Only values that DateUtil recognizes as ymdhms are passed through dateFormatT; all
            // other values are added unchanged.
            extendValueList.add(DateUtil.isDateString(memberExtendPropertyValueVo.getPropertyValue(), DateUtil.ymdhms) ? DateUtil.dateFormatT(memberExtendPropertyValueVo.getPropertyValue()) : memberExtendPropertyValueVo.getPropertyValue());
        });

        String extendPropertyCode = CollectionUtil.convertListToString(extendCodeList,",");
        String extendValue = CollectionUtil.convertListToString(extendValueList,"%");
        String excludeDatePropertyValue = CollectionUtil.convertListToString(excludePropertyList,"%");
        String includeDatePropertyValue = JacksonUtil.bean2Json(includePropertyMap);

        // The lookup uses the member code alone, and company and brand ids are set only on insert,
        // so an existing row keeps its own ids.
        ESMemberExtendModel esMemberExtendModel =  esMemberExtendModelMapper.selectByMemberCode(memberCode);
        if(null == esMemberExtendModel){
            esMemberExtendModel = new ESMemberExtendModel();
            esMemberExtendModel.setSysCompanyId(sysCompanyId);
            esMemberExtendModel.setBrandId(brandId);
            esMemberExtendModel.setPropertyCode(extendPropertyCode);
            esMemberExtendModel.setPropertyValue(extendValue);
            esMemberExtendModel.setMemberCode(memberCode);
            esMemberExtendModel.setTextProperty(excludeDatePropertyValue);
            esMemberExtendModel.setDateProperty(includeDatePropertyValue);
            Date date = new Date();
            esMemberExtendModel.setCreateDate(date);
            esMemberExtendModel.setModifiedDate(date);
            int result = esMemberExtendModelMapper.insertEsMemberExtend(esMemberExtendModel);
            // MemberException is unchecked here, so throwing it rolls back the @Transactional
            // method.
            if(result<1){
                throw new MemberException("\u63d2\u5165ES\u62d3\u5c55\u5c5e\u6027\u8868\u5931\u8d25");
            }
        }else{
            esMemberExtendModel.setPropertyCode(extendPropertyCode);
            esMemberExtendModel.setPropertyValue(extendValue);
            esMemberExtendModel.setDateProperty(includeDatePropertyValue);
            esMemberExtendModel.setTextProperty(excludeDatePropertyValue);
            esMemberExtendModel.setModifiedDate(new Date());
            // Unlike the insert, the update count is not checked, so an update that matches zero
            // rows returns normally.
            esMemberExtendModelMapper.updateEsMemberExtendByMemberCode(esMemberExtendModel);
        }
    }
}
