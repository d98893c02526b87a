package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.vo.qywx.MallShareAchievementRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareAchievementResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderCommodityNumRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderCommodityNumResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareOrderListResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareRecordListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareRecordListResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareStaffListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareStaffOrderExportListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareStaffOrderListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitDetailRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitDetailResponseVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitListRequestVO;
import com.quatatec.members.facade.vo.qywx.MallShareVisitListResponseVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.po.WxqyShareGoodsOrderPO;
import com.quatatec.wechatenterprise.service.entity.vo.ShareGoodsAchieveDetailResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.ShareGoodsAchieveResponseVO;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @Description 微商城分享接口
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MbrMallShareApiService {
    /**
     * @description 微商城分享引流明细数据查询
     */
    @PostMapping("/api/mallShare/record/pageList")
    ResponseData<PageInfo<MallShareRecordListResponseVO>> pageListRecord(@Valid @RequestBody MallShareRecordListRequestVO request);

    /**
     * @description 查询员工分享商品的业绩
     */
    @PostMapping("/api/mallShare/queryAchievement")
    ResponseData<MallShareAchievementResponseVO> queryAchievement(@Valid @RequestBody MallShareAchievementRequestVO requestVO);

    /**
     * @description 微商城分享-商品订单明细
     */
    @PostMapping("/api/mallShare/order/pageList")
    ResponseData<PageInfo<MallShareOrderListResponseVO>> pageListOrder(@Valid @RequestBody MallShareOrderListRequestVO request);

    /**
     * @description 分页查询员工分享商品的业绩列表
     */
    @PostMapping("/api/mallShare/staff/pageList")
    ResponseData<PageInfo<ShareGoodsAchieveResponseVO>> pageListStaff(@Valid @RequestBody MallShareStaffListRequestVO request);

    /**
     * @description 查询员工分享某商品的订单详情
     */
    @PostMapping("/api/mallShare/staffOrder/pageList")
    ResponseData<PageInfo<ShareGoodsAchieveDetailResponseVO>> pageListStaffOrder(@Valid @RequestBody MallShareStaffOrderListRequestVO request);

    /**
     * @description 导出员工分享商品的订单详情
     */
    @PostMapping("/api/mallShare/staffOrder/listStaffDetailExport")
    ResponseData<List<WxqyShareGoodsOrderPO>> listStaffDetailExport(@Valid @RequestBody MallShareStaffOrderExportListRequestVO request);

    /**
     * @description 统计订单商品数量
     */
    @PostMapping("/api/mallShare/countOrderCommodity")
    ResponseData<List<MallShareOrderCommodityNumResponseVO>> countOrderCommodity(@Valid @RequestBody MallShareOrderCommodityNumRequestVO request);

    /**
     * @description 商品访问统计详情接口
     */
    @PostMapping("/api/mallShare/visit/detail")
    ResponseData<MallShareVisitDetailResponseVO> getVisitDetail(@Valid @RequestBody MallShareVisitDetailRequestVO requestVO);

    /**
     * @description 商品访问统计接口列表
     */
    @PostMapping("/api/mallShare/visit/pageList")
    ResponseData<PageInfo<MallShareVisitListResponseVO>> pageListVisit(@Valid @RequestBody MallShareVisitListRequestVO request);
}
