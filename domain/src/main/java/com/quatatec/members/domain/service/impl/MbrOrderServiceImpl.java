/*
 * Reads and writes member orders through MyBatis-Plus, where add copies a request into a new order
 * row and reports whether the insert succeeded. updateByCode and detail find rows by the business
 * order code rather than the primary key, and getOrderConsume passes a member code and tomorrow's
 * date to a custom mapper query. list and listDetail build paged, optionally filtered queries, and
 * listDetail runs a second mapper query to turn the page's order codes into detail views while
 * keeping the first query's total.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrOrderMapper;
import com.quatatec.members.domain.model.dto.MemberLevelUpRealTimeDTO;
import com.quatatec.members.domain.model.dto.request.MbrOrderAddRequestParam;
import com.quatatec.members.domain.model.entity.MbrOrderPO;
import com.quatatec.members.domain.service.IMbrOrderService;
import com.quatatec.members.feign.model.bo.OrderListRequestParam;
import com.quatatec.members.feign.model.vo.OrderDetailVO;
import com.quatatec.utils.commonutils.DateUtils;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class MbrOrderServiceImpl extends ServiceImpl<MbrOrderMapper, MbrOrderPO> implements IMbrOrderService {

    private static final Logger log = LoggerFactory.getLogger(MbrOrderServiceImpl.class);

    @Override
    public boolean add(MbrOrderAddRequestParam param) {
        log.info("MbrOrderServiceImpl.add:{}", param);

        String airportNo = param.getAirportNo();
        String industryNo = param.getIndustryNo();
        String merchantNo = param.getMerchantNo();
        String orderNo = param.getOrderNo();

        MbrOrderPO po = new MbrOrderPO();
        // The order code is taken from the request rather than generated, so the caller supplies
        // the business key, and no duplicate check is made here.
        po.setMbrOrderCode(param.getMbrOrderCode());
        po.setMbrMembersCode(param.getMbrMembersCode());
        po.setMemberOrder(param.getMemberOrder());
        po.setOrderType(param.getOrderType());
        po.setOrderNo(orderNo);
        po.setOrderFlag(param.getOrderFlag());
        po.setOriginalOrderNo(param.getOriginalOrderNo());
        po.setOrderStatus(param.getOrderStatus());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        // Creation time is the server clock at insert, separate from placeOrderTime, payTime and
        // finishTime, which are stored as given.
        po.setCreateDate(LocalDateTime.now());
        po.setProductCount(param.getProductCount());
        po.setTagAmount(param.getTagAmount());
        po.setTradeAmount(param.getTradeAmount());
        po.setPayMoney(param.getPayMoney());
        po.setAirportNo(airportNo);
        po.setIndustryNo(industryNo);
        po.setMerchantNo(merchantNo);
        po.setMerchantName(param.getMerchantName());
        po.setPlaceOrderTime(param.getPlaceOrderTime());
        po.setPayTime(param.getPayTime());
        po.setFinishTime(param.getFinishTime());
        po.setChannelCode(param.getChannelCode());
        po.setSourceCode(param.getSourceCode());

        // save reports false when no row was inserted, and that case is logged and returned as
        // false instead of throwing.
        if (save(po)) {
            return true;
        }
        log.error("订单添加失败");
        return false;
    }

    @Override
    public boolean updateByCode(MbrOrderPO po) {
        LambdaQueryWrapper<MbrOrderPO> query = new LambdaQueryWrapper<>();
        // Matching on mbrOrderCode updates every row that carries that code; under MyBatis-Plus's
        // default field strategy, properties left null on po are not written, so a caller can send
        // only the fields to change.
        query.eq(MbrOrderPO::getMbrOrderCode, po.getMbrOrderCode());
        return update(po, query);
    }

    @Override
    public MbrOrderPO detail(String mbrOrderCode) {
        log.info("MbrOrderServiceImpl.detail:{}", mbrOrderCode);
        LambdaQueryWrapper<MbrOrderPO> query = new LambdaQueryWrapper<>();
        query.eq(MbrOrderPO::getMbrOrderCode, mbrOrderCode);
        // getOne with a wrapper returns null when no row matches and throws if more than one does.
        return getOne(query);
    }

    @Override
    public MemberLevelUpRealTimeDTO getOrderConsume(String mbrMembersCode) {
        // The date passed is the day after now rather than today, formatted through
        // DateUtils.formatYyyymmdd and handed to the mapper query with the member code.
        return baseMapper.getOrderConsumeDB(mbrMembersCode, DateUtils.formatYyyymmdd(LocalDateTime.now().plusDays(1)));
    }

    @Override
    public IPage<MbrOrderPO> list(OrderListRequestParam param) {
        log.info("MbrOrderServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // pageNum is the one-based page index and pageSize the rows per page, as MyBatis-Plus Page
        // expects.
        Page<MbrOrderPO> userPage = new Page<>(param.getPageNum(), param.getPageSize());
        LambdaQueryWrapper<MbrOrderPO> queryWrapper = new LambdaQueryWrapper<>();
        // Newest orders by creation time come first.
        queryWrapper.orderByDesc(MbrOrderPO::getCreateDate);

        // Each filter below is added only when its value is present; blank strings and nulls add
        // no condition, and all added conditions are combined with AND.
        if (StringUtils.isNotBlank(param.getMbrMembersCode())){
            queryWrapper.eq(MbrOrderPO::getMbrMembersCode, param.getMbrMembersCode());
        }
        if (StringUtils.isNotBlank(param.getOrderNo())){
            queryWrapper.eq(MbrOrderPO::getOrderNo, param.getOrderNo());
        }
        // The emptiness check also keeps an empty list from turning into a NOT IN with no values,
        // which SQL rejects.
        if (CollectionUtils.isNotEmpty(param.getExcludeOrderNoList())){
            queryWrapper.notIn(MbrOrderPO::getOrderNo, param.getExcludeOrderNoList());
        }

        if (StringUtils.isNotBlank(param.getMbrOrderCode())){
            queryWrapper.eq(MbrOrderPO::getMbrOrderCode, param.getMbrOrderCode());
        }
        if (param.getOrderStatus() != null){
            queryWrapper.eq(MbrOrderPO::getOrderStatus, param.getOrderStatus());
        }

        if (StringUtils.isNotBlank(param.getAirportNo())){
            queryWrapper.eq(MbrOrderPO::getAirportNo, param.getAirportNo());
        }
        if (StringUtils.isNotBlank(param.getMerchantNo())){
            queryWrapper.eq(MbrOrderPO::getMerchantNo, param.getMerchantNo());
        }

        // An exact placeOrderTime and the start and end bounds can all be given together; the
        // bounds are inclusive, so a start and end at the same instant match only that instant.
        if (param.getPlaceOrderTime() != null){
            queryWrapper.eq(MbrOrderPO::getPlaceOrderTime, param.getPlaceOrderTime());
        }
        if (param.getPlaceOrderStart() != null){
            queryWrapper.ge(MbrOrderPO::getPlaceOrderTime, param.getPlaceOrderStart());
        }
        if (param.getPlaceOrderEnd() != null){
            queryWrapper.le(MbrOrderPO::getPlaceOrderTime, param.getPlaceOrderEnd());
        }

        return page(userPage, queryWrapper);
    }

    @Override
    public IPage<OrderDetailVO> listDetail(OrderListRequestParam param) {
        log.info("MbrOrderServiceImpl.listDetail:{}", JacksonUtil.bean2Json(param));
        Page<MbrOrderPO> userPage = new Page<>(param.getPageNum(), param.getPageSize());
        LambdaQueryWrapper<MbrOrderPO> queryWrapper = new LambdaQueryWrapper<>();
        // Unlike list, results here are ordered by placement time, newest first.
        queryWrapper.orderByDesc(MbrOrderPO::getPlaceOrderTime);

        // The boolean-first overload adds each equality only when its condition holds; this filter
        // set includes orderType but has no exclude list or time range.
        queryWrapper.eq(StringUtils.isNotBlank(param.getMbrMembersCode()), MbrOrderPO::getMbrMembersCode, param.getMbrMembersCode());
        queryWrapper.eq(StringUtils.isNotBlank(param.getOrderNo()), MbrOrderPO::getOrderNo, param.getOrderNo());
        queryWrapper.eq(StringUtils.isNotBlank(param.getMbrOrderCode()), MbrOrderPO::getMbrOrderCode, param.getMbrOrderCode());
        queryWrapper.eq(param.getOrderType() != null, MbrOrderPO::getOrderType, param.getOrderType());
        queryWrapper.eq(param.getOrderStatus() != null, MbrOrderPO::getOrderStatus, param.getOrderStatus());
        queryWrapper.eq(StringUtils.isNotBlank(param.getAirportNo()), MbrOrderPO::getAirportNo, param.getAirportNo());
        queryWrapper.eq(StringUtils.isNotBlank(param.getMerchantNo()), MbrOrderPO::getMerchantNo, param.getMerchantNo());

        // The first query pages plain order rows, and its total is reused as the total of the
        // detail page.
        Page<MbrOrderPO> page = page(userPage, queryWrapper);

        List<String> mbrOrderCodeList = page.getRecords().stream().map(MbrOrderPO::getMbrOrderCode).collect(Collectors.toList());
        // An empty page returns a default Page and skips the detail query with an empty code list,
        // so a request past the last page (for example page 4 of 25 rows at size 10) comes back
        // with total 0 rather than 25.
        if (CollectionUtils.isEmpty(mbrOrderCodeList)) {
            return new Page<>();
        }

        List<OrderDetailVO> list = baseMapper.listDetail(mbrOrderCodeList);
        // The result keeps the requested page number and size, and takes its total from the order
        // query and its records from the detail query in whatever order the mapper returns them.
        Page<OrderDetailVO> resultPage = new Page<>(param.getPageNum(), param.getPageSize());
        resultPage.setTotal(page.getTotal());
        resultPage.setRecords(list);
        return resultPage;
    }
}
