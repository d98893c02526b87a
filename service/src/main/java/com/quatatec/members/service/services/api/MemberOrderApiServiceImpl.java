/*
 * Serves member-facing order operations over Spring MVC: paged and single order lookups, order and
 * line evaluations, evaluation picture upload, store sales summaries with guide ranking, and
 * several thin mapper pass-throughs. Both order lookups first load the company's brands over RPC.
 * When a brand is flagged as master card, they swap in the member code that shares the member's
 * ERP id under that brand before querying. Loaded orders then pass through changeSku, which
 * attaches game activity to each order and fills each line's image, colour and size from one
 * batched SKU RPC. Results are wrapped in ResponseData, and required-field checks go through
 * ParamValidation.
 */
package com.quatatec.members.service.services.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.vo.GetSkuColorSizeAndImgRequestVO;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderDetailEvaluateModel;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderEvaluateModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.service.api.MemberOrderApiService;
import com.quatatec.members.facade.service.inner.OrderEvaluateService;
import com.quatatec.members.facade.vo.OrderApiVo;
import com.quatatec.members.facade.vo.OrderDetailVo;
import com.quatatec.members.facade.vo.OrderModelPageVo;
import com.quatatec.members.facade.vo.SkuSalesDetailVo;
import com.quatatec.members.facade.vo.SkuSalesOrderGuideRankVo;
import com.quatatec.members.facade.vo.StatisticsMemberConsumeAmountVo;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.OrderDetailEvaluateMapper;
import com.quatatec.members.service.mappers.OrderDetailMapper;
import com.quatatec.members.service.mappers.OrderEvaluateMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.tools.ArithUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UploadUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.mktcenterservice.models.bo.ActivityGameBO;
import com.quatatec.mktcenterservice.rpc.ActivityServiceRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description:订单服务实现类
 **/
