/*
 * Answers two mini-program queries about a member's euCurrency. The record query pages the
 * member's currency records through PageHelper and marks each record as an income or expense by
 * the sign of its amount. The value query first resolves the brand's extended property whose
 * offline code is euCurrency, then reads that member's stored value for the resolved property
 * code. Either missing step ends in a success response with null data.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.bo.MiniProgramEuCurrencyRecordBo;
import com.quatatec.members.facade.models.po.MbrEuCurrencyRecordPO;
import com.quatatec.members.facade.service.api.EuCurrencyApiService;
import com.quatatec.members.facade.vo.MiniProgramQueryEuCurrencyRecordVo;
import com.quatatec.members.facade.vo.MiniProgramQueryEuCurrencyValueVo;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.ExtendPropertyValueMapper;
import com.quatatec.members.service.mappers.MbrEuCurrencyRecordPOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class EuCurrencyApiServiceImpl implements EuCurrencyApiService {
    private static final Logger log= LoggerFactory.getLogger(EuCurrencyApiServiceImpl.class);

    @Autowired
    private MbrEuCurrencyRecordPOMapper mbrEuCurrencyRecordPoMapper;

    @Autowired
    private ExtendPropertyValueMapper extendPropertyValueMapper;

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    @Override
    public ResponseData<PageInfo<MiniProgramEuCurrencyRecordBo>> queryEuCurrencyRecord(@RequestBody @Valid MiniProgramQueryEuCurrencyRecordVo euCurrencyVo) throws MemberException {
        log.info("enter queryEuCurrency method,param:{}", JacksonUtil.bean2Json(euCurrencyVo));
        MbrEuCurrencyRecordPO record = new MbrEuCurrencyRecordPO();
        record.setSysCompanyId(euCurrencyVo.getSysCompanyId());
        record.setBrandId(euCurrencyVo.getBrandId());
        record.setMemberCode(euCurrencyVo.getMemberCode());
        // startPage sets up paging for the query run inside doSelectPage, so only that one mapper
        // call is limited and counted. The returned Page carries both the rows and the total that
        // PageInfo reads.
        Page<MiniProgramEuCurrencyRecordBo> page = PageHelper.startPage(euCurrencyVo.getPageNum(), euCurrencyVo.getPageSize())
                .doSelectPage(()->mbrEuCurrencyRecordPoMapper.selectMiniProgramEuCurrencyRecord(record));

        page.forEach(x -> {
            if(x != null){
                // Zero counts as income: an amount of 0 or 5 gets "1", and -5 gets "0". Null rows
                // are left untouched.
                if(x.getAmount().compareTo(new BigDecimal(0))>=0){
                    x.setRecordType("1");
                }else{
                    x.setRecordType("0");
                }
            }
        });
        return ResponseUtil.getSuccessData(new PageInfo<MiniProgramEuCurrencyRecordBo>(page));
    }

    @Override
    public ResponseData<String> queryEuCurrencyValue(@RequestBody @Valid MiniProgramQueryEuCurrencyValueVo euCurrencyVo) throws MemberException {
        log.info("enter queryEuCurrencyValue param:{}",JacksonUtil.bean2Json(euCurrencyVo));
        ExtendPropertyModel extendPropertyModel = new ExtendPropertyModel();
        extendPropertyModel.setOfflinePropertyCode("euCurrency");
        extendPropertyModel.setBrandId(euCurrencyVo.getBrandId());
        //1.查询扩展属性
        ExtendPropertyModel propertyModel = extendPropertyMapper.queryOfflineExtendProperty(extendPropertyModel);
        // A brand without this property is not an error; the caller gets success with null data.
        if(propertyModel==null) {
            return ResponseUtil.getSuccessData(null);
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("memberCode",euCurrencyVo.getMemberCode());
        paramMap.put("propertyCode",propertyModel.getPropertyCode());
        // The value is keyed by member code and property code together. A member with no stored
        // value also gets success with null.
        ExtendPropertyValueModel valueModel = extendPropertyValueMapper.findPropertyValue(paramMap);
        if (valueModel!=null) {
            return ResponseUtil.getSuccessData(valueModel.getPropertyValue());
        }
        return ResponseUtil.getSuccessData(null);
    }
}
