// Stand-in for the maker's couponfacade service: the coupons (behind SendCouponServiceFeign, CouponServiceFeign,
// CouponQueryServiceFeign and CouponEntityServiceFeign): keeps the coupons it sends to members in memory and answers
// the queries from them; an invalidation marks the matching coupons invalid. The member-card query (listCoupon2)
// names only a card code, which no coupon sent here carries, so it finds none.
package com.quatatec.couponfacade.interfaces;

import com.quatatec.couponfacade.models.dto.CouponInfoDTO2;
import com.quatatec.couponfacade.models.dto.CouponQueryDTO;
import com.quatatec.couponfacade.models.po.CouponEntityPO;
import com.quatatec.couponfacade.models.vo.CouponDetailModelVO;
import com.quatatec.couponfacade.models.vo.CouponFindCouponCountResponseVO;
import com.quatatec.couponfacade.models.vo.CouponInvalidRequestVO;
import com.quatatec.couponfacade.models.vo.CouponListByMemberCodeRequestVO;
import com.quatatec.couponfacade.models.vo.SendCouponAsyncSimpleRequestVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Component
public class CouponStandIn implements SendCouponServiceFeign, CouponServiceFeign, CouponQueryServiceFeign, CouponEntityServiceFeign {

    private static final int USABLE = 10;
    private static final int INVALID = 40;

    private final Map<String, CouponEntityPO> byCode = new ConcurrentHashMap<>();
    private final AtomicLong codes = new AtomicLong(System.currentTimeMillis());

    @Override
    public ResponseData<String> asyncSimple(SendCouponAsyncSimpleRequestVO vo) {
        if (vo.getMemberCode() == null || vo.getCouponDefinitionId() == null) {
            return new ResponseData<>(SysResponseEnum.MODEL_FAILED_VALIDATION.getCode(), "会员或券定义为空");
        }
        CouponEntityPO coupon = new CouponEntityPO();
        coupon.setCouponCode(String.valueOf(codes.incrementAndGet()));
        coupon.setCouponDefinitionId(vo.getCouponDefinitionId());
        coupon.setCompanyId(vo.getCompanyId());
        coupon.setBrandId(vo.getBrandId());
        coupon.setMemberCode(vo.getMemberCode());
        coupon.setSendType(vo.getSendType());
        coupon.setSendBussienId(vo.getSendBussienId());
        coupon.setBusinessName(vo.getBusinessName());
        coupon.setCouponStatus(USABLE);
        byCode.put(coupon.getCouponCode(), coupon);
        return ok(coupon.getCouponCode());
    }

    @Override
    public ResponseData<String> invalid(CouponInvalidRequestVO vo) {
        List<CouponEntityPO> hit = byCode.values().stream()
                .filter(c -> Objects.equals(c.getMemberCode(), vo.getMemberCode()) && Objects.equals(c.getBrandId(), vo.getBrandId())
                        && Objects.equals(c.getSendType(), vo.getSendType())
                        && vo.getSendBussienIdList() != null && vo.getSendBussienIdList().contains(c.getSendBussienId()))
                .collect(Collectors.toList());
        hit.forEach(c -> c.setCouponStatus(INVALID));
        return ok(String.valueOf(hit.size()));
    }

    @Override
    public ResponseData<CouponDetailModelVO> findCouponByCouponCode(String couponCode) {
        CouponEntityPO coupon = couponCode == null ? null : byCode.get(couponCode);
        if (coupon == null) {
            return ok(null);
        }
        CouponDetailModelVO detail = new CouponDetailModelVO();
        detail.setCouponEntityPO(coupon);
        return ok(detail);
    }

    @Override
    public ResponseData<CouponFindCouponCountResponseVO> findCouponCountByMemberCode(String memberCode) {
        CouponFindCouponCountResponseVO count = new CouponFindCouponCountResponseVO();
        count.setCouponCount((int) usableOf(memberCode).count());
        return ok(count);
    }

    @Override
    public ResponseData getCouponListByMemeberCode(CouponListByMemberCodeRequestVO vo) {
        return ok(usableOf(vo.getMemberCode()).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<List<CouponInfoDTO2>> listCoupon2(CouponQueryDTO dto) {
        return ok(new ArrayList<>());
    }

    private Stream<CouponEntityPO> usableOf(String memberCode) {
        return byCode.values().stream().filter(c -> Objects.equals(c.getMemberCode(), memberCode) && c.getCouponStatus() == USABLE);
    }

    private static <T> ResponseData<T> ok(T data) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), data);
    }
}