@RestController
public class MemberOrderApiServiceImpl implements MemberOrderApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberOrderApiServiceImpl.class);
    
    /**
     * Main order table access: list, return-order list, evaluation status, store sales, totals and
     * guide rank queries all go through it.
     */
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private OrderEvaluateMapper orderEvaluateMapper;
    @Autowired
    private OrderDetailEvaluateMapper orderDetailEvaluateMapper;
    /**
     * The evaluation read path is delegated here rather than read from the two evaluation mappers.
     */
    @Autowired
    private OrderEvaluateService orderEvaluateService;
    @Autowired
    private OrderDetailMapper orderDetailMapper;
    /**
     * Supplies the bucket name and domain passed to UploadUtil for evaluation pictures.
     */
    @Autowired
    private QiNiuConfig qiNiuConfig;
    /**
     * Gives the company's brand list, which is scanned for the master-card brand that decides
     * which member code orders are read under.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Resolves each service guide id to a display name, scoped by the member's company id.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    /**
     * Batch SKU lookup used by changeSku; a failure there is logged and tolerated.
     */
    @Autowired
    private SysDimSkuServiceRpc sysDimSkuServiceRpc;
    /**
     * Looks up the game activity already given for an order, which changeSku attaches to each
     * order.
     */
    @Autowired
    private ActivityServiceRpc activityServiceRpc;


    /**
     * 查询订单列表
     *
     * @param ：memberCode 会员号，pageNumber 页号，pageSize 页数
     * @return: com.quatatec.utils.responseinfo.ResponseData<com.quatatec.utils.responseinfo.PageInfo<com.quatatec.members.facade.models.OrderModel>>
     */
    @Override
    public ResponseData<PageInfo<OrderModel>> queryOrderList(@RequestBody OrderApiVo orderApiVo) throws MemberException {
        log.info("enter orderEvaluate queryOrderList method ! orderApiVo:{}", JacksonUtil.bean2Json(orderApiVo));
        // Only member code and plus/minus type are required; page number, page size and evaluation
        // status pass through unchecked.
        ParamValidation.paramsValidate(orderApiVo.getMemberCode(),orderApiVo.getPlusMinusType());
        ResponseData<PageInfo<OrderModel>> responseData = new ResponseData<PageInfo<OrderModel>>();
        OrderModel orderModel = new OrderModel();
        // The query model starts as a copy of the request, so every matching property becomes a
        // filter for the mapper; only memberCode may be overwritten below.
        BeanUtils.copyProperties(orderApiVo, orderModel);
        MemberInfoModel memberInfo = memberInfoMapper.queryMemberInfoByMemberCode(orderApiVo.getMemberCode());
        if (memberInfo == null) {
            return ResponseUtil.getFailedResponse("会员不存在");
        }
        // The brand list comes from the member's company. The first brand whose masterCard is TRUE
        // wins, and a null flag counts as not master card.
        ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(memberInfo.getSysCompanyId());
        Optional<SysBrandPo> optional = resData.getData().stream()
                .filter(brand -> brand.getMasterCard() != null && brand.getMasterCard()).findFirst();
        // With a master-card brand, the member is looked up again by code to get the ERP id, then
        // the member with that ERP id under the master-card brand is sought. If one exists, its
        // code replaces the request's, so orders are read under that membership; otherwise the
        // original code stays.
        if(optional.isPresent()){
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setMemberCode(orderApiVo.getMemberCode());
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            MemberInfoModel searchModelNew = new MemberInfoModel();
            searchModelNew.setBrandId(optional.get().getSysBrandId());
            searchModelNew.setErpId(memberInfoModel.getErpId());
            MemberInfoModel memberInfoModelNew = memberInfoMapper.findMemberInfoByMemberModel(searchModelNew);
            if (memberInfoModelNew != null) {
                orderModel.setMemberCode(memberInfoModelNew.getMemberCode());
            }
        }
        Page<OrderModel> page = null;
        //评价状态为3且加减类型为2时查询退货订单列表
        if (orderApiVo.getEvaluateStatus() != null && orderApiVo.getPlusMinusType() != null &&
                orderApiVo.getEvaluateStatus() == 3 && orderApiVo.getPlusMinusType() == 2) {
            // PageHelper's startPage applies to the single select run inside doSelectPage, so page
            // number and size limit only that mapper call; both branches query with the same
            // model.
            page = PageHelper.startPage(orderApiVo.getPageNumber(), orderApiVo.getPageSize()).doSelectPage(() ->
                    orderMapper.queryReturnOrderList(orderModel));
        } else {
            page = PageHelper.startPage(orderApiVo.getPageNumber(), orderApiVo.getPageSize()).doSelectPage(() ->
                    orderMapper.queryOrderList(orderModel));
        }
        // The result list is the page itself, so changeSku edits the returned orders in place and
        // the second log shows the enriched rows.
        List<OrderModel> orderModelList = page.getResult();
        log.info("MemberOrderApiServiceImpl#queryOrderList# orderModelList:{}", JSON.toJSONString(orderModelList));
        changeSku(orderModelList);
        log.info("MemberOrderApiServiceImpl#queryOrderList# resultList:{}", JSON.toJSONString(page.getResult()));
        // PageInfo is built from the page, carrying its paging totals along with the enriched
        // rows.
        responseData.setData(new PageInfo(page));
        return responseData;
    }

    /**
     * 根据订单编号查询订单详情
     *
     * @param ：orderModel 订单编号
     * @return: com.quatatec.utils.responseinfo.ResponseData<com.quatatec.members.facade.models.OrderModel>
     */
    @Override
    public ResponseData<OrderModel> queryOrderInfo(@RequestBody OrderModel orderModel) throws MemberException {
        log.info("enter orderEvaluate queryOrderInfo method ! param:{}", JacksonUtil.bean2Json(orderModel));
        // Only the order number is checked. The member code still drives the member lookup, and an
        // unknown member ends in a failed response before any order query.
        ParamValidation.paramsValidate(orderModel.getOrderNo());
        MemberInfoModel memberInfo = memberInfoMapper.queryMemberInfoByMemberCode(orderModel.getMemberCode());
        if (memberInfo == null) {
            return ResponseUtil.getFailedResponse("会员不存在");
        }
        ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(memberInfo.getSysCompanyId());
        Optional<SysBrandPo> optional = resData.getData().stream()
                .filter(brand -> brand.getMasterCard() != null && brand.getMasterCard()).findFirst();
        // Same master-card resolution as queryOrderList, except that brand id is also overwritten,
        // so the order search targets the master-card brand.
        if(optional.isPresent()){
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setMemberCode(orderModel.getMemberCode());
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            MemberInfoModel searchModelNew = new MemberInfoModel();
            searchModelNew.setBrandId(optional.get().getSysBrandId());
            searchModelNew.setErpId(memberInfoModel.getErpId());
            MemberInfoModel memberInfoModelNew = memberInfoMapper.findMemberInfoByMemberModel(searchModelNew);
            if (memberInfoModelNew != null) {
                orderModel.setMemberCode(memberInfoModelNew.getMemberCode());
                orderModel.setBrandId(memberInfoModelNew.getBrandId());
            }
        }
        ResponseData<OrderModel> responseData = new ResponseData<OrderModel>();
        // The unpaged list query is reused as a detail lookup and only the first row is returned;
        // with no rows the response carries no data.
        List<OrderModel> orderModels = orderMapper.queryOrderList(orderModel);
        List<String> list = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(orderModels)){
            changeSku(orderModels);
            List<OrderDetailModel> details = orderModels.get(0).getDetails();
            if(CollectionUtils.isNotEmpty(details)){//需求：导购工号拆分
                for (OrderDetailModel detailModel : details) {
                    String serviceGuideIds = detailModel.getServiceGuideIds();
                    if(StringUtils.isNotBlank(serviceGuideIds)){
                        // Ids are comma separated, and String.split drops trailing empty strings,
                        // so "11,,12," yields 11, an empty slot and 12; the empty slot is skipped
                        // below.
                        String[] idsArry = serviceGuideIds.split(",");
                        for (int i = 0; i < idsArry.length; i++) {
                            String staffId = idsArry[i];
                            // An empty slot is a guide code that had no staff id in the cache.
                            if (StringUtils.isBlank(staffId)) {
                                continue;
                            }
                            // One RPC is made per id, repeated across lines, so an id shared by
                            // several lines is looked up each time; duplicates are removed
                            // afterwards by name.
                            ResponseData<String> nameData =
                                    staffServiceRpc.getStaffNameByStaffId(staffId,memberInfo.getSysCompanyId());
                            String staffName = nameData.getData();
                            list.add(staffName);
                        }
                    }
                }
            }
            log.info("orderEvaluate queryOrderInfo staff param:{}", JacksonUtil.list2Json(list));
            if(CollectionUtils.isNotEmpty(list)){//同一个订单，同一个名称去重
                // distinct keeps first-seen order, so names A, B, A collected from the lines
                // become "A,B" once the trailing comma is cut.
                List<String> newList = list.stream().distinct().collect(Collectors.toList());
                StringBuffer buffer = new StringBuffer();
                for (String staffNmeNew : newList) {
                    buffer.append(staffNmeNew+",");
                }
                // Cutting the last character removes the comma appended after the final name; with
                // no names collected, guideNames is left untouched.
                orderModels.get(0).setGuideNames(buffer.toString().substring(0,buffer.length()-1));
            }
            responseData.setData(orderModels.get(0));
        }
        return responseData;
    }

    /**
     * 查询订单列表后查询sku接口
     * @param
     * @return void
     */
    private void changeSku(List<OrderModel> orderModelList) {
        //根据会员查询订单列表得到的订单明细查询SKU
        List<GetSkuColorSizeAndImgRequestVO> skuImgLists = new ArrayList<GetSkuColorSizeAndImgRequestVO>();
        // Builds one request per distinct brand, SKU and order source across all given orders,
        // attaching each order's game activity on the way. It then makes a single SKU RPC and
        // copies image, colour and size back onto every matching line.
        Boolean checkSingleResult;
        if(!CollectionUtils.isEmpty(orderModelList)){
            for (OrderModel getGoodInfo : orderModelList){
                if (!CollectionUtils.isEmpty(getGoodInfo.getDetails())){
                    for (OrderDetailModel skuDetailInfo : getGoodInfo.getDetails()){
                        // A line is requested only if it has a product item id and its order has
                        // an order source.
                        if(!StringUtils.isEmpty(skuDetailInfo.getProductItemId()) && getGoodInfo.getOrderFrom() != null ){
                            //添加sku组建vo
                            GetSkuColorSizeAndImgRequestVO rpcRequestVo = new GetSkuColorSizeAndImgRequestVO();
                            rpcRequestVo.setSysBrandId(getGoodInfo.getBrandId());
                            rpcRequestVo.setSkuNo(skuDetailInfo.getProductItemId());
                            rpcRequestVo.setOrderFrom(getGoodInfo.getOrderFrom());
                            //相同sku组合不重复查询
                            checkSingleResult = Boolean.TRUE;
                            // Linear scan over the requests already queued: two lines with the
                            // same SKU, brand and source, in one order or in different orders,
                            // produce one request.
                            for (GetSkuColorSizeAndImgRequestVO checkSingle : skuImgLists){
                                if(checkSingle.getSysBrandId().equals(rpcRequestVo.getSysBrandId()) && checkSingle.getSkuNo().equals(rpcRequestVo.getSkuNo()) && checkSingle.getOrderFrom().equals(rpcRequestVo.getOrderFrom())){
                                    checkSingleResult = Boolean.FALSE;
                                    break;
                                }
                            }
                            if(checkSingleResult){
                                skuImgLists.add(rpcRequestVo);
                            }
                        }
                    }
                }
                //查询订单中的游戏活动
                ResponseData<ActivityGameBO> responseData = activityServiceRpc.selectOldGivenGameActivity(getGoodInfo.getBrandId(),getGoodInfo.getMemberCode(),getGoodInfo.getOrderNo());
                // The activity RPC runs once for every order, including orders with no lines; a
                // null response or null data leaves activityGameBO unset.
                log.info("selectOldGivenGameActivity responseData:{}",JSON.toJSONString(responseData));
                if(null != responseData && null != responseData.getData()){
                    getGoodInfo.setActivityGameBO(responseData.getData());
                }
            }
            if(!CollectionUtils.isEmpty(skuImgLists)){
                //查询sku信息接口
                ResponseData<List<GetSkuColorSizeAndImgRequestVO>> resultResponse = new ResponseData<>();
                // Any exception from the SKU RPC is logged and swallowed. resultResponse then
                // stays the empty ResponseData, so nothing is matched and lines keep whatever
                // image, colour and size they had.
                try{
                    resultResponse = sysDimSkuServiceRpc.getSkuColorSizeAndImgForMemberOrder(skuImgLists);
                }catch (Exception e){
                    log.info("MemberOrderApiServiceImpl#queryOrderList#Exception:{}", e.getMessage(), e);
                }
                if(!CollectionUtils.isEmpty(resultResponse.getData())){
                    List<GetSkuColorSizeAndImgRequestVO> skuImgList = resultResponse.getData();
                    for (OrderModel setSkuOrderModel : orderModelList){
                        if (!CollectionUtils.isEmpty(setSkuOrderModel.getDetails())){
                            for (OrderDetailModel skuDetailInfo : setSkuOrderModel.getDetails()){
                                // Matching back uses brand and SKU only, not order source, and
                                // needs the order's brand id. The first result with that pair
                                // wins, so one SKU requested under two sources is filled from the
                                // earlier result entry.
                                if(StringUtils.isNotEmpty(skuDetailInfo.getProductItemId()) && setSkuOrderModel.getBrandId() != null ){
                                    //匹配SKU信息进行返回
                                    for (GetSkuColorSizeAndImgRequestVO skuImg : skuImgList){
                                        if(setSkuOrderModel.getBrandId().equals(skuImg.getSysBrandId()) && skuDetailInfo.getProductItemId().equals(skuImg.getSkuNo())){
                                            skuDetailInfo.setSkuImg(skuImg.getImgUrl());
                                            // A blank colour or size from the SKU service does not
                                            // overwrite the line's own value, while the image is
                                            // replaced on every match, even with a null URL.
                                            if(StringUtils.isNotBlank(skuImg.getColorPrd())){
                                                skuDetailInfo.setColor(skuImg.getColorPrd());
                                            }
                                            if(StringUtils.isNotBlank(skuImg.getSizePrd())){
                                                skuDetailInfo.setSize(skuImg.getSizePrd());
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加订单评价，订单明细评价
     *
     * @param ：orderEvaluateModel 生成的订单号，List<OrderDetailEvaluateModel> 订单明细评价
     * @return: com.quatatec.utils.responseinfo.ResponseData
     */
    @Transactional
    @Override
    public ResponseData addOrderEvaluate(@RequestBody OrderEvaluateModel orderEvaluateModel) throws MemberException {
        log.info("enter orderEvaluate addOrderEvaluate method !" + orderEvaluateModel.toString());
        // Company, brand, order number and evaluating member are mandatory; when line evaluations
        // are present, each must carry a score and an order line number.
        ParamValidation.paramsValidate(orderEvaluateModel.getSysCompanyId(),
                orderEvaluateModel.getBrandId(),
                orderEvaluateModel.getOrderNo(),
                orderEvaluateModel.getEvaluateMemberCode());
        List<OrderDetailEvaluateModel> orderDetailEvaluateModelList = orderEvaluateModel.getOrderDetailEvaluateModelList();//明细评价列表
        if (CollectionUtils.isNotEmpty(orderDetailEvaluateModelList) && orderEvaluateModel.getOrderDetailEvaluateModelList().size() > 0) {
            for (OrderDetailEvaluateModel model : orderDetailEvaluateModelList) {
                ParamValidation.paramsValidate(model.getEvaluateScore(), model.getOrderDetailNo());
            }
        }
        ResponseData responseData = new ResponseData();
        // With no line evaluations the product score is 0.
        Double avgScore = calculateAvgScore(orderDetailEvaluateModelList);  //计算商品得分
        orderEvaluateModel.setProductScore(avgScore);  //商品得分
        orderEvaluateModel.setEvaluateTime(new Date());  //评价时间
        orderEvaluateModel.setCreateDate(new Date());  //创建时间
        // The header insert, the line evaluation insert and the parent order status update run in
        // one Spring transaction, so a runtime failure in a later step rolls back the earlier
        // inserts.
        orderEvaluateMapper.insertSelective(orderEvaluateModel); //订单评价入库
        if (orderEvaluateModel.getOrderDetailEvaluateModelList() != null && orderEvaluateModel.getOrderDetailEvaluateModelList().size() > 0) {
            // The whole header model is handed over, and the mapper reads the line list from it.
            orderDetailEvaluateMapper.insertDetailEvaluateList(orderEvaluateModel);  //订单明细评价列表入库
        }
        //父订单的评价状态设置
        orderMapper.updateEvaluateStatus(orderEvaluateModel.getSysCompanyId(), orderEvaluateModel.getOrderNo());
        // The returned ResponseData is new and carries no data.
        return responseData;
    }

    /*
    根据订单明细评价列表计算商品得分
     */
    private Double calculateAvgScore(List<OrderDetailEvaluateModel> orderDetailEvaluateModelList) {
        // Sums each line's score and divides by the line count through ArithUtil.div, with 2 as
        // the scale argument; for scores 5, 4 and 4 that is 13 divided by 3. A null or empty list
        // returns 0.
        double avgScore = 0;
        if (CollectionUtils.isNotEmpty(orderDetailEvaluateModelList)) {
            double scoreSum = 0;
            for (OrderDetailEvaluateModel model : orderDetailEvaluateModelList) {
                scoreSum += model.getEvaluateScore();  //所有评价分求和
            }
            double size = orderDetailEvaluateModelList.size();
            avgScore = ArithUtil.div(scoreSum, size, 2);  //计算平均分
        }
        return avgScore;
    }


    /**
     * 根据订单编号查询订单评价信息
     *
     * @param ：orderNo 订单编号
     * @return: com.quatatec.utils.responseinfo.ResponseData<com.quatatec.members.facade.models.OrderEvaluateModel>
     */
    @Override
    public ResponseData<OrderEvaluateModel> queryOrderEvaluateInfo(String orderNo) throws MemberException {
        log.info("enter orderEvaluate queryOrderEvaluateInfo method !");
        ParamValidation.paramsValidate(orderNo);
        // Only the order number is checked here; the lookup and response building are left to
        // OrderEvaluateService.
        return orderEvaluateService.queryOrderEvaluateInfo(orderNo);
    }

    /**
     * 上传图片到七牛云
     *
     * @param ：currentMember
     * @return: com.quatatec.utils.responseinfo.ResponseData<com.alibaba.fastjson.JSONObject>
     */
    @Override
    public ResponseData<JSONObject> uploadEvaluatePic(@RequestBody MemberInfoModel currentMember) {
        log.info("enter orderEvaluate uploadEvaluatePic method !");
        ResponseData<JSONObject> responseData = new ResponseData<JSONObject>();
        // A missing member yields the FAILED code and a message without calling the uploader.
        if (currentMember == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("当前用户不能为空!");
            return responseData;
        }
        Long sysCompanyId = null;
        if (currentMember.getSysCompanyId() != null) {
            sysCompanyId = currentMember.getSysCompanyId();
        }
        // Company id may be null and brand id is passed as given. The fixed "orderEvaluate"
        // argument goes to UploadUtil with the configured bucket and domain, and the JSON it
        // returns becomes the response data.
        responseData.setData(UploadUtil.upload(qiNiuConfig.getBucketNm(), qiNiuConfig.getDomain(), sysCompanyId, currentMember.getBrandId(), "orderEvaluate"));
        return responseData;
    }

    /**
     * 查询订单的货号
     *
     * @param ：orderNo
     * @return: com.quatatec.utils.responseinfo.ResponseData<java.lang.String>
     */
    @Override
    public ResponseData<String> queryOrderProductNo(String orderNo) throws MemberException {
        log.info("enter order queryOrderProductNo method !");
        ParamValidation.paramsValidate(orderNo);
        ResponseData<String> responseData = new ResponseData();
        // Returns the mapper's string as is, null included, for the given order number.
        responseData.setData(orderDetailMapper.queryOrderProductNo(orderNo));
        return responseData;
    }

    @Override
    public ResponseData<OrderModel> queryOrderModel(String orderNo, Long brandId) {
        // Both order number and brand id are required, and the probe model carries only these two
        // fields, so the mapper filters on nothing else.
        ParamValidation.paramsValidate(orderNo, brandId);
        OrderModel orderModel =  new OrderModel();
        orderModel.setBrandId(brandId);
        orderModel.setOrderNo(orderNo);
        return ResponseUtil.getSuccessData(orderMapper.queryOrderModel(orderModel));
    }

    @Override
    public ResponseData<SkuSalesDetailVo> queryOrderModelByStore(@RequestBody OrderModelPageVo orderModelPage) {
        log.info("enter MemberOrderApiServiceImpl queryOrderModelByStore method params : {}", JSONObject.toJSONString(orderModelPage));
        ResponseData<SkuSalesDetailVo> responseData = new ResponseData<>();
        OrderModel orderModel = orderModelPage.getOrderModel();
        // Without an embedded order model, the response carries the FAILED code and message and no
        // query runs.
        if (orderModel == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        }
        SkuSalesDetailVo skuSalesDetailVo = new SkuSalesDetailVo();
        // 查询条件获取订单列表
        List<OrderModel> orderModelList = orderMapper.queryOrderModelByStore(orderModel, orderModelPage.getPageNumber(), orderModelPage.getPageSize());
        // 查询条件获取以上订单销售总额
        BigDecimal totalAmtTrade = orderMapper.queryOrderCountByStore(orderModel);
        // 条件获取导购所有订单总额排名
        if (orderModel.getServiceGuideId() != null) {
            // A ranking is computed only when a service guide id is given.
            List<SkuSalesOrderGuideRankVo> rankVoList = orderMapper.queryOrderGuideRank(orderModel);
            // 获取当前导购排名
            if (CollectionUtils.isNotEmpty(rankVoList)) {
                // Maps guide id to row number; if the rank list repeats a guide id, the later
                // entry's row number is kept.
                Map<Long, Integer> rankMap = rankVoList.stream().collect(Collectors.toMap(
                        SkuSalesOrderGuideRankVo::getServiceGuideId, SkuSalesOrderGuideRankVo::getRownum, (key1 , key2)-> key2));
                Integer empRank = rankMap.get(orderModel.getServiceGuideId());
                skuSalesDetailVo.setEmpRank(empRank);
                // 如果导购不是第一名，且与上一名订单总额相同，修改导购排名
                BigDecimal countAmount = rankVoList.get(0).getCountAmount();
                // Rank 1 needs no adjustment. Any other rank is recomputed by collapsing each run
                // of equal amounts to the rank of the run's first entry.
                if (empRank != null && empRank != 1) {
                    List<SkuSalesOrderGuideRankVo> guideRankVoList = new ArrayList<>();
                    for(int i=1; i <= rankVoList.size(); i++) {
                        SkuSalesOrderGuideRankVo rankVo = rankVoList.get(i - 1);
                        // Each entry whose amount equals its predecessor's takes the predecessor's
                        // already adjusted row number. Amounts 100, 80, 80, 80 with row numbers 1
                        // to 4 become 1, 2, 2, 2. BigDecimal.equals also compares scale, so 80.0
                        // and 80.00 do not tie.
                        if (i > 1 && countAmount.equals(rankVo.getCountAmount())) {
                            rankVo.setRownum(guideRankVoList.get(i - 2).getRownum());
                        }
                        countAmount = rankVo.getCountAmount();
                        guideRankVoList.add(rankVo);
                    }
                    // The guide is found at position empRank - 1, which relies on the query's row
                    // numbers matching 1-based list positions; in the example, a guide at row 4
                    // reports rank 2.
                    skuSalesDetailVo.setEmpRank(guideRankVoList.get(empRank - 1).getRownum());
                }
            }
        }
        // 获取订单中SKU信息
        for (OrderModel order : orderModelList) {
            // One detail query is made per order, filtered by the request's company and brand
            // rather than the order's own.
            order.setDetails(orderDetailMapper.queryOrderDetailList(order.getOrderNo(), orderModel.getSysCompanyId(), orderModel.getBrandId()));
        }
        skuSalesDetailVo.setTotalNumTrade(orderModelList == null ? 0 : orderModelList.size());
        // A null total from the mapper is reported as 0.0.
        if(totalAmtTrade != null) {
            skuSalesDetailVo.setTotalAmtTrade(totalAmtTrade.doubleValue());
        }else {
            skuSalesDetailVo.setTotalAmtTrade(0.0);
        }
        skuSalesDetailVo.setOrderModelList(orderModelList);
        responseData.setData(skuSalesDetailVo);
        return responseData;
    }

    @Override
    public ResponseData<MemberInfoModel> queryMemberInfoByOrderNo(@RequestBody OrderModel orderModel) {
        ResponseData responseData = new ResponseData();
        // SUCCESS is set before the lookup, so an order with no member still returns success with
        // null data.
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());

        MemberInfoModel model = orderMapper.queryMemberInfoByOrderNo(orderModel);
        log.info("查询到的会员是:{}", JSON.toJSONString(model));
        responseData.setData(model);
        return responseData;
    }

    @Override
    public ResponseData insert(@RequestBody OrderModel orderModel) throws MemberException{
        // The result of the mapper's insertSelective is wrapped as the response data; no
        // validation precedes the insert.
        return  new ResponseData(orderMapper.insertSelective(orderModel));
    }

    @Override
    public ResponseData updateOrderGetedIntegral(@RequestBody OrderModel orderModel) {
        log.info("enter MemberOrderApiServiceImpl updateOrderGetedIntegral method params : {}", JSONObject.toJSONString(orderModel));
        ResponseData responseData = new ResponseData();
        // No fields are validated and the mapper's result is discarded; the response is a new
        // ResponseData with no data.
        orderMapper.updateGetedIntegral(orderModel);
        return responseData;
    }

    @Override
    public ResponseData<List<OrderDetailVo>> queryOrderDetailVoByOrderNo(String orderNo ,Long sysCompanyId , Long brandId) {
        List<OrderDetailVo> orderDetailVos = orderDetailMapper.queryOrderDetailVoByOrderNo(orderNo, sysCompanyId, brandId);
        // A null or empty detail list becomes a new empty list, so callers never receive null data
        // here.
        return new ResponseData(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), CollectionUtils.isNotEmpty(orderDetailVos) ? orderDetailVos : new ArrayList());
    }

    @Override
    public ResponseData<com.quatatec.members.facade.vo.StatisticsMemberConsumeAmountVo> statisticsMemberConsumeAmountByMemberCode(Long sysCompanyId, Long sysBrandId, String memberCode) {
        StatisticsMemberConsumeAmountVo statisticsMemberConsumeAmountVo = orderMapper.statisticsMemberConsumeAmountByMemberCode(sysCompanyId, sysBrandId, memberCode);
        // The mapper's aggregate is wrapped unchanged, null included.
        return new ResponseData(statisticsMemberConsumeAmountVo);
    }
}
