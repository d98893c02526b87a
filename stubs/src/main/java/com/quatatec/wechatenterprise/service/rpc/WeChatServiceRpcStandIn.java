// In-process stand-in for the wechatenterprise WeChatServiceRpc: WeCom is not reached. Keeps in Redis (RedisKept) and
// answers from: a transfer asked for, standin:wecomTransfer:{externalUserId}:{userId}, reported as WeCom reports it,
// {"status":2} (waiting; 1 done, 3/4 failed, 5 no record);
// unionId -> external user id, standin:wecomExternalUserId:{sysBrandId}:{unionId} (UnionidToExternalUseridVO), failed
// when never given.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.UnionidToExternalUseridVO;
import org.springframework.stereotype.Component;

@Component
public class WeChatServiceRpcStandIn implements WeChatServiceRpc {

    private final RedisKept kept;

    public WeChatServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> externalContactTransfer(String externalUserId, Long oldStaffId, String userId, Long newStaffId, Long sysCompanyId) {
        kept.put("standin:wecomTransfer:" + externalUserId + ":" + userId, "{\"status\":2}");
        return new ResponseData<>("waiting");
    }

    @Override
    public ResponseData<String> externalContactTransferResigned(String externalUserId, Long oldStaffId, String userId, Long newStaffId, Long sysCompanyId) {
        return externalContactTransfer(externalUserId, oldStaffId, userId, newStaffId, sysCompanyId);
    }

    @Override
    public ResponseData<String> getTransferResult(String externalUserId, String userId, String newUserId, Long sysCompanyId, Long sysBrandId) {
        String status = kept.get("standin:wecomTransfer:" + externalUserId + ":" + userId, String.class);
        return status == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "无转接记录") : new ResponseData<>(status);
    }

    @Override
    public ResponseData<UnionidToExternalUseridVO> unionIdToExternalUserId(Long sysCompanyId, Long sysBrandId, String unionId, String openId) {
        UnionidToExternalUseridVO vo = kept.get("standin:wecomExternalUserId:" + sysBrandId + ":" + unionId, UnionidToExternalUseridVO.class);
        return vo == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "数据不存在") : new ResponseData<>(vo);
    }
}
