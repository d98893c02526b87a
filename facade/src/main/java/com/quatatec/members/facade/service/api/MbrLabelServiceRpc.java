/*
 * This is a Spring Cloud OpenFeign client for the members service, and each method becomes an HTTP
 * POST to its path under the configured base path. The calls read member label definitions and
 * label groups, link them to wxqy tag and tag-group id strings, and delete them. Single values
 * travel as request parameters through @RequestParam. Lists and objects travel in the request body
 * through @RequestBody, except getMbrLabelTypeByTagIdList, which sends its list as a request
 * parameter.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.GetMbrLabelListByCodeAndNameVO;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name and path are resolved from the Spring environment when the client is created,
 * so feign.client.members.name and feign.client.members.path must both be defined.
 */
@FeignClient(value = "${feign.client.members.name}",path = "${feign.client.members.path}")
public interface MbrLabelServiceRpc {


    /**
     * Links one label definition to a wxqy tag id, with sysBrandId sent alongside to scope the
     * change to a brand.
     */
    @PostMapping("/memberLabel/updateTagIdByMbrLabelId")
    ResponseData<String> updateTagIdByMbrLabelId(@RequestParam("sysBrandId") Long sysBrandId,
                                                 @RequestParam("mbrLabelDefId")Long mbrLabelDefId,
                                                 @RequestParam("wxqyTagId")String wxqyTagId);

    @PostMapping("/memberLabelGroup/updateTagGroupIdByMbrLabelGroupId")
    ResponseData<String> updateTagGroupIdByMbrLabelGroupId(@RequestParam("sysBrandId") Long sysBrandId,
                                                           @RequestParam("mbrLabelGroupDefId")Long mbrLabelGroupDefId,
                                                           @RequestParam("wxqyTagGroupId")String wxqyTagGroupId);


    /**
     * Deletes by the external wxqy group id, while deleteByMbrLabelGroupId below deletes labels by
     * the internal group id.
     */
    @PostMapping("/memberLabelGroup/deleteByWxqyTagGroupId")
    ResponseData<String> deleteByWxqyTagGroupId(@RequestParam("sysBrandId") Long sysBrandId,
                                                @RequestParam("wxqyTagGroupId")String wxqyTagGroupId);


    @PostMapping("/memberLabel/deleteByWxqyCorpTagId")
    ResponseData<String> deleteByWxqyCorpTagId(@RequestParam("sysBrandId") Long sysBrandId,
                                               @RequestParam("wxqyTagId")String wxqyTagId);

    @PostMapping("/memberLabel/getMemberLabelDefById")
    ResponseData<MbrLabelDefPO> getMemberLabelDefById(@RequestParam("mbrLabelDefId") Long mbrLabelDefId);

    /**
     * The group id is sent under the request parameter name mbrLabelDefId, so the receiving
     * endpoint reads it under that name.
     */
    @PostMapping("/memberLabelGroup/getMbrLabelGroupById")
    ResponseData<MemberLabelTypeModel> getMbrLabelGroupById(@RequestParam("mbrLabelDefId") Long mbrLabelDefId);

    /**
     * The id list goes in the request body, so a large batch does not lengthen the URL.
     */
    @PostMapping("/memberLabel/getMemberLabelDefByIdList")
    ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByIdList(@RequestBody List<Long> mbrLabelDefId);

    @PostMapping("/memberLabelGroup/getMbrLabelGroupByIdList")
    ResponseData<List<MemberLabelTypeModel>> getMbrLabelGroupByIdList(@RequestBody List<Long> mbrLabelGroupIdList);

    @PostMapping("/memberLabelGroup/getMbrLabelGroupBySysBrandId")
    ResponseData<List<MemberLabelTypeModel>> getMbrLabelGroupBySysBrandId(@RequestParam("sysBrandId") Long sysBrandId);

    @PostMapping("/memberLabel/getMemberLabelDefBySysBrandId")
    ResponseData<List<MbrLabelDefPO>> getMemberLabelDefBySysBrandId(@RequestParam("sysBrandId") Long sysBrandId);


    /**
     * Sends both sysBrandId and the internal group id as query parameters.
     */
    @PostMapping("/memberLabel/deleteByMbrLabelGroupId")
    ResponseData<String> deleteByMbrLabelGroupId(@RequestParam("sysBrandId") Long sysBrandId,
                                                 @RequestParam("mbrLabelGroupId") Long mbrLabelGroupId);

    /**
     * 根据会员分组ID获取会员标签
     * @param mbrLabelGroupId
     */
    @PostMapping("/memberLabel/getMemberLabelDefByMbrLabelGroupId")
    ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByMbrLabelGroupId(@RequestParam("mbrLabelGroupId") Long mbrLabelGroupId);

    @PostMapping("/memberLabelGroup/getMbrLabelGroupByWxqyCorpGroupId")
    ResponseData<MemberLabelTypeModel> getMbrLabelGroupByWxqyCorpGroupId(@RequestParam("sysBrandId") Long sysBrandId,
                                                                         @RequestParam("wxqyCorpGroupId") String wxqyCorpGroupId);

    /**
     * The filters travel as a GetMbrLabelListByCodeAndNameVO in the request body rather than as
     * separate parameters.
     */
    @PostMapping("/memberLabel/getMemberLabelDefByLabelCodeList")
    ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByLabelCodeList(@RequestBody GetMbrLabelListByCodeAndNameVO labelVO);

    /**
     * @param sysBrandId
     * @param wxqyTagIdList
     * @Description 根据标签ID批量查询标签
     */
    @PostMapping("/memberLabel/getMbrLabelTypeByTagIdList")
    ResponseData<List<MbrLabelDefPO>> getMbrLabelTypeByTagIdList(@RequestParam("sysBrandId") Long sysBrandId,
                                                                 @RequestParam("wxqyTagIdList") List<String> wxqyTagIdList);
}
