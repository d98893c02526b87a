// Stand-in for the maker's appletservice service behind CreateMembersCardServiceRpc: every call would go on to
// the WeChat card platform, which is not reached from here, so each answers "not done" (no card id, no QR code).
package com.quatatec.appletservice.rpc;

import com.quatatec.appletservice.models.bo.CreateMembersCardBO;
import com.quatatec.appletservice.models.bo.GenerateQrCode;
import com.quatatec.appletservice.models.bo.UpdateMemberInfo;
import com.quatatec.appletservice.models.bo.UpdateMembersCardBO;
import com.quatatec.appletservice.models.bo.WxInterfaceActivateBO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class CreateMembersCardServiceStandIn implements CreateMembersCardServiceRpc {

    private static final String NOT_DONE = "微信会员卡平台不可用";

    @Override
    public ResponseData<String> createMembersCard(CreateMembersCardBO bo) {
        return notDone();
    }

    @Override
    public ResponseData<String> updateMembersCard(UpdateMembersCardBO bo) {
        return notDone();
    }

    @Override
    public ResponseData<String> generateQrCode(GenerateQrCode bo) {
        return notDone();
    }

    @Override
    public ResponseData<String> createMemberCardUrl(Long sysCompanyId, Long sysBrandId, String cardId, String outerStr) {
        return notDone();
    }

    @Override
    public ResponseData<String> interfaceActivate(WxInterfaceActivateBO bo) {
        return notDone();
    }

    @Override
    public ResponseData<String> unactivateElectMemberCard(Long sysBrandId, String cardId, String code) {
        return notDone();
    }

    @Override
    public ResponseData<String> updateMemberIntegral(UpdateMemberInfo bo) {
        return notDone();
    }

    @Override
    public ResponseData<String> updateMemberRegInfo(String cardId, Long sysBrandId) {
        return notDone();
    }

    private static ResponseData<String> notDone() {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), NOT_DONE);
    }
}
