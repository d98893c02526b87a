// Stand-in for the wechatenterprise remote interface com.quatatec.wechatenterprise.service.rpc.EsMbrFriendsApiService
// (the members' WeCom friend relations); served in process by EsMbrFriendsApiServiceStandIn.
package com.quatatec.wechatenterprise.service.rpc;

import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsListRequestVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsUpdateVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO;

import java.util.List;

public interface EsMbrFriendsApiService {

    ResponseData<List<EsMbrFriendsResponseVO>> listByCondition(EsMbrFriendsListRequestVO vo);

    ResponseData<List<EsMbrFriendsResponseVO>> selectEsMbrFriendList(EsMbrFriendsListRequestVO vo);

    /** Rows matching the set fields of queryVO take the set fields of recordVO (and its fieldmap fields even when null). */
    ResponseData<Integer> updateFriendsCondition(EsMbrFriendsUpdateVO vo);

    ResponseData<Integer> updateFriendsWithNullAssignFieldByMemberCode(EsMbrFriendsUpdateVO vo);

    ResponseData<Integer> updateFriendsWithNullAssignFieldByUnionIdAndBrandId(EsMbrFriendsUpdateVO vo);

    ResponseData<Integer> updateFriendsWithNullAssingFieldBySysCompanyIdAndGuideId(EsMbrFriendsUpdateVO vo);

    /** Rows of the member (memberCode, else unionId) in the brand take the set fields of the model. */
    ResponseData<Integer> updateEsMbrFriends(EsMbrFriendsVO model);

    ResponseData<Long> insertMbrFriends(EsMbrFriendsVO model);

    ResponseData<EsMbrFriendsResponseVO> getWxQyFriendsModel(EsMbrFriendsVO model);

    ResponseData<EsMbrFriendsVO> getEsMbrFriendsModel(Long sysCompanyId, Long sysBrandId, String unionId, Boolean existsMemberCode, Integer focus);

    /** The friends waiting for a transfer to a new staff (newStaffId set), modified in the last days. */
    ResponseData<PageInfo<EsMbrFriendsResponseVO>> getAllAssignWxFriend(Integer pageNo, Integer pageSize, Long sysCompanyId, Long sysBrandId, Integer days);

    /** memberInfoModel: the members service's MemberInfoModel (memberCode, brandId). */
    ResponseData<Integer> removeServiceGuide(Object memberInfoModel);

    ResponseData<Integer> updateUnionIdByMemberCode(String oldUnionId, String unionId);
}
