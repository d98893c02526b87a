// Stand-in for the maker's appletservice service: the WeChat member card calls (create, update, QR code,
// claim link, activation, unbinding, holder updates).
package com.quatatec.appletservice.rpc;

import com.quatatec.appletservice.models.bo.CreateMembersCardBO;
import com.quatatec.appletservice.models.bo.GenerateQrCode;
import com.quatatec.appletservice.models.bo.UpdateMemberInfo;
import com.quatatec.appletservice.models.bo.UpdateMembersCardBO;
import com.quatatec.appletservice.models.bo.WxInterfaceActivateBO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface CreateMembersCardServiceRpc {

    ResponseData<String> createMembersCard(CreateMembersCardBO bo);

    ResponseData<String> updateMembersCard(UpdateMembersCardBO bo);

    ResponseData<String> generateQrCode(GenerateQrCode bo);

    ResponseData<String> createMemberCardUrl(Long sysCompanyId, Long sysBrandId, String cardId, String outerStr);

    ResponseData<String> interfaceActivate(WxInterfaceActivateBO bo);

    ResponseData<String> unactivateElectMemberCard(Long sysBrandId, String cardId, String code);

    ResponseData<String> updateMemberIntegral(UpdateMemberInfo bo);

    ResponseData<String> updateMemberRegInfo(String cardId, Long sysBrandId);
}
