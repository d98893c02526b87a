/*
 * Consumes member order detail messages. insertMemberDetailOrder drops messages whose
 * offlineCompanyCode is on a fixed list, sets the log id, and hands the raw body to the inherited
 * dataFetch. The overridden methods supply the per-type steps: parsing the body into
 * MemberOrderDetailFetchModel, verifying it and validating required fields through FetchUtil,
 * resolving company and brand ids, optionally enriching SKU details over RPC, and looking up,
 * inserting or updating the order detail row through OrderDetailMapper. paramValidation writes the
 * resolved brand and company ids back onto the incoming message model, whose fields messageIsExist
 * passes to the mapper query.
 */
package com.quatatec.members.service.services.datafetch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysDimSkuPo;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.service.datafetch.model.MemberOrderDetailFetchModel;
import com.quatatec.members.facade.service.datafetch.service.MemberOrderDetailFetchService;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.services.datafetch.process.BaseFetchData;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.FetchDataLogId;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Typed as a fetch that takes MemberOrderDetailFetchModel messages in and produces
 * OrderDetailModel records; the two label fields below are passed with each FetchUtil call.
 */
@Service
public class MemberOrderDetailFetchServiceImpl extends BaseFetchData<MemberOrderDetailFetchModel, OrderDetailModel> implements MemberOrderDetailFetchService {
    private static final Logger log = LoggerFactory.getLogger(MemberOrderDetailFetchServiceImpl.class);

    @Autowired
    private OrderDetailMapper orderDetailMapper;
    @Resource
    private FetchUtil fetchUtil;
    @Autowired
    private SysDimSkuServiceRpc sysDimSkuServiceRpc;

    /**
     * Business-way label and topic label are passed together to both FetchUtil calls in this
     * class, verifyMessage and baseParamValidation.
     */
    private final String businessWay = FetchBusinessWay.ORDER_DETAIL_FETCH.getMsg();
    private String topicType = "会员订单明细记录";

    /**
     * Entry point for one raw message body and its topic. The body is parsed with fastjson only to
     * read offlineCompanyCode and the log-id fields; the typed parse is done separately by
     * messageToBean.
     */
    public void insertMemberDetailOrder(String messageBody, String topic) {
        JSONObject param = JSON.parseObject(messageBody);
        // Each check below compares offlineCompanyCode against one literal code, and a match logs
        // and returns before any log id is set or dataFetch runs. A missing code reads as null, so
        // it matches none of them and the message goes on.
        if ("P40016".equals(param.getString("offlineCompanyCode"))){
            log.info("订单明细是P40016企业，不处理");
            return;
        }
        if ("U30000".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是U30000企业，不处理");
            return;
        }
        if ("P40030".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40030企业，不处理");
            return;
        }
        if ("P40041".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40041企业，不处理");
            return;
        }
        if ("P40029".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40029企业，不处理");
            return;
        }
        if ("P40038".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40038企业，不处理");
            return;
        }
        if ("P40018".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40018企业，不处理");
            return;
        }
        if ("P40053".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40053企业，不处理");
            return;
        }
        if ("P40084".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40084企业，不处理");
            return;
        }
        if ("P40085".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40085企业，不处理");
            return;
        }
        if ("P40086".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40086企业，不处理");
            return;
        }
        if ("P40078".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40078企业，不处理");
            return;
        }
        if ("P40075".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40075企业，不处理");
            return;
        }
        if ("P40096".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40096企业，不处理");
            return;
        }
        if ("P40013".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40013企业，不处理");
            return;
        }
        if ("P40032".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40032企业，不处理");
            return;
        }
        if ("P40061".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40061企业，不处理");
            return;
        }
        if ("C40059".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是C40059企业，不处理");
            return;
        }
        if ("P40100".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40100企业，不处理");
            return;
        }
        if ("P40095".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40095企业，不处理");
            return;
        }
        if ("P40098".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40098企业，不处理");
            return;
        }
        if ("P40099".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40099企业，不处理");
            return;
        }
        if ("C40045".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是C40045企业，不处理");
            return;
        }
        if ("C40046".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是C40046企业，不处理");
            return;
        }
        if ("P40024".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40024企业，不处理");
            return;
        }
        if ("P40055".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40055企业，不处理");
            return;
        }
        if ("P40069".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40069企业，不处理");
            return;
        }
        if ("P40071".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40071企业，不处理");
            return;
        }
        if ("P40080".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40080企业，不处理");
            return;
        }
        if ("P40087".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40087企业，不处理");
            return;
        }
        if ("P40092".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40092企业，不处理");
            return;
        }
        if ("C40042".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是C40042企业，不处理");
            return;
        }
        if ("P40062".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40062企业，不处理");
            return;
        }
        if ("P40036".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40036企业，不处理");
            return;
        }
        if ("P40058".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40058企业，不处理");
            return;
        }
        if ("P40043".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40043企业，不处理");
            return;
        }
        if ("P40066".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40066企业，不处理");
            return;
        }
        if ("P40063".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40063企业，不处理");
            return;
        }
        if ("P40050".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40050企业，不处理");
            return;
        }
        if ("P40090".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40090企业，不处理");
            return;
        }
        if ("P40102".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40102企业，不处理");
            return;
        }
        if ("P40024".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40024企业，不处理");
            return;
        }
        if ("P40014".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40014企业，不处理");
            return;
        }
        if ("P40026".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40026企业，不处理");
            return;
        }
        if ("P40051".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40051企业，不处理");
            return;
        }
        if ("P40054".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40054企业，不处理");
            return;
        }
        if ("P40064".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是P40064企业，不处理");
            return;
        }
        if ("C40070".equals(param.getString("offlineCompanyCode"))){
            log.info("订单是C40070企业，不处理");
            return;
        }
        // Only messages that pass every company check reach here. The log id joins class name,
        // topic, offlineBrandCode and orderDetailNo with single spaces, e.g. topic
        // ALL_ORDER_DETAIL, brand B1, detail D9 gives "MemberOrderDetailFetchServiceImpl
        // ALL_ORDER_DETAIL B1 D9"; a missing field prints as null.
        FetchDataLogId.setIdStr(String.format("%s %s %s %s",this.getClass().getSimpleName(), topic,param.getString("offlineBrandCode"),param.getString("orderDetailNo")));
        // The unparsed body text is forwarded, not the JSONObject built above.
        super.dataFetch(messageBody, topic);
    }

