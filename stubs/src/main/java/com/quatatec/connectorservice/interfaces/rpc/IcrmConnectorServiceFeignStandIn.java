// In-process stand-in for the connectorservice IcrmConnectorServiceFeign. No iCRM is reached: the vips added or
// updated here are kept in Redis under standin:erpMember:icrm:<brandId>:<tel> (AddVipResponseVO as JSON) and
// getVipInformation answers from them (failed Result, code -1, for a phone never given); point changes (signed
// integral) are applied to the kept vip's points.
package com.quatatec.connectorservice.interfaces.rpc;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.util.IdUtil;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.icrm.*;
import com.quatatec.standin.RedisKept;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import static com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeignStandIn.failed;
import static com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeignStandIn.ok;

@Component
public class IcrmConnectorServiceFeignStandIn implements IcrmConnectorServiceFeign {

    private final RedisKept kept;

    public IcrmConnectorServiceFeignStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private static String key(Long brandId, String tel) {
        return "standin:erpMember:icrm:" + brandId + ":" + tel;
    }

    private AddVipResponseVO byCustomer(String customerCode) {
        return customerCode == null ? null : kept.all("standin:erpMember:icrm:*", AddVipResponseVO.class).stream()
                .filter(v -> customerCode.equals(v.getCustomer_code())).findFirst().orElse(null);
    }

    @Override
    public Result<AddVipResponseVO> addVip(AddVipRequestVO vo) {
        AddVipResponseVO vip = byCustomer(vo.getCustomer_code());
        if (vip == null) {
            vip = kept.get(key(vo.getBrandId(), vo.getTel()), AddVipResponseVO.class);
        }
        if (vip == null) {
            vip = new AddVipResponseVO();
        }
        kept.delete(key(vip.getBrandId(), vip.getTel()));
        BeanUtil.copyProperties(vo, vip, CopyOptions.create().ignoreNullValue());
        if (StringUtils.isBlank(vip.getCustomer_code())) {
            vip.setCustomer_code(IdUtil.fastSimpleUUID());
        }
        if (StringUtils.isBlank(vip.getVip_code())) {
            vip.setVip_code(vo.getTel());
        }
        if (vip.getCountIntegeral() == null) {
            vip.setCountIntegeral(0);
        }
        kept.put(key(vip.getBrandId(), vip.getTel()), vip);
        return ok(vip);
    }

    @Override
    public Result<String> addConsume(AddConsumeRequestVO vo) {
        return byCustomer(vo.getConsume() == null ? null : vo.getConsume().getCustomer_code()) == null
                ? failed("会员不存在") : ok(vo.getConsume().getRecord_code());
    }

    @Override
    public Result<IntegralAdjustResponseVO> addIntegral(AddIntegralRequestVO vo) {
        AddVipResponseVO vip = byCustomer(vo.getCustomer_code());
        if (vip == null) {
            return failed("会员不存在");
        }
        vip.setCountIntegeral(vip.getCountIntegeral() + (vo.getIntegral() == null ? 0 : vo.getIntegral()));
        kept.put(key(vip.getBrandId(), vip.getTel()), vip);
        IntegralAdjustResponseVO response = new IntegralAdjustResponseVO();
        response.setIntegralAdjustId(IdUtil.fastSimpleUUID());
        return ok(response);
    }

    @Override
    public Result<VipInformationResponseVO> getVipInformation(VipInformationRequestVO vo) {
        AddVipResponseVO vip = kept.get(key(vo.getBrandId(), vo.getData()), AddVipResponseVO.class);
        return vip == null ? failed("会员不存在") : ok(BeanUtil.copyProperties(vip, VipInformationResponseVO.class));
    }
}
