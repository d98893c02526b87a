/*
 * Maintains a member's relative records and mirrors up to three of them into the brand's extended
 * property values. Single-record reads and writes go straight to MbrMembersRelativeMapper, and
 * each insert or update is first stamped with trace and span ids from TraceService.
 * updateFromMemberUpdate replaces a member's relatives in one transaction. It deletes the old
 * rows, inserts one row per request item, fills nine slot keys of a map through doMembersRelation,
 * and then writes those slots to matching offline properties via ExtendPropertyValueService.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.couponfacade.models.bo.CompanyBrandBO;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.UpdateMemberRelativeRequestVO;
import com.quatatec.members.facade.models.po.MbrMembersRelativePO;
import com.quatatec.members.facade.service.inner.ExtendPropertyValueService;
import com.quatatec.members.facade.service.inner.MbrMembersRelativeService;
import com.quatatec.members.facade.service.inner.TraceService;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.MbrMembersRelativeMapper;
import com.quatatec.members.service.tools.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MbrMembersRelativeServiceImpl implements MbrMembersRelativeService {
    private static final Logger log = LoggerFactory.getLogger(MbrMembersRelativeServiceImpl.class);

    @Autowired
    private MbrMembersRelativeMapper mbrMembersRelativeMapper;
    @Autowired
    private TraceService traceService;
    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;
    @Autowired
    private Environment environment;
    @Autowired
    private ExtendPropertyValueService extendPropertyValueService;

    @Override
    public MbrMembersRelativePO queryByMemberCodeAndRelativeName(String memberCode, String relativeName, CompanyBrandBO companyBrandBO){
        return mbrMembersRelativeMapper.selectByMemberCodeRelationName(memberCode,relativeName,companyBrandBO.getCompanyId(),companyBrandBO.getBrandId());
    }

    @Override
    public Long createSelective(MbrMembersRelativePO mbrMembersRelativePo) {
        // Trace and span are set before the insert. The returned id is whatever the same PO holds
        // after insertSelective.
        createTraceSpan(mbrMembersRelativePo);
        mbrMembersRelativeMapper.insertSelective(mbrMembersRelativePo);
        return mbrMembersRelativePo.getMbrMembersRelativeId();
    }

    @Override
    public void updateSelective(MbrMembersRelativePO mbrMembersRelativePo) {
        // Uses the same trace stamping as createSelective, then runs a selective update keyed by
        // the PO's primary key.
        createTraceSpan(mbrMembersRelativePo);
        mbrMembersRelativeMapper.updateByPrimaryKeySelective(mbrMembersRelativePo);
    }

    @Override
    @Transactional
    public void updateFromMemberUpdate(MemberInfoModel memberInfoModel, List<UpdateMemberRelativeRequestVO> relations) {
        // The request list is the complete new set: every existing relative of the member in its
        // company and brand is deleted first. A null or empty list therefore only clears the rows
        // and leaves extended properties untouched.
        mbrMembersRelativeMapper.deleteByMemberCode(memberInfoModel.getMemberCode(),memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId());
        if (CollectionUtils.isNotEmpty(relations)){
            Map<String,String> extendMap = new HashMap<>();
            // Every slot starts as the placeholder %, so a slot with no relative is later written
            // as an empty value rather than skipped.
            initExtendMap(extendMap);
            // Counts relations in input order. Only positions 0 to 2 fill a slot; later relations
            // still get a row but no property.
            int invokeTimes = 0;
            for (UpdateMemberRelativeRequestVO relation:relations){
                MbrMembersRelativePO mbrMembersRelativePo = new MbrMembersRelativePO();
                // Member code, erpid, company, brand and the three dates are overwritten after the
                // copy, so the request's values for them never reach the row.
                BeanUtils.copyProperties(relation,mbrMembersRelativePo);
                mbrMembersRelativePo.setMemberCode(memberInfoModel.getMemberCode());
                mbrMembersRelativePo.setErpid(memberInfoModel.getErpId());
                // Blank birthdays and those containing 0000-00-00 are not parsed; the same rule
                // appears in convertBirthday.
                if (!StringUtils.isBlank(relation.getRelationBirthday()) && !relation.getRelationBirthday().contains("0000-00-00")){
                    mbrMembersRelativePo.setRelationBirthday(DateUtil.parse(relation.getRelationBirthday(), DateUtil.ymd));
                }
                mbrMembersRelativePo.setSysCompanyId(memberInfoModel.getSysCompanyId());
                mbrMembersRelativePo.setSysBrandId(memberInfoModel.getBrandId());
                // One Date object is shared by create, modify and lastchanged, so the three always
                // match.
                Date now = new Date();
                mbrMembersRelativePo.setCreateDate(now);
                mbrMembersRelativePo.setModifyDate(now);
                mbrMembersRelativePo.setLastchanged(now);
                this.createSelective(mbrMembersRelativePo);
                // Runs after the insert, so the slot name and gender come from the same PO that
                // was stored.
                doMembersRelation(extendMap, invokeTimes, relation, mbrMembersRelativePo);
                invokeTimes++;
            }
            // 更新扩展属性值
            List<ExtendPropertyModel> propertyList = extendPropertyMapper.queryOfflinePropertyList(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId());
            // With no offline properties for the company and brand there is nothing to mirror; the
            // relative rows are already written.
            if(propertyList == null || propertyList.size() == 0){
                return;
            }
            List<ExtendPropertyValueModel> list = new ArrayList<>();
            for (int i = 0; i < propertyList.size(); i++) {
                ExtendPropertyModel model = propertyList.get(i);
                // A property whose offline code is not one of the nine slot keys gets null here
                // and is skipped.
                String value = extendMap.get(model.getOfflinePropertyCode());
                // A null from convertSex or convertBirthday (blank or 0000-00-00 input) skips that property, so
                // its stored value stays as it is.
                if(StringUtils.isNotBlank(value)){
                    ExtendPropertyValueModel valueModel = new ExtendPropertyValueModel();
                    valueModel.setPropertyCode(model.getPropertyCode());
                    // Stripping % turns an unused slot into an empty string. Example: with two
                    // relations the Three keys still hold %, so their properties are saved as "".
                    // Any % inside a real name is removed too.
                    valueModel.setPropertyValue(value.replace("%", ""));
                    valueModel.setMemberCode(memberInfoModel.getMemberCode());
                    list.add(valueModel);
                }
            }
            if (list.size() == 0){
                return;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("brandId",memberInfoModel.getBrandId());
            map.put("sysCompanyId",memberInfoModel.getSysCompanyId());
            // The update is recorded under user id 0 with a fixed label as the user name.
            map.put("userId",0L);
            map.put("userName","361亲属关系");
            extendPropertyValueService.updateExtendPropertyValueByMemberCode(list, map, false);
        }
    }

    /**
     * Resets all nine slots (three relatives times name, gender and date) to the placeholder. This
     * must happen before doMembersRelation, or unused slots would be skipped instead of cleared.
     */
    protected void initExtendMap(Map<String,String> extendMap) {
        extendMap.put("babyBirthday361OneName", "%");
        extendMap.put("babyBirthday361OneSex", "%");
        extendMap.put("babyBirthday361OneDate", "%");
        extendMap.put("babyBirthday361TwoName", "%");
        extendMap.put("babyBirthday361TwoSex", "%");
        extendMap.put("babyBirthday361TwoDate", "%");
        extendMap.put("babyBirthday361ThreeName", "%");
        extendMap.put("babyBirthday361ThreeSex", "%");
        extendMap.put("babyBirthday361ThreeDate", "%");
    }

    private void doMembersRelation(Map<String, String> extendMap, int invokeTimes, UpdateMemberRelativeRequestVO relation, MbrMembersRelativePO mbrMembersRelativePo) {
        // invokeTimes picks the slot: 0 fills the One keys, 1 fills Two and 2 fills Three, while
        // any higher count changes nothing. The date comes from the raw request string, not from
        // the parsed PO birthday.
        switch (invokeTimes) {
            case 0:
                extendMap.put("babyBirthday361OneName", mbrMembersRelativePo.getRelationName());
                extendMap.put("babyBirthday361OneSex", convertSex(mbrMembersRelativePo.getRelationGender()));
                extendMap.put("babyBirthday361OneDate", convertBirthday(relation.getRelationBirthday()));
                break;
            case 1:
                extendMap.put("babyBirthday361TwoName", mbrMembersRelativePo.getRelationName());
                extendMap.put("babyBirthday361TwoSex", convertSex(mbrMembersRelativePo.getRelationGender()));
                extendMap.put("babyBirthday361TwoDate", convertBirthday(relation.getRelationBirthday()));
                break;
            case 2:
                extendMap.put("babyBirthday361ThreeName", mbrMembersRelativePo.getRelationName());
                extendMap.put("babyBirthday361ThreeSex", convertSex(mbrMembersRelativePo.getRelationGender()));
                extendMap.put("babyBirthday361ThreeDate", convertBirthday(relation.getRelationBirthday()));
                break;
            default:
                break;
        }
    }

    private void createTraceSpan(MbrMembersRelativePO mbrMembersRelativePo) {
        mbrMembersRelativePo.setTrace(traceService.trace());
        mbrMembersRelativePo.setSpan(traceService.span());
    }

    /**
     * Maps flag 1 and 2 to two fixed labels and any other non-blank flag to a third. A blank flag
     * gives null, which replaces the placeholder, so that gender property is skipped rather than
     * cleared.
     */
    private String convertSex(String sexFlag){
        if (StringUtils.isNotBlank(sexFlag)){
            switch (sexFlag){
                case "1":return "女";
                case "2":return "男";
                default:return "未知";
            }
        }
        return null;
    }

    /**
     * Reformats a yyyy-MM-dd date as yyyy-MM-dd HH:mm:ss, so 2020-05-01 becomes 2020-05-01
     * 00:00:00. A blank date, or one containing 0000-00-00, gives null. A new SimpleDateFormat is made per call because that
     * class is not thread-safe.
     */
    private String convertBirthday(String birthday){
        if (StringUtils.isNotBlank(birthday) && !birthday.contains("0000-00-00")){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.parse(birthday,simpleDateFormat),"yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }
}
