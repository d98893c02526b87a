/*
 * Serves a paged member order list and the line items of one order, both limited to the caller's
 * company and brand. getMbrOrderPage narrows the query in steps: member codes found by phone
 * through MemberInfoApiService, a default order-time window, and the store ids under the user's
 * online organization. It then runs a PageHelper-paged mapper query and enriches each row with a
 * discount, the member's phone and, for members whose offline company code equals c361CompanyCode,
 * corp and channel names from Cus361RpcServiceFeign. getMbrOrderDetailByOrderNo loads one order's
 * lines and folds identical lines together by summing quantities.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc;
import com.quatatec.centerstageservice.utils.OnlineOrgScopeUtil;
import com.quatatec.customized.facade.interfaces.Cus361RpcServiceFeign;
import com.quatatec.customized.facade.models.bo.Cus361SapAndCorpBo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.query.CouponMemberPo;
import com.quatatec.members.facade.service.api.MemberInfoApiService;
import com.quatatec.members.facade.service.inner.MbrOrderService;
import com.quatatec.members.facade.vo.MemberInfoApiModel;
import com.quatatec.members.facade.vo.OrderDetailVo;
import com.quatatec.members.facade.vo.OrderVo;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MbrOrderServiceImpl implements MbrOrderService {
    private static final Logger log = LoggerFactory.getLogger(MbrOrderServiceImpl.class);

    /**
     * Injected from property c361.companyCode. Each member's offline company code is compared with
     * it to decide whether get361CustomInfo runs for an order.
     */
    @Value("${c361.companyCode}")
    private String c361CompanyCode;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private MemberInfoApiService memberInfoApiService;

    @Autowired
    private SysOnlineOrgServcieRpc sysOnlineOrgServcieRpc;

    @Autowired
    private Cus361RpcServiceFeign cus361RpcServiceFeign;

    @Autowired
    private StaffServiceRpc staffServiceRpc;
    
    public ResponseData<PageInfo<OrderVo>> getMbrOrderPage(OrderVo orderVo, SysAccountPO currentUser) {
        
        // Built with the failure code; both return paths below overwrite it with success.
        ResponseData<PageInfo<OrderVo>> responseData = new ResponseData<>(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage());

        // Company, brand and valid come from the current user, overriding whatever the caller put
        // in orderVo.
        orderVo.setSysCompanyId(currentUser.getSysCompanyId());
        orderVo.setBrandId(currentUser.getBrandId());
        orderVo.setValid(true);
        
        //适配手机号查询
        if (StringUtils.isNotBlank(orderVo.getPhone())){
            MemberInfoApiModel memberInfoApiModel = new MemberInfoApiModel();
            memberInfoApiModel.setValid(1);
            memberInfoApiModel.setSysCompanyId(currentUser.getSysCompanyId());
            memberInfoApiModel.setBrandId(currentUser.getBrandId());
            memberInfoApiModel.setPhone(orderVo.getPhone());
            // Starts at 0 because the loop increments before each call, so the first request asks
            // for page 1 with 500 members per page.
            memberInfoApiModel.setPageNumber(0);
            memberInfoApiModel.setPageSize(500);
            List<String> memberCodeList = new ArrayList<>();
            // 逐页查询，直到返回空页
            while (true){
                // Stops at the first empty page, non-success code or null response, and keeps the
                // codes already collected. Example: 1200 matches give pages of 500, 500 and 200,
                // and the empty fourth page ends the loop.
                memberInfoApiModel.setPageNumber(memberInfoApiModel.getPageNumber() + 1);
                ResponseData<com.quatatec.utils.responseinfo.PageInfo<MemberInfoModel>> apiServiceMemberInfo = memberInfoApiService.getMemberInfo(memberInfoApiModel);
                if (apiServiceMemberInfo != null) {
                    if (SysResponseEnum.SUCCESS.getCode() == apiServiceMemberInfo.getCode()) {
                        if (apiServiceMemberInfo.getData() != null && apiServiceMemberInfo.getData().getList() != null && apiServiceMemberInfo.getData().getList().size() > 0){
                            com.quatatec.utils.responseinfo.PageInfo<MemberInfoModel> data = apiServiceMemberInfo.getData();
                            List<MemberInfoModel> list = data.getList();
                            List<String> collect = list.stream().map(MemberInfoModel::getMemberCode).collect(Collectors.toList());
                            memberCodeList.addAll(collect);
                            continue;
                        }else {
                            break;
                        }
                    }else {
                        break;
                    }
                }else {
                    break;
                }
            }
            // No member matched the phone, so no order can match. Success is returned with an
            // empty page and the order table is never queried.
            if (CollectionUtils.isEmpty(memberCodeList)){
                PageInfo<OrderVo> pageInfo = new PageInfo<>();
                responseData.setData(pageInfo);
                responseData.setCode(SysResponseEnum.SUCCESS.getCode());
                responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
                return responseData;
            }
            orderVo.setMemberCodeList(memberCodeList);
        }
        
        // 交易时间区间处理
        if (orderVo.getStartPlaceOrderTime() != null && orderVo.getEndPlaceOrderTime() == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(orderVo.getStartPlaceOrderTime());
            calendar.add(Calendar.DATE, 15);
            orderVo.setEndPlaceOrderTime(calendar.getTime());
        } else if (orderVo.getStartPlaceOrderTime() == null && orderVo.getEndPlaceOrderTime() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(orderVo.getEndPlaceOrderTime());
            calendar.add(Calendar.DATE, -15);
            orderVo.setStartPlaceOrderTime(calendar.getTime());
        } else if (orderVo.getStartPlaceOrderTime() == null && orderVo.getEndPlaceOrderTime() == null) {
            // The default window of the last 7 days up to now applies only when neither order
            // number nor phone is given. A search by either one runs with no time limit.
            if (StringUtils.isBlank(orderVo.getOrderNo()) && StringUtils.isBlank(orderVo.getPhone())){
                Date date = new Date();
                orderVo.setEndPlaceOrderTime(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, -7);
                orderVo.setStartPlaceOrderTime(calendar.getTime());
            }
        }

        // 框架组织编码不为空
        if (StringUtils.isNotBlank(currentUser.getOnlineOrgCode())){
            // 查询框架组织编码对应的门店列表
            OnlineOrgStoreInfoRequestVo reuqestVo = new OnlineOrgStoreInfoRequestVo();
            reuqestVo.setSysCompanyId(currentUser.getSysCompanyId());
            reuqestVo.setBrandId(currentUser.getBrandId());
            reuqestVo.setOnlineOrgCode(OnlineOrgScopeUtil.normalize(currentUser.getOnlineOrgCode()));
            reuqestVo.setPageNum(1);
            // Page 1 with a near-maximum page size asks for every store of the organization in a
            // single call.
            reuqestVo.setPageSize(Integer.MAX_VALUE - 100);
            ResponseData<List<SysStoreVo>> listResponseData = sysOnlineOrgServcieRpc.selectStoreListByOnlineOrgCode(reuqestVo);
            // If the store lookup fails or returns no stores, serviceStoreIdList stays unset and
            // the query is not narrowed by store.
            if (listResponseData != null && SysResponseEnum.SUCCESS.getCode() == listResponseData.getCode() && listResponseData.getData() != null){
                List<SysStoreVo> data = listResponseData.getData();
                if (data != null && !data.isEmpty()){
                    List<Long> longList = data.stream().map(SysStorePo::getSysStoreId).collect(Collectors.toList());
                    orderVo.setServiceStoreIdList(longList);
                }
            }
        }
        
        // PageHelper applies paging to the next query run on this thread, so startPage must stay
        // directly before getMbrOrderPage. PageInfo then takes the total and page data from the
        // returned list.
        PageHelper.startPage(orderVo.getPageNumber(),orderVo.getPageSize());
        List<OrderVo> list = orderMapper.getMbrOrderPage(orderVo);
        PageInfo<OrderVo> pageInfo = new PageInfo<>(list);

        if (list != null && !list.isEmpty()) {
            // 处理订单详情
            Map<String, List<OrderDetailVo>> collectmap = null;
            List<String> stringList = list.stream().filter(t -> t.getOrderNo() != null).map(OrderVo::getOrderNo).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(stringList)) {
                OrderDetailVo orderDetailVo = new OrderDetailVo();
                orderDetailVo.setOrderNoList(stringList);
                orderDetailVo.setBrandId(currentUser.getBrandId());
                orderDetailVo.setSysCompanyId(currentUser.getSysCompanyId());
                List<OrderDetailVo> volist = orderDetailMapper.selectByOrderNoList(orderDetailVo);
                if (CollectionUtils.isNotEmpty(volist)) {
                    collectmap = volist.stream().collect(Collectors.groupingBy((OrderDetailVo ord) -> ord.getOrderNo()));
                }
            }
            // 处理会员信息
            Map<String, MemberInfoModel> modelMap = null;
            // Member codes of this page's orders with nulls removed; duplicates are passed on as
            // they are.
            List<String> collect = list.stream().filter(t -> t.getMemberCode() != null).map(OrderVo::getMemberCode).collect(Collectors.toList());
            if (collect != null && !collect.isEmpty()) {
                CouponMemberPo couponMemberPo = new CouponMemberPo();
                couponMemberPo.setSysCompanyId(orderVo.getSysCompanyId());
                couponMemberPo.setBrandId(orderVo.getBrandId());
                couponMemberPo.setMemberCodeList(collect);
                ResponseData<List<MemberInfoModel>> listResponseData = memberInfoApiService.getMemberInfoByCodeList(couponMemberPo);
                if (listResponseData != null && SysResponseEnum.SUCCESS.getCode() == listResponseData.getCode()) {
                    List<MemberInfoModel> data = listResponseData.getData();
                    if (data != null){
                        // The merge function keeps the later entry when two members share a code;
                        // without it toMap would throw IllegalStateException on the duplicate key.
                        modelMap = data.stream().collect(Collectors.toMap(MemberInfoModel::getMemberCode, Function.identity(), (a, b) -> b));
                    }
                }
            }

            // Effectively final copies so the lambda below can capture the maps.
            Map<String, MemberInfoModel> finalModelMap = modelMap;
            Map<String, List<OrderDetailVo>> finalCollectmap = collectmap;
            list.forEach(t -> {
                BigDecimal commodityAmount = t.getCommodityAmount();
                BigDecimal tradeAmount = t.getTradeAmount();
                // A discount is set only when the commodity amount is positive, which also avoids
                // dividing by zero. The trade-to-commodity ratio is rounded half up to 3 decimals,
                // multiplied by 10 and rounded to 1 decimal. For example, 66.67 over 100 gives
                // 0.667, then 6.670, then 6.7.
                if (commodityAmount.compareTo(new BigDecimal("0")) > 0){
                    BigDecimal bd = tradeAmount.divide(commodityAmount, 3, RoundingMode.HALF_UP).setScale(3, RoundingMode.HALF_UP).multiply(new BigDecimal(10)).setScale(1, RoundingMode.HALF_UP);
                    t.setDiscount(bd.toPlainString());
                }
                // An order whose member was not returned by the lookup keeps its phone unset and
                // gets no corp or channel lookup.
                if (t.getMemberCode() != null && finalModelMap != null && finalModelMap.containsKey(t.getMemberCode())) {
                    MemberInfoModel memberInfoModel = finalModelMap.get(t.getMemberCode());
                    t.setPhone(memberInfoModel.getPhone());
                    String offlineCompanyCode = memberInfoModel.getOfflineCompanyCode();
                    boolean company361 = StringUtils.isNotBlank(offlineCompanyCode) && c361CompanyCode.equals(offlineCompanyCode);
                    if (company361) {
                        // Makes one remote call for each matching order on the page.
                        get361CustomInfo(t);
                    }
                }
            });
        }
        responseData.setData(pageInfo);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }

    public ResponseData<List<OrderDetailVo>> getMbrOrderDetailByOrderNo(OrderDetailVo orderDetailVo, SysAccountPO currentUser) {
        ResponseData<List<OrderDetailVo>> responseData = new ResponseData<>();
        // Lines are fetched by order number within the user's company and brand only.
        List<OrderDetailVo> list = orderDetailMapper.queryOrderDetailVoByOrderNo(orderDetailVo.getOrderNo(),currentUser.getSysCompanyId(),currentUser.getBrandId());
        List<OrderDetailVo> newList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)){
            Map<String, OrderDetailVo> map = new HashMap<>();
            for (OrderDetailVo vo : list) {
                // Lines with the same product item, tag price and trade amount are merged, keyed
                // on their string forms. Example: two lines for one item at tag 99 and trade 80,
                // with quantities 1 and 2, become one line with quantity 3.
                String key = vo.getProductItemId() + "_" + vo.getTagPrice() + "_" + vo.getTradeAmountDetail();
                if (map.containsKey(key)) {
                    OrderDetailVo detailVo = map.get(key);
                    detailVo.setQuantity(detailVo.getQuantity() + vo.getQuantity());
                } else {
                    OrderDetailVo detailVo = new OrderDetailVo();
                    // Merging works on a copy, so the fetched line objects are never changed.
                    // newList keeps the order in which each key first appears.
                    BeanUtils.copyProperties(vo,detailVo);
                    map.put(key,detailVo);
                    newList.add(detailVo);
                }
            }
        }
        responseData.setData(newList);
        return responseData;
    }

    /**
     * 361特殊处理
     */
    private void get361CustomInfo(OrderVo order) {
        // Looks up corp and channel by the order's service store code and logs the whole response
        // as JSON.
        ResponseData<Cus361SapAndCorpBo> cus361SapAndCorpBoResponseData = cus361RpcServiceFeign.get361ByStoreCode(order.getServiceStoreCode());
        log.info("cus361RpcServiceFeign get361ByStoreCode Res : {}", JSONObject.toJSONString(cus361SapAndCorpBoResponseData));
        // Fields are copied only on a success code with data; otherwise the order keeps its
        // current corp and channel names.
        if (cus361SapAndCorpBoResponseData != null && cus361SapAndCorpBoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()){
            if (cus361SapAndCorpBoResponseData.getData() != null){
                Cus361SapAndCorpBo cus361SapAndCorpBo = cus361SapAndCorpBoResponseData.getData();
                order.setCorpName(cus361SapAndCorpBo.getCorpName());
                order.setChannelName(cus361SapAndCorpBo.getChannelName());
            }
        }
    }

}
