/*
 * Records each currency ledger message as a new row and copies its total into member extended
 * properties. The two insertEuCurrencyRecord entry points hand the message to the inherited
 * dataFetch. The overridden hooks parse the JSON, leave the common checks to FetchUtil, and
 * require totalAmount, amount, orderNo and placeOrderTime. FetchUtil then translates the offline
 * codes into sysCompanyId, brandId and memberCode on a new MbrEuCurrencyRecordPO. Stored rows are
 * matched on company code, brand code, orderNo and bussinessNo. After an insert, the total is
 * written to any extended property mapped to the offline code euCurrency, and a template message
 * is sent when the fetch type passed in is ADD.
 */
package com.quatatec.members.service.services.datafetch;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.enums.BasicFetchTypeEnum;
import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.enums.FetchErrorType;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.po.MbrEuCurrencyRecordPO;
import com.quatatec.members.facade.models.po.MbrEuCurrencyRecordPOExample;
import com.quatatec.members.facade.service.datafetch.model.EuCurrencyFetchModel;
import com.quatatec.members.facade.service.datafetch.service.EuCurrencyRecordFetchService;
import com.quatatec.members.facade.service.inner.ExtendPropertyValueService;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.MbrEuCurrencyRecordPOMapper;
import com.quatatec.members.service.services.centerstage.MsgInvoke;
import com.quatatec.members.service.services.datafetch.process.BaseFetchData;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class EuCurrencyRecordFetchServiceImpl extends BaseFetchData<EuCurrencyFetchModel, MbrEuCurrencyRecordPO> implements EuCurrencyRecordFetchService {

    private static final Logger log = LoggerFactory.getLogger(EuCurrencyRecordFetchServiceImpl.class);

    @Autowired
    private MbrEuCurrencyRecordPOMapper mbrEuCurrencyRecordPoMapper;
    @Resource
    private FetchUtil fetchUtil;

    private final String businessWay = FetchBusinessWay.EU_CURRENCY_FETCH.getMsg();
    private String topicType = "北欧币流水记录";

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;
    @Autowired
    private ExtendPropertyValueService extendPropertyValueService;

    /**
     * Carries the fetch type from the three-argument insertEuCurrencyRecord to dealExtendProperty
     * on the same thread. Both of them remove it, so a reused thread does not carry the value into
     * the next message.
     */
    private ThreadLocal<Integer> fetchTypeThreadLocal = new ThreadLocal<>();
    @Autowired
    private MsgInvoke msgInvoke;

    /**
     * Topic of the incremental feed. When no member is found, any other topic is recorded as a
     * full load.
     */
    @Value("${customize.topic.euCurrencyConsumer}")
    private String incrementTopic;

    /**
     * This form sets no fetch type, so dealExtendProperty sends no template message for it.
     */
    public void insertEuCurrencyRecord(String messageBody,String topic) {
        super.dataFetch(messageBody, topic);
    }

    @Override
    public void insertEuCurrencyRecord(String messageBody, String topic, Integer fetchType) {
        // A null fetchType sets nothing; the holder is cleared when the fetch ends.
        if (fetchType != null) {
            fetchTypeThreadLocal.set(fetchType);
        }
        try {
            super.dataFetch(messageBody, topic);
        } finally {
            // Removal sits in finally, so it also happens when dataFetch throws.
            fetchTypeThreadLocal.remove();
        }
    }

    @Override
    public EuCurrencyFetchModel messageToBean(String message) {
        //将String转换成对象
        return JacksonUtil.json2Obj(message, EuCurrencyFetchModel.class);
    }

    /**
     * The common message checks are left entirely to FetchUtil, using this feed's topicType and
     * businessWay.
     */
    @Override
    public ResponseData<EuCurrencyFetchModel> verifyMessage(EuCurrencyFetchModel euCurrencyFetchModel, String topic) {
        return fetchUtil.verifyMessage(euCurrencyFetchModel,topic,topicType,businessWay);
    }

    /**
     * Runs FetchUtil's base checks, then the four required fields, then the code-to-ID
     * translation. Each failure is recorded through errorRecord and returns FAILED with no data.
     * On success the data is the filled PO, not the incoming model.
     */
    @Override
    public ResponseData<MbrEuCurrencyRecordPO> paramValidation(EuCurrencyFetchModel euCurrencyFetchModel, String topic) {
        log.info("验证非空字段====================");
        ResponseData<EuCurrencyFetchModel> baseParamValidation = fetchUtil.baseParamValidation(euCurrencyFetchModel, topic, topicType, businessWay);
        ResponseData<MbrEuCurrencyRecordPO> responseData=new ResponseData<>();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        if (SysResponseEnum.FAILED.getCode() == baseParamValidation.getCode()){
            return responseData;
        }
        if (ParamValidation.isNull(euCurrencyFetchModel.getTotalAmount())) {
            log.error("totalAmount为空:{}", JacksonUtil.bean2Json(euCurrencyFetchModel));
            fetchUtil.errorRecord(euCurrencyFetchModel,businessWay, FetchErrorType.FIELD_NULL.getMsg(),topic,topicType,
                    "totalAmount","totalAmount为空");
            return responseData;
        }
        if (ParamValidation.isNull(euCurrencyFetchModel.getAmount())){
            log.error("amount为空:{}", JacksonUtil.bean2Json(euCurrencyFetchModel));
            fetchUtil.errorRecord(euCurrencyFetchModel,businessWay, FetchErrorType.FIELD_NULL.getMsg(),topic,topicType,
                    "amount","amount为空");
            return responseData;
        }
        if (ParamValidation.isNull(euCurrencyFetchModel.getOrderNo())){
            log.error("orderNo为空:{}", JacksonUtil.bean2Json(euCurrencyFetchModel));
            fetchUtil.errorRecord(euCurrencyFetchModel,businessWay, FetchErrorType.FIELD_NULL.getMsg(),topic,topicType,
                    "orderNo","orderNo为空");
            return responseData;
        }
        if (ParamValidation.isNull(euCurrencyFetchModel.getPlaceOrderTime())){
            log.error("placeOrderTime为空:{}", JacksonUtil.bean2Json(euCurrencyFetchModel));
            fetchUtil.errorRecord(euCurrencyFetchModel,businessWay, FetchErrorType.FIELD_NULL.getMsg(),topic,topicType,
                    "placeOrderTime","placeOrderTime为空");
            return responseData;
        }

        // A fresh PO receives the translated IDs from codeTransformId; the three checks below read
        // this PO rather than the incoming model.
        MbrEuCurrencyRecordPO euCurrencyRecordPo=new MbrEuCurrencyRecordPO();
        //编码转ID
        fetchUtil.codeTransformId(euCurrencyFetchModel,euCurrencyRecordPo);
        //sysCompanyId为空时
        if (ParamValidation.isNull(euCurrencyRecordPo.getSysCompanyId())){
            log.error("线上sysCompoanyId为空:{}",JacksonUtil.bean2Json(euCurrencyFetchModel));
            fetchUtil.errorRecord(euCurrencyFetchModel,businessWay, FetchErrorType.CODE_TO_ID.getMsg(),topic,topicType,
                    "sysCompanyId","线上sysCompoanyId为空");
            return responseData;
        }
        //brandId为空时
        if (ParamValidation.isNull(euCurrencyRecordPo.getBrandId())){
            log.error("线上brandId为空:{}",JacksonUtil.bean2Json(euCurrencyFetchModel));
            fetchUtil.errorRecord(euCurrencyFetchModel,businessWay, FetchErrorType.CODE_TO_ID.getMsg(),topic,topicType,
                    "brandId","线上brandId为空");
            return responseData;
        }
        if (ParamValidation.isNull(euCurrencyRecordPo.getMemberCode())){
            log.error("memberCode为空:{}", JacksonUtil.bean2Json(euCurrencyFetchModel));


            // The recorded field name tells the feeds apart: memberCode on the incremental topic,
            // memberCodeAll on any other topic.
            if (incrementTopic.equals(topic)) {
                fetchUtil.errorRecord(euCurrencyFetchModel,businessWay, FetchErrorType.CODE_TO_ID.getMsg(),topic,topicType,
                        "memberCode","增量memberCode为空(找不到线上会员)");
            } else {
                fetchUtil.errorRecord(euCurrencyFetchModel,businessWay, FetchErrorType.CODE_TO_ID.getMsg(),topic,topicType,
                        "memberCodeAll","全量memberCode为空(找不到线上会员)");
            }

            return responseData;
        }

        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(euCurrencyRecordPo);
        log.info("北欧币验证成功，具体为{}",euCurrencyRecordPo);
        return responseData;
    }

    /**
     * Returns the first row matching offline company code, brand code, orderNo and bussinessNo, or
     * null when no row matches; when several rows match, only the first is returned.
     */
    @Override
    public MbrEuCurrencyRecordPO messageIsExist(EuCurrencyFetchModel euCurrencyFetchModel) {
        MbrEuCurrencyRecordPOExample example = new MbrEuCurrencyRecordPOExample();
        MbrEuCurrencyRecordPOExample.Criteria criteria = example.createCriteria();
        criteria.andOfflineCompanyCodeEqualTo(euCurrencyFetchModel.getOfflineCompanyCode());
        criteria.andBrandCodeEqualTo(euCurrencyFetchModel.getOfflineBrandCode());
        criteria.andOrderNoEqualTo(euCurrencyFetchModel.getOrderNo());
        criteria.andBussinessNoEqualTo(euCurrencyFetchModel.getBussinessNo());
        List<MbrEuCurrencyRecordPO> poList = mbrEuCurrencyRecordPoMapper.selectByExample(example);
        if( poList!=null&& poList.size()>0 ) {
            return poList.get(0);
        }
        return null;
    }

    /**
     * Sets createDate to the current time, inserts the row, then passes the total on as
     * {"euCurrency": total}. For example, a totalAmount of 120.50 yields {"euCurrency":120.5}
     * through doubleValue. It returns 1 without looking at the mapper's count.
     */
    @Override
    public int insertData(MbrEuCurrencyRecordPO euCurrencyRecordPo, String topic) {
        euCurrencyRecordPo.setCreateDate(new Date());
        mbrEuCurrencyRecordPoMapper.insertSelective(euCurrencyRecordPo);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("euCurrency", euCurrencyRecordPo.getTotalAmount().doubleValue());
        dealExtendProperty(euCurrencyRecordPo, jsonObject.toJSONString());
        return 1;
    }

    @Override
    public int updateData(MbrEuCurrencyRecordPO euCurrencyRecordPo, MbrEuCurrencyRecordPO originalPo, String topic) {

        return 0;
    }

    @Override
    public int abnormalUpdateData(MbrEuCurrencyRecordPO euCurrencyRecordPo, MbrEuCurrencyRecordPO originalPo, String topic, EuCurrencyFetchModel euCurrencyFetchModel) {

        return 0;
    }

    /**
     * 将北欧币总额写入映射了线下编码的扩展属性，新增取数时发送模板消息
     */
    private void dealExtendProperty(MbrEuCurrencyRecordPO euCurrencyRecordPo, String extend) {
        // Nothing is written for a blank JSON string or a null record.
        if (StringUtils.isBlank(extend) || euCurrencyRecordPo == null) {
            return;
        }
        // The candidate properties come from the record's company and brand; an empty result ends
        // the method.
        List<ExtendPropertyModel> propertyList = extendPropertyMapper.queryOfflinePropertyList(euCurrencyRecordPo.getSysCompanyId(), euCurrencyRecordPo.getBrandId());
        if (propertyList == null || propertyList.size() == 0) {
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(extend);
        List<ExtendPropertyValueModel> list = new ArrayList<>();
        // Each property's offline code is looked up as a key in the JSON. Since insertData sends
        // only euCurrency, only a property whose offline code is euCurrency gets a value. For
        // example, properties with offline codes euCurrency→P01 and level→P02 yield one value, P01
        // = 120.5, for the record's member.
        for (int i = 0; i < propertyList.size(); i++) {
            ExtendPropertyModel model = propertyList.get(i);
            String value = jsonObject.getString(model.getOfflinePropertyCode());
            if (StringUtils.isNotBlank(value)) {
                ExtendPropertyValueModel valueModel = new ExtendPropertyValueModel();
                valueModel.setPropertyCode(model.getPropertyCode());
                valueModel.setPropertyValue(value);
                valueModel.setMemberCode(euCurrencyRecordPo.getMemberCode());
                list.add(valueModel);
            }
        }
        // With no matching property there is no update and also no template message, because the
        // send step comes after this return.
        if (list.size() == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("brandId", euCurrencyRecordPo.getBrandId());
        map.put("sysCompanyId", euCurrencyRecordPo.getSysCompanyId());
        // The update is attributed to userId 0 under the name 取数.
        map.put("userId", 0L);
        map.put("userName", "取数");
        extendPropertyValueService.updateExtendPropertyValueByMemberCode(list, map, false);

        // The template message goes out only when the thread's fetch type equals ADD's code. The
        // value is then removed, so a later call on the same thread finds no fetch type and sends
        // nothing.
        if (fetchTypeThreadLocal != null && fetchTypeThreadLocal.get() != null) {
            if (BasicFetchTypeEnum.ADD.getCode().equals(fetchTypeThreadLocal.get())) {
                msgInvoke.sendEuCurrencyTempalteMsg(euCurrencyRecordPo);
            }
            fetchTypeThreadLocal.remove();
        }

    }
}
