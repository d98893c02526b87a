// In-process stand-in for the connectorservice ConnectorServiceFeign. No ERP is reached: the members opened or
// updated here are kept (by brandId + phone, and by erpId) and login/query answer from them; a member never
// given is answered with a failed Result (code -1). Writes that only notify the ERP are acknowledged.
package com.quatatec.connectorservice.interfaces.rpc;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.util.IdUtil;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.*;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class ConnectorServiceFeignStandIn implements ConnectorServiceFeign {

    private final Map<String, MemberOpenCardResponseVO> members = new ConcurrentHashMap<>();

    static <T> Result<T> ok(T data) {
        return new Result<>(0, "成功", data);
    }

    static <T> Result<T> failed(String message) {
        return new Result<>(-1, message, null);
    }

    private MemberOpenCardResponseVO byErpId(String erpId) {
        return members.values().stream().filter(m -> erpId != null && erpId.equals(m.getErpId())).findFirst().orElse(null);
    }

    @Override
    public Result<MemberLoginResponseVO> login(MemberLoginRequestVO vo) {
        MemberOpenCardResponseVO member = members.get(vo.getBrandId() + ":" + vo.getPhone());
        return member == null ? failed("会员不存在") : ok(BeanUtil.copyProperties(member, MemberLoginResponseVO.class));
    }

    @Override
    public Result<MemberOpenCardResponseVO> opencard(MemberOpenCardRequestVO vo) {
        String key = vo.getBrandId() + ":" + vo.getPhone();
        if (members.containsKey(key)) {
            return failed("会员已存在");
        }
        MemberOpenCardResponseVO member = BeanUtil.copyProperties(vo, MemberOpenCardResponseVO.class);
        member.setErpId(IdUtil.fastSimpleUUID());
        member.setOfflineCardNo(vo.getPhone());
        member.setCountIntegeral(vo.getIntegral() == null ? 0 : vo.getIntegral());
        member.setType(2);
        members.put(key, member);
        return ok(member);
    }

    @Override
    public Result<MemberOpenCardResponseVO> loginandopencard(MemberOpenCardRequestVO vo) {
        MemberOpenCardResponseVO member = members.get(vo.getBrandId() + ":" + vo.getPhone());
        if (member != null) {
            member.setType(1);
            return ok(member);
        }
        return opencard(vo);
    }

    @Override
    public Result updateUseInfo(MemberInfoUpdateRequestVO vo) {
        MemberOpenCardResponseVO member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        BeanUtil.copyProperties(vo, member, CopyOptions.create().ignoreNullValue());
        return ok(new MemberInfoUpdateResponseVO());
    }

    @Override
    public Result<MemberInfoQueryResponseVO> queryMemberInfo(MemberInfoQueryRequestVO vo) {
        MemberOpenCardResponseVO member = members.values().stream().filter(m -> Objects.equals(vo.getOfflineCardNo(), m.getOfflineCardNo())
                && Objects.equals(vo.getBrandId(), m.getBrandId())).findFirst().orElse(null);
        if (member == null) {
            return failed("会员不存在");
        }
        MemberInfoQueryResponseVO response = new MemberInfoQueryResponseVO();
        response.setCountIntegral(member.getCountIntegeral());
        return ok(response);
    }

    @Override
    public Result<String> modifyMemberGrade(MemberModifyGradeRequestVO vo) {
        MemberOpenCardResponseVO member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        member.setLevelCode(vo.getNewLevelCode());
        return ok(vo.getNewLevelCode());
    }

    @Override
    public Result<String> modifyphone(MemberPhoneUpdateRequestVO vo) {
        MemberOpenCardResponseVO member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        members.values().remove(member);
        member.setPhone(vo.getNewMobile());
        members.put(member.getBrandId() + ":" + vo.getNewMobile(), member);
        return ok(vo.getNewMobile());
    }

    @Override
    public Result<IntegralAdjustResponseVO> adjustIntegral(IntegralAdjustRequestVO vo) {
        MemberOpenCardResponseVO member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        int sign = Integer.valueOf(2).equals(vo.getChangeType()) ? -1 : 1;
        int integral = member.getCountIntegeral() == null ? 0 : member.getCountIntegeral();
        member.setCountIntegeral(integral + sign * (vo.getChangeIntegral() == null ? 0 : vo.getChangeIntegral()));
        IntegralAdjustResponseVO response = new IntegralAdjustResponseVO();
        response.setIntegralAdjustId(IdUtil.fastSimpleUUID());
        return ok(response);
    }

    @Override
    public Result<IntegralListResponseVO> getIntegralList(IntegralListRequestVO vo) {
        IntegralListResponseVO response = new IntegralListResponseVO();
        response.setDataList(new ArrayList<>());
        response.setDataCount(0);
        return byErpId(vo.getErpId()) == null ? failed("会员不存在") : ok(response);
    }

    @Override
    public Result<String> mbrLabelRecord(MbrLabelRecordRequestVO vo) {
        return ok(vo.getCardNo());
    }

    @Override
    public Result<String> tmallBindToErp(MemberBindToErpRequestVO vo) {
        MemberOpenCardResponseVO member = members.get(vo.getBrandId() + ":" + vo.getPhone());
        return member == null ? failed("会员不存在") : ok(member.getErpId());
    }

    @Override
    public Result<String> deductionbalance(DeductionbalanceRequestVO vo) {
        return ok(vo.getDocno());
    }

    @Override
    public Result<String> memberCancellation(MemberFrozenOrThawRequestVO vo) {
        MemberOpenCardResponseVO member = byErpId(vo.getErpId());
        if (member == null) {
            return failed("会员不存在");
        }
        members.values().remove(member);
        return ok(vo.getErpId());
    }

    @Override
    public Result<String> memberFrozenOrThaw(MemberFrozenOrThawRequestVO vo) {
        return byErpId(vo.getErpId()) == null ? failed("会员不存在") : ok(vo.getErpId());
    }
}
