// In-process stand-in for the thirddock Demogic361ServiceRpc: Demogic is not reached. Keeps the Demogic store codes
// (demogicStores) and the members added here (by mobile); queries answer from them (failed when never given).
package com.quatatec.thirddock.service.rpc.demogic;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.IdUtil;
import com.quatatec.thirddock.model.vo.mogic.*;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class Demogic361ServiceRpcStandIn implements Demogic361ServiceRpc {

    public final Set<String> demogicStores = ConcurrentHashMap.newKeySet();
    private final Map<String, DemogicMemberInfoQueryResponseVo> members = new ConcurrentHashMap<>();

    @Override
    public ResponseData<Boolean> isDemogicStore(Demogic361ConfigQueryRequestVo vo) {
        return new ResponseData<>(vo.getStoreCode() != null && demogicStores.contains(vo.getStoreCode()));
    }

    @Override
    public ResponseData<DemogicMemberInfoQueryResponseVo> memberInfoQuery(DemogicMemberInfoQueryRequestVo vo) {
        DemogicMemberInfoQueryResponseVo member = members.values().stream().filter(m -> (vo.getMobile() != null && vo.getMobile().equals(m.getMobile()))
                || (vo.getCardNum() != null && vo.getCardNum().equals(m.getCardNo()))).findFirst().orElse(null);
        return member == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "会员不存在") : new ResponseData<>(member);
    }

    @Override
    public ResponseData<DemogicAddPosMemberWithCreateCardResponseVo> addPosMemberWithCreateCard(DemogicAddPosMemberWithCreateCardRequestVo vo) {
        DemogicMemberInfoQueryResponseVo member = members.computeIfAbsent(vo.getMobile(), k -> {
            DemogicMemberInfoQueryResponseVo m = BeanUtil.copyProperties(vo, DemogicMemberInfoQueryResponseVo.class);
            m.setMemberId(IdUtil.fastSimpleUUID());
            if (m.getCardNo() == null) {
                m.setCardNo(vo.getMobile());
            }
            m.setSumintegral(0);
            return m;
        });
        DemogicAddPosMemberWithCreateCardResponseVo response = new DemogicAddPosMemberWithCreateCardResponseVo();
        response.setMemberId(member.getMemberId());
        response.setCardNo(member.getCardNo());
        return new ResponseData<>(response);
    }
}
