// In-process stand-in for the thirddock Demogic361ServiceRpc: Demogic is not reached. Answers from what is kept in
// Redis (RedisKept): the Demogic store codes standin:demogicStore:{storeCode} (any JSON value, e.g. true) and the
// members standin:demogicMember:{mobile} (DemogicMemberInfoQueryResponseVo; the members added here are kept there
// too); a member never given answers "data not exists".
package com.quatatec.thirddock.service.rpc.demogic;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.IdUtil;
import com.quatatec.thirddock.model.vo.mogic.*;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Objects;

@Component
public class Demogic361ServiceRpcStandIn implements Demogic361ServiceRpc {

    private final RedisKept kept;

    public Demogic361ServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<Boolean> isDemogicStore(Demogic361ConfigQueryRequestVo vo) {
        return new ResponseData<>(vo.getStoreCode() != null && kept.get("standin:demogicStore:" + vo.getStoreCode(), Object.class) != null);
    }

    @Override
    public ResponseData<DemogicMemberInfoQueryResponseVo> memberInfoQuery(DemogicMemberInfoQueryRequestVo vo) {
        DemogicMemberInfoQueryResponseVo member = kept.all("standin:demogicMember:*", DemogicMemberInfoQueryResponseVo.class).stream().filter(m -> (vo.getMobile() != null && vo.getMobile().equals(m.getMobile()))
                || (vo.getCardNum() != null && vo.getCardNum().equals(m.getCardNo()))).findFirst().orElse(null);
        return member == null ? new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "会员不存在") : new ResponseData<>(member);
    }

    @Override
    public ResponseData<DemogicAddPosMemberWithCreateCardResponseVo> addPosMemberWithCreateCard(DemogicAddPosMemberWithCreateCardRequestVo vo) {
        DemogicMemberInfoQueryResponseVo member = kept.get("standin:demogicMember:" + vo.getMobile(), DemogicMemberInfoQueryResponseVo.class);
        if (member == null) {
            member = BeanUtil.copyProperties(vo, DemogicMemberInfoQueryResponseVo.class);
            member.setMemberId(IdUtil.fastSimpleUUID());
            if (member.getCardNo() == null) {
                member.setCardNo(vo.getMobile());
            }
            member.setSumintegral(0);
            kept.put("standin:demogicMember:" + vo.getMobile(), member);
        }
        DemogicAddPosMemberWithCreateCardResponseVo response = new DemogicAddPosMemberWithCreateCardResponseVo();
        response.setMemberId(member.getMemberId());
        response.setCardNo(member.getCardNo());
        return new ResponseData<>(response);
    }
}