    @Override
    public MemberOrderDetailFetchModel messageToBean(String message) {
        // Maps the raw JSON onto the typed model with JacksonUtil, independent of the fastjson
        // parse used for filtering.
        return JacksonUtil.json2Obj(message, MemberOrderDetailFetchModel.class);
    }

    @Override
    public ResponseData verifyMessage(MemberOrderDetailFetchModel messageModel, String topic) {
        // Delegates message verification to FetchUtil, tagged with this class's topic and business
        // labels.
        return fetchUtil.verifyMessage(messageModel,topic,topicType,businessWay);
    }

    @Override
    public ResponseData<OrderDetailModel> paramValidation(MemberOrderDetailFetchModel messageModel, String topic) {
        // Shared base checks run first; if they fail, their message is passed through unchanged.
        ResponseData baseParamValidation = fetchUtil.baseParamValidation(messageModel, topic,topicType,businessWay);
        //参数验证
        ResponseData<OrderDetailModel> responseData = new ResponseData<>();
        // Starts as FAILED so each early return below only has to set a message; the code becomes
        // SUCCESS only at the end.
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        if (SysResponseEnum.FAILED.getCode() == baseParamValidation.getCode()){
            responseData.setMessage(baseParamValidation.getMessage());
            return responseData;
        }
        // Required fields are checked in the order orderNo, orderDetailNo, tradeAmountDetail, and
        // only the first missing one is reported.
        if (ParamValidation.isNull(messageModel.getOrderNo())){
            responseData.setMessage("orderNo为空");
            return responseData;
        }

        if (ParamValidation.isNull(messageModel.getOrderDetailNo())){
            responseData.setMessage("orderDetailNo为空");
            return responseData;
        }

        if (ParamValidation.isNull(messageModel.getTradeAmountDetail())){
            responseData.setMessage("tradeAmountDetail为空");
            return responseData;
        }
        // Resolves ids into a fresh model; within this method codeTransformId is the only step
        // that can fill sysCompanyId, brandId and sku before the checks below read them.
        OrderDetailModel orderDetailModel = new OrderDetailModel();
        //设置基础参数 根据品牌code或品牌Id
        fetchUtil.codeTransformId(messageModel,orderDetailModel);

        // Each id failure returns before the message model is touched, so a rejected message keeps
        // its original brand and company ids.
        if (ParamValidation.isNull(orderDetailModel.getSysCompanyId())){
            responseData.setMessage("线上sysCompoanyId为空");
            return responseData;
        }
        if (ParamValidation.isNull(orderDetailModel.getBrandId())){
            responseData.setMessage("线上brandId为空");
            return responseData;
        }
        // Copies the resolved ids back onto the incoming model, whose fields messageIsExist hands
        // to queryOriginalOrderDetail.
        messageModel.setBrandId(orderDetailModel.getBrandId());
        messageModel.setCompanyId(orderDetailModel.getSysCompanyId());

        //订单类型为2时按SKU补全商品信息
        String orderType = messageModel.getOrderType();
        // Only orderType "2" is enriched from the SKU dimension, looked up by the sku
        // already on orderDetailModel. A null response, a non-success code or a missing SKU leaves
        // color, size and productName as they were, and validation still succeeds.
        if ("2".equals(orderType)){
            ResponseData<SysDimSkuPo> sysDimSkuResponseData = sysDimSkuServiceRpc.getSysDimSkuBySkuCode(orderDetailModel.getSku());
            if (sysDimSkuResponseData != null && sysDimSkuResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()){
                SysDimSkuPo sysDimSkuPo = sysDimSkuResponseData.getData();
                if (sysDimSkuPo != null){
                    String color = sysDimSkuPo.getColorCode(); //颜色
                    String size = sysDimSkuPo.getSizeCode();   //尺码
                    String productName = sysDimSkuPo.getProductName(); //商品名称
                    orderDetailModel.setColor(color);
                    orderDetailModel.setSize(size);
                    orderDetailModel.setProductName(productName);
                }
            }
        }
        // Success carries the built model, whether or not the SKU enrichment changed it.
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(orderDetailModel);
        return responseData;
    }

