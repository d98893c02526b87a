/*
 * Feign proxy with one call that changes a member's phone through the members service.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.service.card.request.UpdateMemberPhoneRequestModel;
import com.quatatec.members.facade.service.card.response.UpdateMemberPhoneResponseModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by UpdateMemberPhoneApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface UpdateMemberPhoneApiService {

    /**
     * The reply is decoded straight into UpdateMemberPhoneResponseModel without a ResponseData
     * wrapper. MemberException is declared, but a Feign proxy reports HTTP failures with its own
     * runtime exceptions unless an error decoder maps them.
     */
    @RequestMapping(value = "/api/updateMemberPhone", method = RequestMethod.POST)
    UpdateMemberPhoneResponseModel updateMemberPhone(@RequestBody UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel) throws MemberException;
}
