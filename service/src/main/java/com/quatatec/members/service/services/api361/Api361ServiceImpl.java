/*
 * Exposes member and order operations over REST, forwarding most calls to the order services and
 * adapting two lookups itself. The order and member-list methods pass their arguments straight to
 * OpenApiOrderService or StandardOrderService and return the result unchanged. queryMembersDemogic
 * calls the remote member query, converts its record into an MbrIcrmInfoVo and wraps it in a
 * response envelope. queryStoreCode resolves the brand id from the Redis brand cache and then asks
 * CommonWmRpc for the code. The class holds no state of its own beyond the injected collaborators.
 */
package com.quatatec.members.service.services.api361;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.api361.Api361Service;
import com.quatatec.members.facade.service.standard.OpenApiOrderService;
import com.quatatec.members.facade.service.standard.StandardOrderService;
import com.quatatec.members.facade.vo.MbrIcrmInfoVo;
import com.quatatec.members.facade.vo.OpenApiOrderRequestVo;
import com.quatatec.members.facade.vo.OpenApiOrderResponseVo;
import com.quatatec.members.facade.vo.StandardOrderRequestVo;
import com.quatatec.members.facade.vo.StandardOrderResponseVo;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.thirddock.model.vo.mogic.DemogicMemberInfoQueryRequestVo;
import com.quatatec.thirddock.model.vo.mogic.DemogicMemberInfoQueryResponseVo;
import com.quatatec.thirddock.service.rpc.CommonWmRpc;
import com.quatatec.thirddock.service.rpc.demogic.Demogic361ServiceRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Because this is a REST controller, each method's return value is written directly into the HTTP
 * response body.
 */
@RestController
public class Api361ServiceImpl implements Api361Service {


    private static final Logger log = LoggerFactory.getLogger(Api361ServiceImpl.class);

    @Autowired
    private OpenApiOrderService openApiOrderService;
    @Autowired
    private StandardOrderService standardOrderService;

    @Autowired
    private Demogic361ServiceRpc demogic361ServiceRpc;

    @Autowired
    private IRedisCacheService iRedisCacheService;

    @Autowired
    private CommonWmRpc commonWmRpc;


    @Override
    public ResponseData<OpenApiOrderResponseVo> addOrder(@RequestBody @Valid OpenApiOrderRequestVo openApiOrderRequestVo) {
        return openApiOrderService.addOrder(openApiOrderRequestVo);
    }

    @Override
    public ResponseData<List<MemberInfoModel>> queryMembers(Long sysCompanyId, String erpId) {
        return openApiOrderService.queryMembers(sysCompanyId,erpId);
    }

    @Override
    public ResponseData<Integer> queryIntegralRecord(String sysCompanyCode, String sysBrandCode, String offlineIntegralId) {
        return openApiOrderService.queryIntegralRecord(sysCompanyCode, sysBrandCode, offlineIntegralId);
    }

    @Override
    public ResponseData<StandardOrderResponseVo> addStandardOrder(@RequestBody StandardOrderRequestVo standardOrderRequestVo) {
        return standardOrderService.addOrder(standardOrderRequestVo);
    }

    @Override
    public ResponseData<StandardOrderResponseVo> addStandardNonMemberOrder(@RequestBody StandardOrderRequestVo standardOrderRequestVo) {
        return standardOrderService.addNonMemberOrder(standardOrderRequestVo);
    }

    @Override
    public ResponseData<List<MemberInfoModel>> queryMembersMultiparameter(Long sysCompanyId, String erpId,String phone,String wxUnionId) {
        // All three identifiers are forwarded unchanged, and OpenApiOrderService decides how they
        // are combined.
        return openApiOrderService.queryMembersByPhoneErpIdwxUnionId(sysCompanyId,erpId,phone,wxUnionId);
    }

