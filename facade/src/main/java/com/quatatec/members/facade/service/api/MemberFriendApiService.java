/*
 * Feign client for member-friend records on the members service, under the feign.client.members
 * name and path properties, where every call is a POST carrying a JSON body. One call writes a
 * MemberFriendsBO. The other two read with the same MbrFriendsByBirthdayBO filter type: one
 * returns a page of friend records and the other returns only member codes.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.bo.MbrFriendsBirthdayBO;
import com.quatatec.members.facade.models.bo.MbrFriendsByBirthdayBO;
import com.quatatec.members.facade.models.bo.MemberFriendsBO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MemberFriendApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberFriendApiService {

    /**
     * 功能描述：新增或更新会员好友
     */
    @RequestMapping(value = "/api/addOrModifyMemFriend", method = RequestMethod.POST)
    ResponseData addOrModifyMemFriend(@RequestBody MemberFriendsBO memberFriendsBO);

    /**
     * Returns whole friend records in a PageInfo page, whereas getMemberCodeByFriend takes the
     * same filter type but returns bare member code strings with no paging wrapper.
     */
    @RequestMapping(value = "/api/selectFriendByBirthday", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrFriendsBirthdayBO>> selectFriendByBirthday(@RequestBody MbrFriendsByBirthdayBO bo);

    /**
     * 根据好友生日查询会员
     */
    @RequestMapping(value = "/api/getMemberCodeByFriend", method = RequestMethod.POST)
    ResponseData<List<String>> getMemberCodeByFriend(@RequestBody MbrFriendsByBirthdayBO bo);
}
