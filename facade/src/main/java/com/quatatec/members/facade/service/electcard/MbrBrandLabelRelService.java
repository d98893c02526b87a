/*
 * Declares operations that return ResponseData: add or update from an MbrCardLabelTemp, query or
 * submit an audit by brand id, and a WeChat-to-H5 transfer that takes four strings.
 */
package com.quatatec.members.facade.service.electcard;

import com.quatatec.members.facade.vo.MbrCardLabelRefVO;
import com.quatatec.members.facade.vo.MbrCardLabelTemp;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MbrBrandLabelRelService {

    ResponseData addmbrBrandLabelRel (MbrCardLabelTemp mbrCardLabelTemp);

    ResponseData updateMbrBrandLabelRel(MbrCardLabelTemp mbrCardLabelTemp);

    /**
     * Yields a single MbrCardLabelRefVO, unlike the Feign call of the same name, which returns a
     * list.
     */
    ResponseData<MbrCardLabelRefVO> queryMbrBrandLabelRel(Long brandId);

    ResponseData<String> transferWechatToH5(String activateTicket, String openid, String cardId, String encryptCode);

    ResponseData submitAudit(Long sysBrandId);

}
