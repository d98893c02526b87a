// Stand-in for the maker's alipayfacade service behind AlipayChannelMembersFeign: keeps the added Alipay
// channel records in memory and finds them by brand + app + Alipay user, or by brand + member code.
package com.quatatec.alipayfacade.interfaces;

import com.quatatec.alipayfacade.models.vo.AlipayChannelInfoVo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

@Component
public class AlipayChannelMembersStandIn implements AlipayChannelMembersFeign {

    private final List<AlipayChannelInfoVo> records = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong();

    @Override
    public ResponseData<AlipayChannelInfoVo> getAlipayChannelMemberInfo(AlipayChannelInfoVo vo) {
        return find(r -> Objects.equals(r.getSysBrandId(), vo.getSysBrandId()) && Objects.equals(r.getAppid(), vo.getAppid())
                && Objects.equals(r.getUserId(), vo.getUserId())
                && (vo.getAlipayPublicType() == null || vo.getAlipayPublicType().equals(r.getAlipayPublicType())));
    }

    @Override
    public ResponseData<AlipayChannelInfoVo> addAlipayChannelMemberInfo(AlipayChannelInfoVo vo) {
        vo.setAlipayChannelMembersId(ids.incrementAndGet());
        vo.setCreateDate(new Date());
        records.add(vo);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), vo);
    }

    @Override
    public ResponseData<AlipayChannelInfoVo> getAlipayChannelMemberInfoByMemberCode(AlipayChannelInfoVo vo) {
        return find(r -> Objects.equals(r.getSysBrandId(), vo.getSysBrandId()) && Objects.equals(r.getMemberCode(), vo.getMemberCode()));
    }

    private ResponseData<AlipayChannelInfoVo> find(Predicate<AlipayChannelInfoVo> match) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(),
                records.stream().filter(match).findFirst().orElse(null));
    }
}
