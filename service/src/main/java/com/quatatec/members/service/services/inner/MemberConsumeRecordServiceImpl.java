/*
 * Builds a member's consumption history: a paged list of orders with discount, channel name, line
 * items, payment names, serving store and staff names added, plus lifetime totals and the member's
 * card, name and level. Each order on the page passes through getOrderPayments, get361CustomInfo
 * (only for the configured 361 company) and buildOrderStoreStaffInfo. buildOrderStoreStaffInfo
 * needs the order's details loaded first. Export runs in two stages: the public method checks
 * limits and creates a file task, then background threads pull pages through the (Map, Long, Long)
 * overload by reflection and write rows into a streaming workbook. PAY_TYPE_MAP is filled once at
 * class load and turns payment type ids into display names.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.customized.facade.interfaces.Cus361RpcServiceFeign;
import com.quatatec.customized.facade.models.bo.Cus361SapAndCorpBo;
import com.quatatec.members.facade.enums.Order361PayTypeEnum;
import com.quatatec.members.facade.enums.OrderFromEnum;
import com.quatatec.members.facade.enums.OrderPayTypeEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.OrderPaymentModel;
import com.quatatec.members.facade.service.inner.MemberConsumeRecordService;
import com.quatatec.members.facade.vo.ConsumeRecordVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.OrderDetailVo;
import com.quatatec.members.facade.vo.OrderPaymentVo;
import com.quatatec.members.facade.vo.OrderVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.StatisticsMemberConsumeVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.mappers.OrderPaymentMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MemberConsumeRecordServiceImpl implements MemberConsumeRecordService {

    private static final Logger log = LoggerFactory.getLogger(MemberConsumeRecordServiceImpl.class);
    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private OrderPaymentMapper orderPaymentMapper;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private Cus361RpcServiceFeign cus361RpcServiceFeign;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Value("${c361.companyCode}")
    private String c361CompanyCode;

    /**
     * Keys are the standard enum codes as strings, then the 361 pay type ids. Both loops write
     * into one HashMap, so a 361 id equal to a standard code replaces the standard name.
     */
    private static final Map<String,String> PAY_TYPE_MAP = new HashMap<>();
    static {
        for (OrderPayTypeEnum value : OrderPayTypeEnum.values()) {
            PAY_TYPE_MAP.put(value.getCode().toString(),value.getPayType());
        }
        for (Order361PayTypeEnum value : Order361PayTypeEnum.values()) {
            PAY_TYPE_MAP.put(value.getPayTypeId(),value.getPayTypeName());
        }
    }

    @Override
    public ResponseData findMemberConsumeRecordByMemberCode(PageVo pageVo, Map map) throws MemberException {
        log.info("enter findMemberConsumeRecordByMemberCode method!");
        //累计消费和总订单数
        Map total = orderMapper.countTotalCousume(map);

        // startPage applies to the query run inside doSelectPage, so the mapper call is paged. The
        // Page also holds the full match count, which PageInfo exposes.
        Page<OrderVo> page = PageHelper.startPage(pageVo.getPageNumber(),pageVo.getPageSize())
                .doSelectPage(()->orderMapper.findMemberConsumeRecord(map));
        PageInfo<OrderVo> pageInfo = new PageInfo<>(page);

        String offlineCompanyCode = map.get("offlineCompanyCode").toString();
        // Corp and channel names are looked up per order only when the request's company code
        // equals the configured 361 code.
        boolean company361 = StringUtils.isNotBlank(offlineCompanyCode) &&  c361CompanyCode.equals(offlineCompanyCode);
        log.info("361code：{},当前offlineCompanyCode:{}",c361CompanyCode,offlineCompanyCode);


        List<OrderVo> recordList = page.getResult();
        if(recordList != null){
            for (int i = 0; i < recordList.size(); i++) {
                OrderVo order = recordList.get(i);

                BigDecimal tradeAmount = order.getTradeAmount();//交易金额
                BigDecimal commodityAmount = order.getCommodityAmount();//商品总金额

                //营业时间为空时填充订单时间
                if (order.getBillTime()==null&&order.getPlaceOrderTime()!=null){
                    order.setBillTime(order.getPlaceOrderTime());
                }

                //设置折扣
                if(commodityAmount.compareTo(new BigDecimal("0"))>0){
                    BigDecimal bd = tradeAmount.divide(commodityAmount,3, RoundingMode.HALF_UP)
                            .setScale(3,RoundingMode.HALF_UP)
                            .multiply(new BigDecimal(10))
                            .setScale(1,RoundingMode.HALF_UP);
                    order.setDiscount(bd.toPlainString());
                }

                //设置订单来源名称
                order.setOrderFromName(OrderFromEnum.getOrderFromName(order.getOrderFrom()));

                //设置商品列表
                order.setDetails(orderDetailMapper.queryOrderDetailByOrderNoBrandId(order.getOrderNo(),order.getBrandId()));

                //设置订单支付金额和支付方式
                OrderPaymentModel orderPaymentModel = new OrderPaymentModel();
                orderPaymentModel.setOrderNo(order.getOrderNo());
                getOrderPayments(order);
                // A store code is required here because the 361 lookup is keyed by it.
                if(company361 && StringUtils.isNotBlank(order.getServiceStoreCode())){
                    get361CustomInfo(order);
                }
                //设置服务门店名称,服务导购名称
                buildOrderStoreStaffInfo(order);
            }
        }
        MemberInfoVo memberInfoVo = memberInfoMapper.findMemberInfoAndLevelByMemberCode((String)map.get("memberCode"));
        ConsumeRecordVo consumeRecordVo = new ConsumeRecordVo();
        // The keys are the lower-case column aliases returned by countTotalCousume. The casts
        // assume BigDecimal and Long; any other runtime type throws ClassCastException.
        consumeRecordVo.setTotalConsume((BigDecimal) total.get("totalconsume"));
        consumeRecordVo.setTotalOrder((Long) total.get("totalorder"));
        // Without a member row, card number, name and level stay unset, but the totals and orders
        // are still returned.
        if(memberInfoVo != null){
            consumeRecordVo.setCardNo(memberInfoVo.getOfflineCardNo());
            consumeRecordVo.setName(memberInfoVo.getName());
            consumeRecordVo.setLevelName(memberInfoVo.getLevelName());
        }
        consumeRecordVo.setOrderDetail(pageInfo);
        return ResponseUtil.getSuccessData(consumeRecordVo);
    }

    /**
     * 设置服务门店名称,服务导购名称(可能多个)和商品件数
     * @param order
     */
    private void buildOrderStoreStaffInfo(OrderVo order) {
        // The store name is fetched only when both a store code and a company id exist. It is set
        // only on a SUCCESS response that has data; otherwise the field is left as it was.
        if(StringUtils.isNotBlank(order.getServiceStoreCode()) && order.getSysCompanyId() != null){
            ResponseData<SysStorePo> sysStorePoResponse = storeServiceRpc.getStoreByOfflineCode(order.getServiceStoreCode(),order.getSysCompanyId());
            log.info("storeServiceRpc getStoreByOfflineCode Res : {}", JSONObject.toJSONString(sysStorePoResponse));
            if(null != sysStorePoResponse  && sysStorePoResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                    && sysStorePoResponse.getData() != null){
                SysStorePo sysStorePo = sysStorePoResponse.getData();
                order.setServiceStoreName(sysStorePo.getStoreName());
            }
        }
        //服务导购名称
        List<OrderDetailVo> details = order.getDetails();
        List<String> list = new ArrayList<String>();
        List<Integer> numList = new ArrayList<Integer>();
        // Each comma-separated guide id costs one staff RPC call. Ids whose lookup returns no name
        // are skipped.
        for (OrderDetailVo detailVo : details) {
            String guideIds = detailVo .getGuideIds();
            if(StringUtils.isNotBlank(guideIds)){
                String[] idsArry = guideIds.split(",");
                for(int x = 0 ;x < idsArry.length ; x++){
                    String staffId = idsArry[x];
                    ResponseData<String> nameData = staffServiceRpc.getStaffNameByStaffId(staffId, order.getSysCompanyId());
                    if(null != nameData &&  StringUtils.isNotBlank(nameData.getData())){
                        list.add(nameData.getData());
                    }
                }
            }
            //商品件数
            Integer quantity   = detailVo.getQuantity();
            numList.add(quantity);
        }
        //商品件数总和
        Integer sum = numList.stream().reduce(Integer::sum).orElse(0);
        order.setCommodityNum(sum);

        if(CollectionUtils.isNotEmpty(list)){
            //去除重复的员工姓名
            List<String> newList = list.stream().distinct().collect(Collectors.toList());
            StringBuffer buffer = new StringBuffer();
            for (String staffNmeNew : newList) {
                buffer.append(staffNmeNew+",");
            }
            // The list is non-empty here, so the buffer always ends in exactly one comma, and this
            // substring drops it.
            order.setGuideNames(buffer.toString().substring(0,buffer.length()-1));
        }
    }

    @Override
    public ResponseData<StatisticsMemberConsumeVo> statisticsMemberConsumeByMemberCode(Long sysCompanyId, Long sysBrandId, String memberCode) {
        log.info("statisticsMemberConsumeByMemberCode method param sysCompanyId:{},sysBrandId:{},memberCode:{}",sysCompanyId,sysBrandId,memberCode);
        StatisticsMemberConsumeVo statisticsMemberConsumeVo = orderMapper.statisticsMemberConsumeByMemberCode(sysCompanyId, sysBrandId, memberCode);
        log.info("statisticsMemberConsumeByMemberCode method statisticsMemberConsumeVo:{}", JacksonUtil.bean2Json(statisticsMemberConsumeVo));
        return new ResponseData<>(statisticsMemberConsumeVo);

    }

    @Override
    public ResponseData<String> findMemberConsumeRecordByMemberCodeExport(Map map, SysAccountPO currentUser) {
        log.info("enter findMemberConsumeRecordByMemberCodeExport method! map:{}", JacksonUtil.bean2Json(map));

        // Any non-success answer from the task-count check is returned unchanged before anything
        // is queried.
        ResponseData<String> findFileTaskNumResponseData = fileTaskServiceRpc.findFileTaskNum(currentUser.getSysAccountId());
        if(findFileTaskNumResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()){
            return findFileTaskNumResponseData;
        }

        // A page size of 1 only serves to obtain the match count: PageHelper runs a count query
        // and exposes the result through getTotal.
        Page<OrderVo> orderVoPage = PageHelper.startPage(1, 1)
                .doSelectPage(() -> orderMapper.findMemberConsumeRecord(map));
        long total = orderVoPage.getTotal();
        if (total == 0) {
            return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
        }
        // judgeCount may reject the total, and its response is then returned as is.
        ResponseData checkRes = ExportExcelUtil.judgeCount(total);
        if (checkRes.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return checkRes;
        }
        ResponseData<FileTaskPo> fileTaskPoRes = ExportExcelUtil.newFileTask(total, "会员消费记录导出", currentUser, fileTaskServiceRpc);
        FileTaskPo fileTaskPo = fileTaskPoRes.getData();
        if (fileTaskPoRes.getCode() != SysResponseEnum.SUCCESS.getCode() || fileTaskPo == null) {
            return new ResponseData(fileTaskPoRes.getCode(), fileTaskPoRes.getMessage());
        }

        // The total sizes the streaming exporter, and the task id links its progress to the file
        // task created above.
        StreamingExportExcelUtil<OrderVo> exportExcelUtil = new StreamingExportExcelUtil(Long.valueOf(total));
        exportExcelUtil.setExportProcessId(fileTaskPo.getTaskId());
        CacheThreadFactory.cacheThread().execute(() -> {
            try {
                // The method is looked up by name and parameter types. If the (Map, Long, Long)
                // overload is renamed or its signature changes, getMethod throws
                // NoSuchMethodException. That exception is only logged here, and the request has
                // already returned success.
                exportExcelUtil.read("memberConsumeRecordServiceImpl", this.getClass().getMethod("findMemberConsumeRecordByMemberCodeExport", Map.class, Long.class, Long.class), (model, row) -> {
                    // Row 0 gets the header, and every later row is one order. Data cells must
                    // follow the same column order as the header.
                    if (row.getRowNum() == 0) {
                        int i = 0;
                        row.createCell(i++).setCellValue("订单编号");
                        row.createCell(i++).setCellValue("订单渠道");
                        row.createCell(i++).setCellValue("下单时间");
                        row.createCell(i++).setCellValue("支付时间");
                        row.createCell(i++).setCellValue("服务门店Code");
                        row.createCell(i++).setCellValue("服务门店名称");
                        row.createCell(i++).setCellValue("服务员工名称");
                        row.createCell(i++).setCellValue("订单总额");
                        row.createCell(i++).setCellValue("赠送积分数");
                        row.createCell(i++).setCellValue("商品总数");
                        row.createCell(i++).setCellValue("实付金额");
                    } else {
                        int i = 0;
                        row.createCell(i++).setCellValue(model.getOrderNo());
                        row.createCell(i++).setCellValue(OrderFromEnum.getOrderFromName(model.getOrderFrom()));
                        row.createCell(i++).setCellValue(DateUtil.format(model.getPlaceOrderTime(), "yyyy-MM-dd HH:mm:ss"));
                        row.createCell(i++).setCellValue(DateUtil.format(model.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
                        // Concatenating with an empty string writes a null field as the text
                        // "null" instead of an empty cell.
                        row.createCell(i++).setCellValue(model.getServiceStoreCode()+"");
                        row.createCell(i++).setCellValue(model.getServiceStoreName()+"");
                        row.createCell(i++).setCellValue(model.getGuideNames()+"");
                        row.createCell(i++).setCellValue(model.getTradeAmount()+"");
                        row.createCell(i++).setCellValue(model.getGetedIntegral()+"");
                        row.createCell(i++).setCellValue(model.getCommodityNum()+"");
                        row.createCell(i++).setCellValue(model.getPayMoney()+"");
                    }
                }, map);
            } catch (Exception e) {
                // Failures in the background read are only logged, because the caller has already
                // received its response.
                log.error("会员消费记录导出异常:{}", ExceptionUtils.getStackTrace(e));
            }
        });

        // Writing the file and updating the task run on a second pool thread alongside the reader.
        // Both threads share the same exportExcelUtil instance.
        CacheThreadFactory.cacheThread().execute(() -> ExportExcelUtil.exportAndUpdateTask(fileTaskPo, exportExcelUtil, fileTaskServiceRpc, currentUser, "会员消费记录导出"));

        // This response only confirms that the task was queued; progress is tracked through the
        // file task.
        return new ResponseData("添加导出任务成功");
    }

    @Override
    public List<OrderVo> findMemberConsumeRecordByMemberCodeExport(Map map, Long limit, Long limitSize) {
        log.info("pubfindMemberConsumeRecordByMemberCodeExport method map:{},limit:{},limitSize:{}",
                JacksonUtil.bean2Json(map), limit, limitSize);
        map.put("limit", limit);
        map.put("limitSize", limitSize);
        List<OrderVo> memberConsumeRecordList = orderMapper.findMemberConsumeRecord(map);
        // A null or empty result becomes a new empty list.
        if (CollectionUtils.isEmpty(memberConsumeRecordList)) {
            return new ArrayList<>();
        }
        memberConsumeRecordList.stream().forEach(order -> {
            //设置商品列表
            order.setDetails(orderDetailMapper.queryOrderDetailByOrderNoBrandId(order.getOrderNo(), order.getBrandId()));
            //设置服务门店名称,服务导购名称
            buildOrderStoreStaffInfo(order);
        });

        return memberConsumeRecordList;
    }

    /**
     * 通过服务门店先查361渠道
     * @param order
     */
    private void get361CustomInfo(OrderVo order){
        // The lookup is keyed only by the service store code. Corp and channel names are set only
        // on a SUCCESS response that has data; otherwise they are left untouched.
        ResponseData<Cus361SapAndCorpBo> cus361SapAndCorpBoResponseData = cus361RpcServiceFeign.get361ByStoreCode(order.getServiceStoreCode());
        log.info("cus361RpcServiceFeign get361ByStoreCode Res : {}", JSONObject.toJSONString(cus361SapAndCorpBoResponseData));
        if(null != cus361SapAndCorpBoResponseData  && cus361SapAndCorpBoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()
                && cus361SapAndCorpBoResponseData.getData() != null){
            Cus361SapAndCorpBo cus361SapAndCorpBo = cus361SapAndCorpBoResponseData.getData();
            order.setCorpName(cus361SapAndCorpBo.getCorpName());
            order.setChannelName(cus361SapAndCorpBo.getChannelName());
        }
    }

    /**
     * 设置订单支付金额和支付方式
     * @param order
     */
    private void getOrderPayments(OrderVo order){
        // Payments are matched by order number, company and brand. When none are found, the
        // order's payments stay unset.
        List<OrderPaymentVo> orderPayMentVos = orderPaymentMapper.queryOrderPaymentDetail(order.getOrderNo(),order.getSysCompanyId(),order.getBrandId());
        if(CollectionUtils.isNotEmpty(orderPayMentVos)){
            orderPayMentVos.stream().forEach(orderPaymentVo -> {
                // 代码表来的支付方式转中文
                String payTypeId = orderPaymentVo.getPayTypeId();
                String payTypeName = PAY_TYPE_MAP.get(payTypeId);
                // Name precedence: a name already on the payment row wins, then the PAY_TYPE_MAP
                // entry for the pay type id, then the fallback text. A null or unknown id misses
                // the map.
                if(StringUtils.isNotBlank(orderPaymentVo.getPayName())){
                    orderPaymentVo.setPayName(orderPaymentVo.getPayName());
                }else if(StringUtils.isNotBlank(payTypeName)){
                    orderPaymentVo.setPayName(payTypeName);
                }else {
                    //如果来的是空值就给其他
                    orderPaymentVo.setPayName("其他");
                }
            });
            order.setPayments(orderPayMentVos);
        }
    }
}
