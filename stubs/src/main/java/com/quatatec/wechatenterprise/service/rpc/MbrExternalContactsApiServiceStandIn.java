// In-process stand-in for the wechatenterprise MbrExternalContactsApiService: answers from the external contacts it
// keeps (contacts) and sets their unionId when asked.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

@Component
public class MbrExternalContactsApiServiceStandIn implements MbrExternalContactsApiService {

    public final List<MbrExternalContactsVO> contacts = new CopyOnWriteArrayList<>();

    @Override
    public ResponseData<MbrExternalContactsVO> selectMbrExternalContactsById(Long sysCompanyId, String unionId, Long sysBrandId) {
        MbrExternalContactsVO contact = contacts.stream().filter(c -> Objects.equals(sysCompanyId, c.getSysCompanyId())
                && Objects.equals(sysBrandId, c.getSysBrandId()) && unionId != null && unionId.equals(c.getUnionId())).findFirst().orElse(null);
        return contact == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "数据不存在") : new ResponseData<>(contact);
    }

    @Override
    public ResponseData<Integer> updateUnionIdByExternalUserId(Long sysBrandId, String externalUserId, String unionId) {
        List<MbrExternalContactsVO> rows = contacts.stream().filter(c -> Objects.equals(sysBrandId, c.getSysBrandId())
                && externalUserId != null && externalUserId.equals(c.getExternalUserId())).collect(Collectors.toList());
        rows.forEach(c -> c.setUnionId(unionId));
        return new ResponseData<>(rows.size());
    }
}
