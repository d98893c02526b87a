/*
 * Declares a Spring Cloud OpenFeign client for the members service: Feign builds a runtime proxy
 * that turns each method call into an HTTP POST to the service named by feign.client.members.name,
 * under the base path from feign.client.members.path. @RequestBody arguments go out as the JSON
 * body, and @RequestParam arguments go out as named parameters whose names must match what the
 * server reads. Every method returns the reply wrapped in ResponseData, and the methods share no
 * state or call order.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.QueryMemberAddInfoVO;
import com.quatatec.members.facade.es.vo.QueryMemberCountPageInfoVO;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.MemberCardInfoRes;
import com.quatatec.members.facade.vo.OrderApiVo;
import com.quatatec.members.facade.vo.qywx.AssignedMemberInfo;
import com.quatatec.members.facade.vo.qywx.DataLookUpRequestVo;
import com.quatatec.members.facade.vo.qywx.DataLookUpResponseVo;
import com.quatatec.members.facade.vo.qywx.MemberConsumeBehaviorRequestVo;
import com.quatatec.members.facade.vo.qywx.MemberConsumeBehaviorResponseVo;
import com.quatatec.members.facade.vo.qywx.MemberSysDefVo;
import com.quatatec.members.facade.vo.qywx.NoElectricMembersResponseVo;
import com.quatatec.members.facade.vo.qywx.StaffHandleVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 会员服务接口
 * </p>
 *
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface CompanyMemberApiService {
    /**
     * 查询会员卡信息
     *
     * @param memberInfoModel
     * @return
     */
    @RequestMapping(value = "/api/companyMember/queryMemberCardInfo", method = RequestMethod.POST)
    ResponseData<MemberCardInfoRes> queryMemberCardInfo(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * 查询订单列表
     *
     * @param orderApiVo
     * @return
     */
    @RequestMapping(value = "/api/companyMember/queryOrderList", method = RequestMethod.POST)
    ResponseData<PageInfo<OrderModel>> queryOrderList(@RequestBody OrderApiVo orderApiVo) throws MemberException;

    /**
     * 更新会员备注信息（会员号，备注，所属導購id. 所属門店id）
     */
    @RequestMapping(value = "/api/companyMember/updateMemberComment", method = RequestMethod.POST)
    ResponseData updateMemberComment(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;


    /**
     * 根据unionid查询会员
     *
     * @param memberInfoModel
     * @return
     */
    @RequestMapping(value = "/api/companyMember/queryMemberByUnionId", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> queryMemberByUnionId(@RequestBody MemberInfoModel memberInfoModel);

    /**
     * 批量设置会员数据
     *
     * @param batchUpdateMemberInfoVo
     * @return
     */
    @RequestMapping(value = "/api/companyMember/batchUpdateServiceGuide", method = RequestMethod.POST)
    ResponseData batchUpdateServiceGuide(@RequestBody BatchUpdateMemberInfoVo batchUpdateMemberInfoVo);


    /**
     * 批量删除导购和导购门店
     *
     * @param memberInfoModel
     * @return
     */
    @RequestMapping(value = "/api/companyMember/removeServiceGuide", method = RequestMethod.POST)
    @Deprecated
    ResponseData removeServiceGuide(@RequestBody MemberInfoModel memberInfoModel);

    /**
     * 员工处理客户
     * @param staffHandleVo
     * @return
     */
    @RequestMapping(value = "/api/companyMember/staffHandle", method = RequestMethod.POST)
    ResponseData<String> staffHandle(@RequestBody @Valid StaffHandleVo staffHandleVo);

    /**
     * 查询导购员名下客户总数
     * @param brandId
     * @param serviceGuideId
     * @return
     */
    @RequestMapping(value = "/api/queryMemberCountByServiceGuide", method = RequestMethod.POST)
    ResponseData<Integer> queryMemberCountByServiceGuide(@RequestParam("brandId") Long brandId,
                                           @RequestParam("serviceGuideId") Long serviceGuideId);

    /**
     * 查询会员当前可用余额
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "/api/queryMemberBalanceByMemberCode", method = RequestMethod.POST)
    ResponseData<BigDecimal> queryMemberBalanceByMemberCode(@RequestParam("memberCode")String memberCode);

    /**
     * 查询会员消费行为数据
     * @param requestVo
     * @return
     */
    @RequestMapping(value = "/api/queryMemberConsumeBehaviorList", method = RequestMethod.POST)
    ResponseData<List<MemberConsumeBehaviorResponseVo>> queryMemberConsumeBehaviorList(@RequestBody @Valid MemberConsumeBehaviorRequestVo requestVo);


    /**
     * 查询会员是否已分配好，找到专属导购
     * @param sysCompanyId
     * @param brandId
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "/api/queryAssignedMember", method = RequestMethod.POST)
    ResponseData<AssignedMemberInfo> queryAssignedMember(@RequestParam("sysCompanyId") Long sysCompanyId,
                                                           @RequestParam("brandId") Long brandId,
                                                            @RequestParam("memberCode") String memberCode);

    /**
     * 获取会员系统设置信息
     * @param sysCompanyId
     * @param brandId
     * @return
     */
    @RequestMapping(value = "/api/queryMemberSysDef", method = RequestMethod.POST)
    ResponseData<MemberSysDefVo> queryMemberSysDef(@RequestParam("sysCompanyId") Long sysCompanyId,
                                                   @RequestParam("brandId") Long brandId);

    /**
     * Sends the same OrderApiVo body as queryOrderList and gets back the same paged OrderModel
     * shape. It posts to a path directly under /api rather than /api/companyMember, so the two
     * calls reach different server handlers even though their signatures match.
     */
    @RequestMapping(value = "/api/queryIShopOrderList", method = RequestMethod.POST)
    ResponseData<PageInfo<OrderModel>> queryIShopOrderList(@RequestBody OrderApiVo orderApiVo) throws MemberException;

    /**
     * Takes the same BatchUpdateMemberInfoVo as batchUpdateServiceGuide but posts to a separate
     * path under /api. The raw ResponseData return leaves the payload untyped, so a caller must
     * cast anything it reads from the data.
     */
    @RequestMapping(value = "/api/batchUpdateServiceGuide2", method = RequestMethod.POST)
    ResponseData batchUpdateServiceGuide2(@RequestBody BatchUpdateMemberInfoVo batchUpdateMemberInfoVo);

    /**
     * Returns a page of BasicMembersInfoSearchPojo, the record type from the es package rather
     * than MemberInfoModel. Results from this call therefore can't be passed where the member
     * lookups above expect their model.
     */
    @RequestMapping(value = "/api/queryMemberCountPageInfo", method = RequestMethod.POST)
    ResponseData<PageInfo<BasicMembersInfoSearchPojo>> queryMemberCountPageInfo(@RequestBody QueryMemberCountPageInfoVO queryMemberCountPageInfoVO);

    /**
     * Returns counts as a Map from String keys to Long values, and the server decides which keys
     * appear. A caller must allow for an absent key, because unboxing the null from a missing
     * entry into a long throws NullPointerException.
     */
    @RequestMapping(value = "/api/queryMemberAddInfo", method = RequestMethod.POST)
    ResponseData<Map<String, Long>> queryMemberAddInfo(@RequestBody QueryMemberAddInfoVO queryMemberAddInfoVO);

    /**
     * This call and the three after it all take a DataLookUpRequestVo, so one built request can be
     * reused across them. This is the only one of the four that returns a single
     * NoElectricMembersResponseVo instead of a page.
     */
    @RequestMapping(value = "/api/queryNoElectricMembers", method = RequestMethod.POST)
    ResponseData<NoElectricMembersResponseVo> queryNoElectricMembers(@RequestBody @Valid DataLookUpRequestVo dataLookUpRequestVo);

    /**
     * Returns a PageInfo of DataLookUpResponseVo. queryDevelopeChannel and queryDevelopeFriends
     * have this exact signature, so only the path tells them apart, and a wrong path string would
     * still compile and deserialize.
     */
    @RequestMapping(value = "/api/queryDevelopeMembers", method = RequestMethod.POST)
    ResponseData<PageInfo<DataLookUpResponseVo>> queryDevelopeMembers(@RequestBody @Valid DataLookUpRequestVo dataLookUpRequestVo);

    /**
     * Uses the same request and response types as queryDevelopeMembers. The path spelling must
     * match the server mapping exactly, because Feign sends it as written.
     */
    @RequestMapping(value = "/api/queryDevelopeChannel", method = RequestMethod.POST)
    ResponseData<PageInfo<DataLookUpResponseVo>> queryDevelopeChannel(@RequestBody @Valid DataLookUpRequestVo dataLookUpRequestVo);

    /**
     * The third look-up with the paged DataLookUpResponseVo shape; it differs from the two above
     * only in the path it posts to.
     */
    @RequestMapping(value = "/api/queryDevelopeFriends", method = RequestMethod.POST)
    ResponseData<PageInfo<DataLookUpResponseVo>> queryDevelopeFriends(@RequestBody @Valid DataLookUpRequestVo dataLookUpRequestVo);

    /**
     * Takes the same OrderApiVo as queryOrderList and queryIShopOrderList but returns a plain List
     * instead of a PageInfo. The whole result arrives in one response, with no page metadata to
     * step through.
     */
    @RequestMapping(value = "/api/listOrderLastTimeGroupByMemberCode", method = RequestMethod.POST)
    ResponseData<List<OrderModel>> listOrderLastTimeGroupByMemberCode(@RequestBody OrderApiVo orderApiVo);
}