    @Override
    public OrderDetailModel messageIsExist(MemberOrderDetailFetchModel messageModel) {
        // Looks up the stored detail matching this message through the mapper; what counts as a
        // match is decided by the mapper's query.
        return orderDetailMapper.queryOriginalOrderDetail(messageModel);
    }

    @Override
    public int insertData(OrderDetailModel messageModel, String topic) {
        // Inserts only the populated fields; the success log is printed whatever row count comes
        // back, and that count is returned.
        int i = orderDetailMapper.insertSelective(messageModel);
        printSuccessLog();
        return i;
    }

    @Override
    public int updateData(OrderDetailModel messageModel,OrderDetailModel originalOrderDetail, String topic) {
        // Only the ALL_ORDER_DETAIL topic overwrites the stored row; on any other topic nothing is
        // written. Either way the method returns 0, not an affected-row count.
        if ("ALL_ORDER_DETAIL".equals(topic)) {
            //重复推送
            messageModel.setMbrOrderDetailId(originalOrderDetail.getMbrOrderDetailId());
            messageModel.setModifiedDate(new Date());
            orderDetailMapper.updateByPrimaryKeySelective(messageModel);
        }
        return 0;
    }

    @Override
    public int abnormalUpdateData(OrderDetailModel messageModel, OrderDetailModel originalOrderDetail, String topic, MemberOrderDetailFetchModel memberOrderDetailFetchModel) {
        return 0;
    }

    private void updateSku(OrderDetailModel messageModel, OrderDetailModel originalOrderDetail) {
        if (StringUtils.isBlank(originalOrderDetail.getMemberCode()) && StringUtils.isNotBlank(messageModel.getMemberCode())){
            orderDetailMapper.updateMemberCodeByOrderNo(messageModel.getMemberCode(),originalOrderDetail.getOrderNo(),originalOrderDetail.getOrderDetailNo(),originalOrderDetail.getSysCompanyId(),originalOrderDetail.getBrandId());
        }
        if (messageModel.getSysCompanyId().longValue() == 50L && StringUtils.isBlank(originalOrderDetail.getSku())) {
            orderDetailMapper.updateSkuById(messageModel.getSku(), originalOrderDetail.getMbrOrderDetailId(), originalOrderDetail.getSysCompanyId(), messageModel.getBrandId());
            printSuccessLog();
        } else {
            super.printErrorLog("订单明细已存在，不重复执行业务");
        }
    }
}
