/*
 * Declares a Spring Cloud OpenFeign client whose methods each become an HTTP POST to one /api/
 * path on the remote member service, covering member lookup, registration, updates, balances,
 * points, email status and sync requests. Arguments marked @RequestBody are serialized as the
 * request body, and @RequestParam arguments become request parameters named by the annotation
 * value, not by the Java parameter name. Every result arrives wrapped in ResponseData, with lists
 * and pages inside PageInfo or Iterable. The interface holds no state and needs no call order;
 * each method is an independent remote call whose logic runs on the server.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.es.pojo.MemberNamePojo;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.models.MemberInfoUpdateResponseVO;
import com.quatatec.members.facade.models.bo.CompanyMemberInfoBo;
import com.quatatec.members.facade.models.bo.GetMemberDeductionInfo;
import com.quatatec.members.facade.models.query.CouponMemberPo;
import com.quatatec.members.facade.models.query.MemberPhonePo;
import com.quatatec.members.facade.vo.MemberBalanceVO;
import com.quatatec.members.facade.vo.MemberInfoApiModel;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.facade.vo.WxMemberRequestInfo;
import com.quatatec.members.facade.vo.WxMemberResponseInfo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Spring resolves feign.client.members.name and feign.client.members.path from configuration when
 * it builds the client proxy. The name selects the target service, and the path is prefixed to
 * every mapping below, so getMemberById posts to that path followed by /api/getMemberById.
 * Changing either property moves every endpoint here at once. The implementation of this interface
 * is a proxy generated at runtime, so callers inject it rather than writing a class for it.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberInfoApiService {
    /**
     * @param memberInfoApiModel
     * @return 返回会员列表
     * @apiNote 根据Vo对象返回会员信息集合
     */
    @RequestMapping(value = "/api/getMemberInfo", method = RequestMethod.POST)
    ResponseData<PageInfo<MemberInfoModel>> getMemberInfo(@RequestBody MemberInfoApiModel memberInfoApiModel) throws MemberException;

    /**
     * Sends the whole MemberInfoModel as the request body and expects a single MemberInfoModel
     * back. By contrast, getMemberInfo takes a MemberInfoApiModel and returns a page. Which of the
     * filled fields the server matches on is decided remotely. A business failure is declared as
     * the checked MemberException.
     */
    @RequestMapping(value = "/api/getMemberModel", method = RequestMethod.POST)
    public ResponseData<MemberInfoModel> getMemberModel(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * Has the same request and response shape as getMemberModel but posts to
     * /api/getMemberModelByES. Switching between the two changes only which server endpoint
     * handles the lookup, not the calling code.
     */
    @RequestMapping(value = "/api/getMemberModelByES", method = RequestMethod.POST)
    public ResponseData<MemberInfoModel> getMemberModelByES(@RequestBody MemberInfoModel memberInfoModel)throws MemberException;

    /**
     * The only paging call here driven purely by request parameters; the other PageInfo methods
     * take a body object. pageNumber, pageSize and membersCode use the default required = true,
     * while name and phone are declared required = false and may be left null. Unlike
     * getMemberInfo, it declares no MemberException, so only unchecked exceptions reach the
     * caller.
     */
    @RequestMapping(value = "/api/getMemberInfoByMembersCode",method = RequestMethod.POST)
    ResponseData<PageInfo<MemberInfoModel>> getMemberInfoByMembersCode(@RequestParam(value = "pageNumber") Integer pageNumber,
                                                                              @RequestParam(value = "pageSize") Integer pageSize,
                                                                              @RequestParam(value = "name", required = false) String name,
                                                                              @RequestParam(value = "phone", required = false) String phone,
                                                                              @RequestParam(value = "membersCode") String membersCode);

    /**
     * @param memberInfoModel
     * @return
     * @apiNote 注册会员
     */
    @RequestMapping(value = "/api/insertMemberInfo", method = RequestMethod.POST)
    ResponseData insertMemberInfo(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * @param memberInfoModel
     * @return
     * @apiNote 更新会员
     */
    @RequestMapping(value = "/api/updateMemberInfo", method = RequestMethod.POST)
    ResponseData updateMemberInfo(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * 更新会员
     * @param memberInfoUpdateRequestVO 请求参数
     * @return MemberInfoUpdateResponseVO
     * @throws MemberException 业务异常
     */
    @PostMapping("/api/updateMemberInfoAllWay")
    ResponseData<MemberInfoUpdateResponseVO> updateMemberInfo361AllWay(@RequestBody MemberInfoUpdateRequestVO memberInfoUpdateRequestVO) throws MemberException;

    /**
     * 更新会员-在线会员接口
     * @param memberInfoUpdateRequestVO 请求参数
     * @return MemberInfoUpdateResponseVO
     * @throws MemberException 业务异常
     */
    @PostMapping("/api/updateMemberInfoOnline")
    ResponseData<MemberInfoUpdateResponseVO> updateMemberInfo361Online(@RequestBody MemberInfoUpdateRequestVO memberInfoUpdateRequestVO) throws MemberException;

    /**
     * @param memberCode
     * @param brandId
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getMemberInfoDistributionState", method = RequestMethod.POST)
    ResponseData<Integer> getMemberInfoDistributionState(@RequestParam("memberCode") String memberCode,
                                                                @RequestParam("brandId") Long brandId) throws MemberException;

    /**
     * 根据电话号码列表获取会员信息
     *
     * @param memberPhonePo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getMemberInfoByPhones", method = RequestMethod.POST)
    ResponseData<Iterable<MembersInfoSearchPojo>> getMemberInfoByPhones(@RequestBody MemberPhonePo memberPhonePo) throws MemberException;

    /**
     * 根据会员CODE集批量查询会员
     *
     * @param co
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getMemberInfoByCodeList", method = RequestMethod.POST)
    ResponseData<List<MemberInfoModel>> getMemberInfoByCodeList(@RequestBody CouponMemberPo co) throws MemberException;

    /**
     * 批量查询微信会员
     *
     * @param co
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getCompanyWxMemberInfo", method = RequestMethod.POST)
    ResponseData<List<CompanyMemberInfoBo>> getCompanyWxMemberInfo(@RequestBody CouponMemberPo co) throws MemberException;

    /**
     * 批量查询微信会员,带分页
     *
     * @param co
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getCompanyWxMemberInfoPageable", method = RequestMethod.POST)
    ResponseData<PageInfo<CompanyMemberInfoBo>> getCompanyWxMemberInfoPageable(@RequestBody CouponMemberPo co) throws MemberException;

    /**
     * 查询会员,带分页
     *
     * @param co
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getCommonWxMemberInfoPageable", method = RequestMethod.POST)
    ResponseData<PageInfo<CompanyMemberInfoBo>> getCommonWxMemberInfoPageable(@RequestBody @Valid CouponMemberPo co) throws MemberException;

    /**
     * 根据电话获取会员名称
     *
     * @param co
     * @return
     */
    @RequestMapping(value = "/api/getMemberNameByPhones", method = RequestMethod.POST)
    ResponseData<Map<String, String>> getMemberNameByPhones(@RequestBody CouponMemberPo co);

    /**
     * 通过会员卡集合获取会员信息
     *
     * @param memberPhonePo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getMemberInfoByCardNoStr", method = RequestMethod.POST)
    ResponseData<Iterable<MemberNamePojo>> getMemberInfoByCardNoStr(@RequestBody CouponMemberPo memberPhonePo) throws MemberException;

    /**
     * 根据memberId获取会员详情
     *
     * @param mbrMemberId
     */
    @RequestMapping(value = "/api/getMemberById", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> getMemberById(@RequestParam("mbrMemberId") Long mbrMemberId);

    /**
     * Takes and returns the same MemberInfoModel type as getMemberModel and
     * getSingleMemberModelWithLevel. The three differ only in the endpoint path, so what each puts
     * into the returned model is decided by the server. It declares MemberException, so callers
     * must handle or rethrow it.
     */
    @RequestMapping(value = "/api/getSingleMemberModel", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> getSingleMemberModel(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * 根据会员卡号获取会员积分
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "/api/getCountIntegralByMemberCode", method = RequestMethod.POST)
    ResponseData<Integer> getCountIntegralByMemberCode(@RequestParam("memberCode") String memberCode);


    /**
     * 增加会员兑换券次数
     * @param memberCode    会员卡号
     * @param second
     * @return              更新结果
     */
    @RequestMapping(value = "/api/addIntegralExchangeTicketCount", method = RequestMethod.POST)
    ResponseData addIntegralExchangeTicketCount(@RequestParam("memberCode") String memberCode,
                                                    @RequestParam("second") Integer second);

    @Deprecated
    @RequestMapping(value = "/api/updateMemberBalance", method = RequestMethod.POST)
    ResponseData<Integer> updateMemberBalance(@RequestParam("cardNo") String cardNo,
                              @RequestParam("sysBrandId") Long sysBrandId,
                              @RequestParam("balance") BigDecimal balance);

    /**
     * 更新会员余额并发送模板消息
     * @param memberBalanceVO
     * @return
     */
    @RequestMapping(value = "/api/updateMemberBalanceAndSendTempalte", method = RequestMethod.POST)
    ResponseData<Integer> updateMemberBalanceAndSendTempalte(@RequestBody MemberBalanceVO memberBalanceVO);


    /**
     * 获取会员抵扣信息
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "/api/getMemberDeductionInfo", method = RequestMethod.POST)
    ResponseData<GetMemberDeductionInfo> getMemberDeductionInfo(@RequestParam("memberCode") String memberCode);

    /**
     * Posts a GetMemberDeductionInfo as the body. This is the same type that
     * getMemberDeductionInfo and getMemberInfoByCardNo return, so a model read from either can be
     * changed and sent back here. The Integer in the response comes from the server, and this call
     * declares no MemberException.
     */
    @RequestMapping(value = "/api/updateMemberBalanceAndIntegral", method = RequestMethod.POST)
    ResponseData<Integer> updateMemberBalanceAndIntegral(@RequestBody GetMemberDeductionInfo memberDeductionInfo);


    /**
     * 根据会员卡号获取会员余额
     * @param cardNo        会员卡号
     * @param brandId       品牌ID
     * @return
     */
    @RequestMapping(value = "/api/getBalanceByCardNo", method = RequestMethod.POST)
    ResponseData<Integer> getBalanceByCardNo(@RequestParam("cardNo") String cardNo,
                                                  @RequestParam("brandId") Long brandId);

    /**
     * 根据会员卡号获取会员积分
     * @param cardNo        会员卡号
     * @param brandId       品牌ID
     * @return GetMemberDeductionInfo
     */
    @RequestMapping(value = "/api/getMemberInfoByCardNo", method = RequestMethod.POST)
    ResponseData<GetMemberDeductionInfo> getMemberInfoByCardNo(@RequestParam("cardNo") String cardNo,
                                                               @RequestParam("brandId") Long brandId);

    /**
     * 根据会员卡号更新宠物卡号
     * @param memberCode    会员卡号
     * @param petCard    宠物卡号
     * @return
     */
    @RequestMapping(value = "/api/updatePetCardByCardNo", method = RequestMethod.POST)
    ResponseData<Integer> updatePetCardByCardNo(@RequestParam("memberCode") String memberCode,
                                                @RequestParam("petCard") String petCard);
    /**
     * 根据会员卡号获取会员余额
     * @param memberCode    会员卡号
     * @param brandId       品牌ID
     * @return
     */
    @RequestMapping(value = "/api/getBalanceByMemberCode", method = RequestMethod.POST)
    ResponseData<BigDecimal> getBalanceByMemberCode(@RequestParam("memberCode") String memberCode,
                                                    @RequestParam("brandId") Long brandId);



    /**
     *
     * @param memberInfoModel
     * @return
     */
    @RequestMapping(value = "/api/queryBasicMemberInfo", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> queryBasicMemberInfo(@RequestBody MemberInfoModel memberInfoModel);


    /**
     * 查询线下会员信息
     * @param erpId
     * @param brandId
     * @param sysCompanyId
     * @return
     */
    @RequestMapping(value = "/api/queryMemberInfoByErpId", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> queryMemberInfoByErpId(@RequestParam("erpId") String erpId,
                                                         @RequestParam("brandId") Long brandId,
                                                         @RequestParam("sysCompanyId") Long sysCompanyId);

    /**
     * 查询微信会员信息
     * @param wxMemberRequestInfo 请求对象
     * @return ResponseData<WxMemberResponseInfo>
     */
    @RequestMapping(value = "/api/queryWxMemberInfo", method = RequestMethod.POST)
    ResponseData<WxMemberResponseInfo> queryWxMemberInfo(@RequestBody @Valid WxMemberRequestInfo wxMemberRequestInfo);

    /**
     * 查询线下会员信息
     *
     * @param sysCompanyId
     * @param brandId
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "/api/queryOfflineMemberInfo", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> queryOfflineMemberInfo(@RequestParam("sysCompanyId") Long sysCompanyId,
                                                         @RequestParam("brandId") Long brandId,
                                                         @RequestParam("memberCode") String memberCode);

    /**
     * 根据会员ERPID和品牌查会员
     *
     * @param erpId
     * @param brandId
     * @return
     */
    @RequestMapping(value = "/api/queryMemberByErpIdBrandId", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> queryMemberByErpIdBrandId(@RequestParam("erpId") String erpId,
                                                            @RequestParam("brandId") Long brandId);

    /**
     * 修改用户临时邮箱验证状态
     * @param memberCode
     * @param brandId
     * @return
     */
    @RequestMapping(value = "/api/updateEmailStatusByMemberCode", method = RequestMethod.POST)
    ResponseData<Integer> updateEmailStatusByMemberCode(@RequestParam("memberCode") String memberCode,
                                                        @RequestParam("brandId") Long brandId,
                                                        @RequestParam("email")String email);


    /**
     * 获取会员临时邮箱
     * @param memberCode
     * @param brandId
     * @return
     */
    @RequestMapping(value = "/api/getEmailByMemberCode", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> getEmailByMemberCode(@RequestParam("memberCode") String memberCode,@RequestParam("brandId") Long brandId);

    /**
     *  获取会员详情
     * @param memberInfoModel
     */
    @RequestMapping(value = "/api/getSingleMemberModelWithLevel", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> getSingleMemberModelWithLevel(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * 更新会员余额
     * @param memberInfoModel
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/updateBalanceByErpIdBrandId", method = { RequestMethod.POST })
    ResponseData<Integer>updateBalanceByErpIdBrandId(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * Posts a SyncChangeRequestVo as the body and returns a String inside ResponseData. The return
     * type is a plain ResponseData rather than a future, so the caller's thread waits for the
     * server's reply. Like most of the methods after getMemberInfoByMembersCode, it declares no
     * checked exception.
     */
    @RequestMapping(value = "/api/asyncRemoteInfo", method = RequestMethod.POST)
    ResponseData<String> asyncRemoteInfo(@RequestBody SyncChangeRequestVo syncChangeRequestVo);
}
