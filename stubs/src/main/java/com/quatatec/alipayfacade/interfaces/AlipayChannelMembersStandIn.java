// Stand-in for the maker's alipayfacade service behind AlipayChannelMembersFeign: keeps the added Alipay
// channel records in Redis under standin:alipayChannelMember:<sysBrandId>:<alipayChannelMembersId> (AlipayChannelInfoVo
// as JSON) and finds them by brand + app + Alipay user, or by brand + member code.
package com.quatatec.alipayfacade.interfaces;

import com.quatatec.alipayfacade.models.vo.AlipayChannelInfoVo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.standin.RedisKept;
import org.springframework.stereotype.Component;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

@Component
public class AlipayChannelMembersStandIn implements AlipayChannelMembersFeign {

    private final RedisKept kept;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public AlipayChannelMembersStandIn(RedisKept kept) {
        this.kept = kept;
    }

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
        kept.put("standin:alipayChannelMember:" + vo.getSysBrandId() + ":" + vo.getAlipayChannelMembersId(), vo);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), vo);
    }

    @Override
    public ResponseData<AlipayChannelInfoVo> getAlipayChannelMemberInfoByMemberCode(AlipayChannelInfoVo vo) {
        return find(r -> Objects.equals(r.getSysBrandId(), vo.getSysBrandId()) && Objects.equals(r.getMemberCode(), vo.getMemberCode()));
    }

    private ResponseData<AlipayChannelInfoVo> find(Predicate<AlipayChannelInfoVo> match) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(),
                kept.all("standin:alipayChannelMember:*", AlipayChannelInfoVo.class).stream().filter(match).findFirst().orElse(null));
    }
}
