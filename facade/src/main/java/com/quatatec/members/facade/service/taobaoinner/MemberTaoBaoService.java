/*
 * In-process counterpart of the Feign Taobao sync client, with the same two signatures but without
 * the HTTP mapping and validation annotations.
 */
package com.quatatec.members.facade.service.taobaoinner;

import com.quatatec.members.facade.vo.taobao.TaoBaoMemberSyncInfoVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface MemberTaoBaoService {

    /**
     * 同步单条淘宝粉丝到会员中心
     *
     */
    ResponseData<String> syncInfoToTaoBao(TaoBaoMemberSyncInfoVO memberSyncInfo);

    /**
     * 批量同步淘宝粉丝至会员中心
     *
     */
    ResponseData<String> batchSyncInfoToTaoBao(List<TaoBaoMemberSyncInfoVO> memberSyncInfoList);

}