    @Override
    public ResponseData<MbrIcrmInfoVo> queryMembersDemogic(Long sysCompanyId, String erpId, String phone, String wxUnionId,String storeCode) {
        // The envelope is created up front so that all three exits (remote exception, empty or
        // failed result, success) return the same type, each with its own code and message.
        ResponseData<MbrIcrmInfoVo> responseData = new ResponseData<>();
        // The remote request gets only the store code, the phone and erpId, and erpId is sent as
        // the card number.
        DemogicMemberInfoQueryRequestVo demogicMemberInfoQueryRequestVo = new DemogicMemberInfoQueryRequestVo();
        demogicMemberInfoQueryRequestVo.setStoreCode(storeCode);
        demogicMemberInfoQueryRequestVo.setMobile(phone);
        demogicMemberInfoQueryRequestVo.setCardNum(erpId);
        ResponseData<DemogicMemberInfoQueryResponseVo> demogicMemberInfoQueryResponseVoResponseData = null;
        // Any exception from the remote call is turned into a FAILED response carrying the
        // exception message, so it does not propagate to the caller.
        try {
            demogicMemberInfoQueryResponseVoResponseData = demogic361ServiceRpc.memberInfoQuery(demogicMemberInfoQueryRequestVo);
        } catch (Exception e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            return  responseData;
        }
        // Success needs a non-null envelope, a SUCCESS code and a non-null payload. A SUCCESS code
        // with null data, for example, still goes to the else branch.
        if(demogicMemberInfoQueryResponseVoResponseData != null && demogicMemberInfoQueryResponseVoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() &&
                demogicMemberInfoQueryResponseVoResponseData.getData() != null){
            DemogicMemberInfoQueryResponseVo demogicMemberInfoQueryResponseVo = demogicMemberInfoQueryResponseVoResponseData.getData();
            MbrIcrmInfoVo icrmVo = new MbrIcrmInfoVo();
            // The remote member id fills both memberCode here and erpId below, so the two fields
            // hold the same value in a successful response.
            icrmVo.setMemberCode(demogicMemberInfoQueryResponseVo.getMemberId());
            icrmVo.setName(demogicMemberInfoQueryResponseVo.getName());
            icrmVo.setPhone(demogicMemberInfoQueryResponseVo.getMobile());
            // map the remote sex code onto the local one; unknown values become "0"
            switch (demogicMemberInfoQueryResponseVo.getSex()) {
                case 1:
                    icrmVo.setSex("2");
                    break;
                case 2:
                    icrmVo.setSex("1");
                    break;
                default:
                    icrmVo.setSex("0");
            }
            // Objects.toString keeps a null birthday as a null field. The same holds for the
            // integral total below.
            icrmVo.setBirthday(Objects.toString(demogicMemberInfoQueryResponseVo.getBirthday(), null));
            // The remote home province, city and area map onto province, city and county.
            icrmVo.setProvince(demogicMemberInfoQueryResponseVo.getHomeProvince());
            icrmVo.setCity(demogicMemberInfoQueryResponseVo.getHomeCity());
            icrmVo.setCounty(demogicMemberInfoQueryResponseVo.getHomeArea());
            icrmVo.setCountIntegral(Objects.toString(demogicMemberInfoQueryResponseVo.getSumintegral(), null));
            icrmVo.setCardNo(demogicMemberInfoQueryResponseVo.getCardNo());
            icrmVo.setErpId(demogicMemberInfoQueryResponseVo.getMemberId());
            responseData.setCode(SysResponseEnum.SUCCESS.getCode());
            responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
            responseData.setData(icrmVo);
            return responseData;
        } else {
            // A failed remote code and a missing payload are not told apart: both return FAILED
            // with the same fixed message, and the remote message is dropped.
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("查询会员为空");
            return  responseData;
        }
    }


    @Override
    public ResponseData<String> queryStoreCode(String brandCode, String phone, Long corpId) {
        // The brand cache is read before the phone check, so this lookup happens even when the
        // phone turns out to be blank.
        BrandCacheDto brandCache = iRedisCacheService.getBrandCache(corpId, brandCode);
        Long brandId = brandCache.getBrandId();
        // A null, empty or whitespace-only phone stops here with a failed response, and no remote
        // call is made.
        if (StringUtils.isBlank(phone)){
            return ResponseUtil.getFailedResponse("phone不能为空");
        }
        // The remote response is returned as is, with its code and message.
        ResponseData<String> stringResponseData = commonWmRpc.queryWmWidVidCode(brandId, phone);
        return stringResponseData;
    }


}
