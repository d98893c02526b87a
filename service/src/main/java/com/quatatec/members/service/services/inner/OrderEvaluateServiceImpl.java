/*
 * Answers order-evaluation queries by delegating to mappers and mostly wrapping their results in
 * ResponseData. There are two list paths: one uses PageHelper page numbers, and the other writes
 * explicit start/size offsets into the query object. A count method uses the same query type. The
 * single-order evaluation lookup adds the image domain from QiNiu configuration and attaches the
 * per-item evaluations, clearing picture values stored as the text "null". Member statistics are
 * fetched with company, brand, member code and store filters and returned unchanged.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.models.OrderDetailEvaluateModel;
import com.quatatec.members.facade.models.OrderEvaluateModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.query.OrderEvaluateQueryPo;
import com.quatatec.members.facade.service.inner.OrderEvaluateService;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.StatisticsMemberOrderEvaluateVo;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.mappers.OrderDetailEvaluateMapper;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderEvaluateMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.File;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderEvaluateServiceImpl implements OrderEvaluateService {

    private static final Logger log = LoggerFactory.getLogger(OrderEvaluateServiceImpl.class);

    @Autowired
    private OrderEvaluateMapper orderEvaluateMapper;
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private OrderDetailEvaluateMapper orderDetailEvaluateMapper;
    @Autowired
    private OrderDetailMapper orderDetailMapper;
    @Autowired
    private QiNiuConfig qiNiuConfig;

    public ResponseData<PageInfo<OrderEvaluateModel>>queryOrderEvaluateList(OrderEvaluateQueryPo orderEvaluateQueryPo, PageVo pageVo) {
        log.info("enter orderEvaluate queryOrderEvaluateList method !");

        ResponseData<PageInfo<OrderEvaluateModel>> responseData = new ResponseData<PageInfo<OrderEvaluateModel>>();
        // PageHelper.startPage must be followed directly by the query it pages. doSelectPage runs
        // the lambda under that paging, so only this mapper call is limited to the requested page.
        // The returned Page also carries the total, which PageInfo exposes.
        Page<OrderEvaluateModel> page = PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize())
                .doSelectPage(() -> orderEvaluateMapper.queryOrderEvaluateList(orderEvaluateQueryPo));
        responseData.setData(new PageInfo<OrderEvaluateModel>(page));
        return responseData;
    }

    public ResponseData<OrderModel>queryOrderInfo(String orderNo) {
        log.info("enter orderEvaluate queryOrderEvaluateList method !");

        ResponseData<OrderModel> responseData = new ResponseData<OrderModel>();
        // The filter object has only orderNo set, so any other criteria the mapper supports stay
        // empty. If several rows match, only the first is returned.
        OrderModel orderModel = new OrderModel();
        orderModel.setOrderNo(orderNo);
        List<OrderModel> orderModels = orderMapper.queryOrderList(orderModel);
        // With no match, the response is returned with no data rather than an error.
        if(CollectionUtils.isNotEmpty(orderModels)){
            responseData.setData(orderModels.get(0));
        }
        return responseData;
    }

    @Override
    public ResponseData<OrderEvaluateModel> queryOrderEvaluateInfo(String orderNo) {
        log.info("enter orderEvaluate queryOrderEvaluateList method !");

        ResponseData<OrderEvaluateModel> responseData = new ResponseData<OrderEvaluateModel>();
        // 查询订单评论信息
        OrderEvaluateModel orderEvaluateModel = orderEvaluateMapper.queryOrderEvaluateInfo(orderNo);
        // If the order has no evaluation, an empty response is returned and the item evaluations
        // are not queried.
        if(orderEvaluateModel == null){
            return responseData;
        }
        // The domain is attached so callers can build full image URLs from the stored picture
        // paths.
        orderEvaluateModel.setDomain(qiNiuConfig.getDomain());

        // 查询商品评论信息，图片值为"null"时置空
        List<OrderDetailEvaluateModel> orderDetailEvaluateModelList = orderDetailEvaluateMapper.queryEvaluateDetail(orderNo);
        for(OrderDetailEvaluateModel model : orderDetailEvaluateModelList){
            // Blank pictures are left as they are; only a value that trims to the exact text
            // "null" is cleared. For example, " null " becomes null, while "" and "NULL" are
            // unchanged.
            if(StringUtils.isNotBlank(model.getEvaluatePicture())){
                if("null".equals(model.getEvaluatePicture().trim())){
                    model.setEvaluatePicture(null);
                }
            }
        }

        orderEvaluateModel.setOrderDetailEvaluateModelList(orderDetailEvaluateModelList);
        responseData.setData(orderEvaluateModel);
        return responseData;
    }

    /**
     * 拼接url
     * @param orderDetailEvaluateModelList
     */
    private List<OrderDetailEvaluateModel>  jointHeadUrl(List<OrderDetailEvaluateModel> orderDetailEvaluateModelList){
        if(CollectionUtils.isNotEmpty(orderDetailEvaluateModelList)){
            for(OrderDetailEvaluateModel evaluateModel:orderDetailEvaluateModelList){
                String evaluatePicture = evaluateModel.getEvaluatePicture();
                StringBuffer fullPicUrl = new StringBuffer();
                if(StringUtils.isEmpty(evaluatePicture)){
                    List<String> picUrls = CollectionUtil.convertStringToList(evaluatePicture,",");
                    for(String picUrl:picUrls){
                        fullPicUrl.append("http://")
                                   .append(qiNiuConfig.getDomain())
                                   .append(File.separator)
                                   .append(picUrl);
                    }
                }
            }
        }
        return orderDetailEvaluateModelList;
    }

    /**
     * Returns the total for the same filter type used by the list queries, so a caller can size
     * its offset-based reads.
     */
    public Long queryEvaluateCount(OrderEvaluateQueryPo orderEvaluateQueryPo) {
        log.info("enter orderEvaluate queryEvaluateCount for excel method !");
        return orderEvaluateMapper.queryEvaluateCount(orderEvaluateQueryPo);
    }

    public List<OrderEvaluateModel> queryOrderEvaluateList(OrderEvaluateQueryPo orderEvaluateQueryPo, Long start,
                                                           Long size) {
        // This writes into the caller's query object, so the start and size values stay set if the
        // same object is reused for another query.
        orderEvaluateQueryPo.setStart(start);
        orderEvaluateQueryPo.setSize(size);
        return orderEvaluateMapper.queryOrderEvaluateList(orderEvaluateQueryPo);
    }

    public ResponseData<StatisticsMemberOrderEvaluateVo> statisticsMemberOrderEvaluateByMemberCode(Long sysCompanyId, Long sysBrandId, String memberCode, List<Long> storeIds) {
        log.info("statisticsMemberOrderEvaluateByMemberCode method param sysCompanyId:{},sysBrandId:{},memberCode:{},storeIds:{}",sysCompanyId,sysBrandId,memberCode,JacksonUtil.bean2Json(storeIds));
        // All four filters are passed straight to the mapper. Whatever it returns, including null,
        // is wrapped without checks.
        StatisticsMemberOrderEvaluateVo statisticsMemberOrderEvaluateVo = orderEvaluateMapper.statisticsMemberOrderEvaluateByMemberCode(sysCompanyId, sysBrandId, memberCode, storeIds);
        log.info("statisticsMemberOrderEvaluateByMemberCode method statisticsMemberOrderEvaluateVo:{}", JacksonUtil.bean2Json(statisticsMemberOrderEvaluateVo));
        return new ResponseData<>(statisticsMemberOrderEvaluateVo);
    }
}
