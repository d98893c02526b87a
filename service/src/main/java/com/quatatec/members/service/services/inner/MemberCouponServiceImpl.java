/*
 * Looks up member coupons through the coupon service and assembles a single coupon's view, with
 * the owner's phone and the store where the coupon was used. queryMemberCouponList forwards the
 * request and returns the remote response unchanged. queryMemberCoupon unwraps the response, the
 * detail and the entity in turn. If any layer is missing, it returns a successful but empty
 * MemberCouponVo. Otherwise it copies the entity fields and adds the order number, phone and store
 * name.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.couponfacade.interfaces.CouponQueryServiceFeign;
import com.quatatec.couponfacade.models.po.CouponEntityPO;
import com.quatatec.couponfacade.models.vo.CouponDetailModelVO;
import com.quatatec.couponfacade.models.vo.CouponListByMemberCodeRequestVO;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.service.inner.MemberCouponService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.MemberCouponVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberCouponServiceImpl implements MemberCouponService {

    private static final Logger log = LoggerFactory.getLogger(MemberCouponServiceImpl.class);
    @Autowired
    private CouponQueryServiceFeign couponQueryServiceFeign;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private MemberInfoService memberInfoService;

    @Override
    public ResponseData queryMemberCouponList(CouponListByMemberCodeRequestVO couponListByMemberCodeRequestVO) throws MemberException {
        log.info("enter queryMemberCouponList method !");
        // The response is not checked, so null or failure codes pass straight to the caller.
        ResponseData resp = couponQueryServiceFeign.getCouponListByMemeberCode(couponListByMemberCodeRequestVO);

        return resp;
    }

    @Override
    public ResponseData<MemberCouponVo> queryMemberCoupon(String couponCode) {
        log.info("enter queryMemberCoupon method !");
        ResponseData<CouponDetailModelVO> responseData = couponQueryServiceFeign.findCouponByCouponCode(couponCode);

        MemberCouponVo memberCouponVo = new MemberCouponVo();
        // A missing response, detail or entity each yields a success response with an empty
        // object, so an unknown coupon code still reports success.
        if(responseData == null){
            return ResponseUtil.getSuccessData(memberCouponVo);
        }

        CouponDetailModelVO couponDetailModelVO = responseData.getData();
        if(couponDetailModelVO == null){
            return ResponseUtil.getSuccessData(memberCouponVo);
        }
        CouponEntityPO couponEntityPo = couponDetailModelVO.getCouponEntityPO();

        if(couponEntityPo == null){
            return ResponseUtil.getSuccessData(memberCouponVo);
        }

        // Spring BeanUtils copies the properties whose names and types match between the entity
        // and the view; all others stay unset.
        BeanUtils.copyProperties(couponEntityPo, memberCouponVo);

        //固定的订单编号
        OrderModel orderModel = new OrderModel();
        orderModel.setOrderNo("23432432432");

        if(orderModel != null){
            //订单编号
            memberCouponVo.setOrderNo(orderModel.getOrderNo());
        }

        // Phone and store name come from the coupon's member, so without a member row both stay
        // empty. The store is resolved with the member's brand and company, and a null name leaves
        // the field unset.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(couponEntityPo.getMemberCode());
        if(memberInfoModel != null){
            //会员手机号
            memberCouponVo.setPhone(memberInfoModel.getPhone());
            String storeName = memberInfoService.getMemberServiceStoreNameByStoreId(couponEntityPo.getUseStoreId(), memberInfoModel.getBrandId(), memberInfoModel.getSysCompanyId());
            if (storeName != null)
                memberCouponVo.setUseStoreName(storeName);
        }

        return ResponseUtil.getSuccessData(memberCouponVo);
    }
}
