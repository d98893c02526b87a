/*
 * Returns one page of a member's points records for a brand code sent by a caller. The brand RPC
 * turns the code into company and brand ids. The member is then found by phone, card number or ERP
 * id under that brand. Next, the company's master-card brand is found, and the member is found
 * again by ERP id under it, so the records read are those of the master brand. Each failed lookup
 * returns early with a data-not-exists code, and a successful page is returned without setting a
 * code.
 */
package com.quatatec.members.service.services.api361;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.members.facade.es.pojo.IntegralInfoSearchPojo;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberIntegralRecord361VO;
import com.quatatec.members.facade.service.api361.IntegralRecord361ApiService;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class IntegralRecord361ApiServiceImpl implements IntegralRecord361ApiService {

    private final static Logger log = LoggerFactory.getLogger(IntegralRecord361ApiServiceImpl.class);

    /**
     * Used twice: first to find the member by contact details within the requested brand, then to
     * find the same ERP id under the master brand.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Resolves the incoming brand code to ids and lists every brand of a company.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    @Autowired
    private IntegralRecordMapper integralRecordMapper;

    @Override
    public ResponseData<PageInfo<IntegralInfoSearchPojo>> getIntegralRecord(@RequestBody MemberIntegralRecord361VO vo) {
        log.info("IntegralRecord361ApiServiceImpl getIntegralRecord param:{}", JSONObject.toJSONString(vo));
        ResponseData<PageInfo<IntegralInfoSearchPojo>> responseData = new ResponseData<>();
        SysBrandPo brandPo = new SysBrandPo();
        brandPo.setBrandCode(vo.getBrandCode());
        ResponseData<SysBrandPo> brandPoResponseData = brandServiceRpc.getBrandIdAndCompanyIdByCode(brandPo);
        // Both a success code and non-null data are required; otherwise the else branch forwards
        // the RPC's own message to the caller.
        if (brandPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && brandPoResponseData.getData() != null) {
            // The company and brand ids come from the RPC result, not from the request, so an
            // unknown brand code never reaches this query.
            MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByPhoneCardNoErpid(vo.getPhone(), vo.getCardNo(), vo.getErpId(), brandPoResponseData.getData().getSysCompanyId(), brandPoResponseData.getData().getSysBrandId());
            if (memberInfo == null) {
                log.info("IntegralRecord361ApiServiceImpl getIntegralRecord 查询不到会员信息:{}", JSONObject.toJSONString(vo));
                responseData.setCode(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode());
                responseData.setMessage("查询不到该会员");
                return responseData;
            }

            // The member's own company id picks the brand list in which the master brand is
            // searched.
            ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(memberInfo.getSysCompanyId());
            if (resData.getCode() != SysResponseEnum.SUCCESS.getCode() || resData.getData() == null) {
                log.info("IntegralRecord361ApiServiceImpl getIntegralRecord brand list lookup failed:{}", JSONObject.toJSONString(vo));
                responseData.setCode(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode());
                responseData.setMessage(resData.getMessage());
                return responseData;
            }
            // A null master-card flag counts as false; if several brands are flagged, only the
            // first in list order is used.
            Optional<SysBrandPo> optional = (resData.getData()
                    .stream()
                    // 取主卡标记为true的品牌
                    .filter(brand -> brand.getMasterCard() != null && brand.getMasterCard()))
                    .findFirst();
            if (optional.isPresent()) {
                // The ERP id links the member across brands, so the record found here is the one
                // whose brand id and member code key the points query.
                MemberInfoModel memberInfoModelNew = memberInfoMapper.queryIntegralByErpIdBrandId(memberInfo.getErpId(), optional.get().getSysBrandId());
                if (memberInfoModelNew == null) {
                    log.info("IntegralRecord361ApiServiceImpl getIntegralRecord 查询不到集团品牌下会员信息:{}", JSONObject.toJSONString(vo));
                    responseData.setCode(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode());
                    responseData.setMessage("查询不到该会员");
                    return responseData;
                }
                IntegralRecordVo integralRecordVo = new IntegralRecordVo();
                integralRecordVo.setBrandId(memberInfoModelNew.getBrandId());
                integralRecordVo.setMemberCode(memberInfoModelNew.getMemberCode());
                // PageHelper pages only the next query on this thread, so nothing may run between
                // this call and the mapper call; for example, page 2 with size 10 yields rows 11
                // to 20.
                PageHelper.startPage(vo.getPageNo().intValue(), vo.getPageSize().intValue());
                List<IntegralRecordModel> list = integralRecordMapper.findIntegralRecordByMemberCode(integralRecordVo);
                // Built from the paged query result so the totals and page counts are taken before
                // the list is replaced.
                PageInfo<IntegralInfoSearchPojo> pageInfo = new PageInfo<>(list);
                List<IntegralInfoSearchPojo> listPojo = new ArrayList<>();
                for (IntegralRecordModel model : list) {
                    IntegralInfoSearchPojo pojo = new IntegralInfoSearchPojo();
                    // Copies only properties whose names and types match between the record model
                    // and the search pojo.
                    BeanUtils.copyProperties(model, pojo);
                    listPojo.add(pojo);
                }
                // Swapping in the converted list keeps the paging totals computed from the mapper
                // result.
                pageInfo.setList(listPojo);
                responseData.setData(pageInfo);
                return responseData;
            } else {
                // Reached when the company has no brand flagged as master card.
                responseData.setCode(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode());
                responseData.setMessage("该品牌不存在集团品牌");
                return responseData;
            }
        } else {
            log.info("IntegralRecord361ApiServiceImpl getIntegralRecord " + "根据传入的brandCode:{}查询不到品牌信息", vo.getBrandCode());
            responseData.setCode(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode());
            responseData.setMessage(brandPoResponseData.getMessage());
            return responseData;
        }
    }
}
