package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.request.MbrOpenCardRequesDTO;
import com.quatatec.members.domain.model.entity.MbrMembersPO;
import com.quatatec.members.feign.model.bo.MbrMemberListRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberQueryRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberRealVerificationRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberUpdateByPhoneRequest;
import com.quatatec.members.feign.model.bo.MbrMemberUpdateRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * 会员档案主表 服务类
 * </p>
 *
 */
public interface IMbrMembersService extends IService<MbrMembersPO> {

    /**
     * Paged member query driven by the request param.
     */
    IPage<MbrMembersPO> list(MbrMemberListRequestParam memberListRequestDTO);

    ResponseData<MbrMembersPO> openCard(MbrOpenCardRequesDTO requesDTO);

    /**
     * Keyed by code, while most lookups below use cardNo, phone or platform ids.
     */
    boolean deregister(String code);

    /**
     * Keyed by mbrMembersCode, the member code, not by the cardNo that getMemberByCardNo takes.
     */
    MbrMembersPO detail(String mbrMembersCode);

    MbrMembersPO getMemberByPhone(String phoneEncrypt);

    MbrMembersPO getMemberByUnionId(String unionid);

    MbrMembersPO getMemberByOpenId(String openid);

    /**
     * One request param carries the phone or union id used for the lookup.
     */
    MbrMembersPO getMemberByPhoneOrUnionId(MbrMemberQueryRequestParam requestParam);

    MbrMembersPO getMemberByCardNo(String cardNo);

    MbrMembersPO getMemberByIdCardNumber(String idCardNumber);

    boolean update(MbrMembersPO membersPO);

    /**
     * Sets the label def code list of the member with mbrMembersCode and returns a bare boolean
     * instead of ResponseData.
     */
    boolean update(String mbrMembersCode, String mbrLabelDefCodeList);

    /**
     * The three update overloads differ by argument type: an entity, a member code plus label def
     * code list, or a request param.
     */
    ResponseData<Boolean> update(MbrMemberUpdateRequestParam updateRequestDTO);

    ResponseData<Boolean> updateByPhone(MbrMemberUpdateByPhoneRequest updateRequestDTO);

    ResponseData<Boolean> updateMbrLevel(String mbrMembersCode, String levelCode);

    /**
     * changeIntegral is an int added to the stored total, not a new total.
     */
    boolean updateIntegral(String mbrMembersCode, int changeIntegral);

    ResponseData<Boolean> realVerification(MbrMemberRealVerificationRequestParam realVerificationRequestDTO);

}
