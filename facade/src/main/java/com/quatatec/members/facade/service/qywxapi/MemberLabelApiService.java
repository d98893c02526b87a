/*
 * Declares a Feign client for member labels in the members service. It covers label groups and
 * lists, official, popular and customized label definitions, adding and deleting customized
 * labels, and attaching labels to a member. Each method is a POST under the configured
 * feign.client.members path. Ids, phone and company or brand ids go as query parameters, and
 * request objects go as the body. Only queryLabelGroupList, queryLabelList, updateMemberLabelVo
 * and addMemberLabel declare MemberException.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.vo.qywx.AddCustomizeLabelRequestVO;
import com.quatatec.members.facade.vo.qywx.DeleteCustomizeLabelRequestVO;
import com.quatatec.members.facade.vo.qywx.MemberLabelVo;
import com.quatatec.members.facade.vo.qywx.QueryCustomizeLabelListRequestVO;
import com.quatatec.members.facade.vo.qywx.QueryOfficialLabelListResponseVO;
import com.quatatec.members.facade.vo.qywx.QueryPopularLabelListRequestVO;
import com.quatatec.members.facade.vo.qywx.UpdateMemberLabelVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MemberLabelApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberLabelApiService {

    /**
     * brandId is a primitive long, so passing a null Long here fails with a NullPointerException
     * during unboxing at the call site.
     */
    @RequestMapping(value = "/api/queryLabelGroupList", method = RequestMethod.POST)
    ResponseData<List<MemberLabelTypeModel>> queryLabelGroupList(@RequestParam("brandId") long brandId) throws MemberException;

    /**
     * The paged result uses the imported com.quatatec.utils.responseinfo.PageInfo, not the
     * pagehelper type.
     */
    @RequestMapping(value = "/api/queryLabelList", method = RequestMethod.POST)
    ResponseData<PageInfo<MemberLabelModel>> queryLabelList(@RequestBody MemberLabelVo memberLabelVo) throws MemberException;

    /**
     * Sends the same UpdateMemberLabelVo body type as addMemberLabel and returns raw ResponseData.
     */
    @RequestMapping(value = "/api/updateMemberLabelVo", method = RequestMethod.POST)
    ResponseData updateMemberLabelVo(@RequestBody UpdateMemberLabelVo updateMemberLabelVo) throws MemberException;

    /**
     * Shares QueryPopularLabelListRequestVO with queryOfficialLabelList. Only the mapping and the
     * result type differ.
     */
    @RequestMapping(value = "/api/queryPopularLabelList", method = RequestMethod.POST)
    ResponseData<List<MbrLabelDefPO>> queryPopularLabelList(@RequestBody @Valid QueryPopularLabelListRequestVO requestVO);

    /**
     * Returns QueryOfficialLabelListResponseVO items rather than MbrLabelDefPO rows.
     */
    @RequestMapping(value = "/api/queryOfficialLabelList", method = RequestMethod.POST)
    ResponseData<List<QueryOfficialLabelListResponseVO>> queryOfficialLabelList(@RequestBody @Valid QueryPopularLabelListRequestVO requestVO);

    /**
     * Returns MbrLabelDefPO rows, as queryPopularLabelList does, but takes its own request type.
     */
    @RequestMapping(value = "/api/queryCustomizeLabelList", method = RequestMethod.POST)
    ResponseData<List<MbrLabelDefPO>> queryCustomizeLabelList(@RequestBody @Valid QueryCustomizeLabelListRequestVO requestVO);

    /**
     * The result is ResponseData<Object>, so the caller gets no typed payload.
     */
    @RequestMapping(value = "/api/addCustomizeLabel", method = RequestMethod.POST)
    ResponseData<Object> addCustomizeLabel(@RequestBody @Valid AddCustomizeLabelRequestVO requestVO);

    /**
     * Like addCustomizeLabel, it takes a validated body and returns ResponseData<Object>.
     */
    @RequestMapping(value = "/api/deleteCustomizeLabel", method = RequestMethod.POST)
    ResponseData<Object> deleteCustomizeLabel(@RequestBody @Valid DeleteCustomizeLabelRequestVO requestVO);

    /**
     * labelId goes as a query parameter. The payload is a boxed Boolean, so unboxing it when it is
     * null would throw.
     */
    @RequestMapping(value = "/api/judgeDeleteLabel", method = RequestMethod.POST)
    ResponseData<Boolean> judgeDeleteLabel(@Valid @RequestParam("labelId") Long labelId);

    /**
     * Identifies the member only by phone plus company and brand ids, all sent as query
     * parameters. It returns a single MbrExtendPropertyPO.
     */
    @RequestMapping(value = "/api/getAutoLabelList", method = RequestMethod.POST)
    ResponseData<MbrExtendPropertyPO> getAutoLabelList(@RequestParam("phone") String phone, @RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId);

    /**
     * Feign sends the list as a repeated mbrLabelDefIdList query parameter, so a long list
     * lengthens the URL.
     */
    @RequestMapping(value = "/api/getOfficialMbrLabelDefListByIdList", method = RequestMethod.POST)
    ResponseData<List<MbrLabelDefPO>> getOfficialMbrLabelDefListByIdList(@RequestParam("mbrLabelDefIdList") List<Long> mbrLabelDefIdList);

    /**
     * Sends the same UpdateMemberLabelVo body type as updateMemberLabelVo, but to its own mapping.
     */
    @RequestMapping(value = "/api/addMemberLabel", method = RequestMethod.POST)
    ResponseData addMemberLabel(@RequestBody UpdateMemberLabelVo updateMemberLabelVo) throws MemberException;
}
