// In-process stand-in for the wechatenterprise MbrExternalContactsApiService: answers from the external contacts kept
// in Redis (RedisKept): standin:wecomContact:{sysBrandId}:{externalUserId} (MbrExternalContactsVO), and sets their
// unionId when asked.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO;
import org.springframework.stereotype.Component;

import java.util.Objects;

@Component
public class MbrExternalContactsApiServiceStandIn implements MbrExternalContactsApiService {

    private final RedisKept kept;

    public MbrExternalContactsApiServiceStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<MbrExternalContactsVO> selectMbrExternalContactsById(Long sysCompanyId, String unionId, Long sysBrandId) {
        MbrExternalContactsVO contact = kept.all("standin:wecomContact:*", MbrExternalContactsVO.class).stream().filter(c -> Objects.equals(sysCompanyId, c.getSysCompanyId())
                && Objects.equals(sysBrandId, c.getSysBrandId()) && unionId != null && unionId.equals(c.getUnionId())).findFirst().orElse(null);
        return contact == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "数据不存在") : new ResponseData<>(contact);
    }

    @Override
    public ResponseData<Integer> updateUnionIdByExternalUserId(Long sysBrandId, String externalUserId, String unionId) {
        MbrExternalContactsVO contact = kept.get("standin:wecomContact:" + sysBrandId + ":" + externalUserId, MbrExternalContactsVO.class);
        if (contact == null) {
            return new ResponseData<>(0);
        }
        contact.setUnionId(unionId);
        kept.put("standin:wecomContact:" + sysBrandId + ":" + externalUserId, contact);
        return new ResponseData<>(1);
    }
}
