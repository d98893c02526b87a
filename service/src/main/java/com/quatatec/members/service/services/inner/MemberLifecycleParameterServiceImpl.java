/*
 * Stores and reads member lifecycle parameters, one record per brand id, through
 * MemberLifecycleParameterMapper, and wraps the results in ResponseData via ResponseUtil. Add,
 * update and delete treat a mapper count below one as failure and throw MemberException. Update
 * falls back to an insert when the brand has no record yet. queryAllLifecycle resolves an offline
 * company code to the online company id through the Redis company cache. It then loads every
 * lifecycle record of that company and labels each one with the offline brand code from the
 * company's brand map, which it fetches over RPC.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.CompanyServiceRpc;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberLifecycleParameterModel;
import com.quatatec.members.facade.service.inner.MemberLifecycleParameterService;
import com.quatatec.members.facade.vo.MemberLifecycleParameterVo;
import com.quatatec.members.service.mappers.MemberLifecycleParameterMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberLifecycleParameterServiceImpl implements MemberLifecycleParameterService {

    private static final Logger log = LoggerFactory.getLogger(MemberLifecycleParameterServiceImpl.class);

    @Autowired
    private MemberLifecycleParameterMapper memberLifecycleParameterMapper;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private CompanyServiceRpc companyServiceRpc;
    @Autowired
    private IRedisCacheService iRedisCacheService;

    /**
     * Inserts the model as given; a returned row count below one throws MemberException, otherwise
     * the success payload is the constant 1 rather than the count.
     */
    public ResponseData addMemberLifecycleParameter(MemberLifecycleParameterModel memberLifecycleParameterModel) throws MemberException {
        log.info("enter MemberLifecycleParameterServiceImpl addMemberLifecycleParameter method !");
        int result = memberLifecycleParameterMapper.insert(memberLifecycleParameterModel);
        if (result < 1) throw new MemberException("添加生命周期参数失败");
        return ResponseUtil.getSuccessData(1);
    }

    public ResponseData updateMemberLifecycleParameter(MemberLifecycleParameterModel memberLifecycleParameterModel) throws MemberException {
        log.info("enter MemberLifecycleParameterServiceImpl updateMemberLifecycleParameter method !");
        // A null model returns a failed response with data 0 instead of throwing.
        if (memberLifecycleParameterModel == null) return ResponseUtil.getFailedData(0);
        // The existing row is looked up by the incoming brand id, so the brand id alone decides
        // between update and insert.
        MemberLifecycleParameterModel parameterModel = memberLifecycleParameterMapper.selectByBrandId(memberLifecycleParameterModel.getBrandId());
        int result = 0;
        if (parameterModel != null) {
            result = memberLifecycleParameterMapper.updateByBrandId(memberLifecycleParameterModel);
            if (result < 1) throw new MemberException("修改生命周期参数时限失败");
            return ResponseUtil.getSuccessData(1);
        }else {
            //新增
            memberLifecycleParameterModel.setCreateUserId(memberLifecycleParameterModel.getModifiedUserId());
            memberLifecycleParameterModel.setCreateUserName(memberLifecycleParameterModel.getModifiedUserName());
            memberLifecycleParameterModel.setCreateDate(memberLifecycleParameterModel.getModifiedDate());
            result = memberLifecycleParameterMapper.insert(memberLifecycleParameterModel);
            if (result < 1) throw new MemberException("新增生命周期参数时限失败");
            return ResponseUtil.getSuccessData(1);
        }

    }

    /**
     * Deleting a brand that has no record gives a count of 0, which throws MemberException.
     */
    public ResponseData deleteMemberLifecycleParameterByBrandId(Long brandId) throws MemberException {
        log.info("enter MemberLifecycleParameterServiceImpl deleteMemberLifecycleParameter method !");
        int result = memberLifecycleParameterMapper.deleteByBrandId(brandId);
        if (result < 1) throw new MemberException("删除生命周期参数失败");
        return ResponseUtil.getSuccessData(1);
    }

    public ResponseData findMemberLifecycleParameterByBrandId(Long brandId) throws MemberException {
        log.info("enter MemberLifecycleParameterServiceImpl findMemberLifecycleParameterByName method !");
        MemberLifecycleParameterModel memberLifecycleParameterModel = memberLifecycleParameterMapper.selectByBrandId(brandId);
        // A missing record yields an empty model, so callers get a success response with blank
        // fields rather than null data.
        if (memberLifecycleParameterModel == null) memberLifecycleParameterModel = new MemberLifecycleParameterModel();
        return ResponseUtil.getSuccessData(memberLifecycleParameterModel);
    }

    @Override
    public ResponseData<List<MemberLifecycleParameterVo>> queryAllLifecycle(String offlineCompanyCode) {
        log.info("enter MemberLifecycle queryAllLifecycle method !");
        ResponseData<List<MemberLifecycleParameterVo>> responseData = new ResponseData<>();
        //根据企业编号转换为线上企业id
        CompanyCacheDto companyCache = new CompanyCacheDto();
        try {
            companyCache = iRedisCacheService.getCompanyCache(offlineCompanyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Long sysCompanyId = null;
        if (companyCache != null) sysCompanyId = companyCache.getCompanyId();
        // A null cache entry and a null company id both end here with a FAILED code and a message
        // naming the code that was looked up.
        if (sysCompanyId == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("企业code: " + offlineCompanyCode + " 无法找到线上对应企业id");
            return responseData;
        }
        List<MemberLifecycleParameterModel> lifecycleList = memberLifecycleParameterMapper.queryAllLifecycle(sysCompanyId);
        // An empty or null lifecycle list skips the brand lookup and returns the response with no
        // data set.
        if (CollectionUtils.isNotEmpty(lifecycleList)) {
            //查询企业下品牌id和品牌code的映射
            ResponseData<Map<Long, String>> brandRes = companyServiceRpc.getBrandsByCompanyId(sysCompanyId);
            Map<Long, String> brandMap = null;
            if (brandRes != null && brandRes.getData() != null) brandMap = brandRes.getData();
            // Without a brand map no record can be labelled, so the method returns before building
            // any list, again with no data set.
            if (MapUtils.isEmpty(brandMap)) {
                return responseData;
            }
            List<MemberLifecycleParameterVo> lifecycleParameterVos = new ArrayList<>();
            for (MemberLifecycleParameterModel model : lifecycleList) {
                if (MapUtils.isNotEmpty(brandMap)) {
                    // Records whose brand id is missing from the map, or maps to an empty code,
                    // are dropped. For example, a brand map of 7 to B01 keeps a record with brand
                    // id 7 and skips one with brand id 8.
                    String offlineBrandCode = brandMap.get(model.getBrandId());
                    if (StringUtils.isNotEmpty(offlineBrandCode)) {
                        MemberLifecycleParameterVo parameterVo = new MemberLifecycleParameterVo();
                        // Properties with matching names are copied from the model to the vo
                        // first, and the offline brand code is then set on top of them.
                        BeanUtils.copyProperties(model, parameterVo);
                        parameterVo.setBrandCode(offlineBrandCode);
                        lifecycleParameterVos.add(parameterVo);
                    }
                }
            }
            responseData.setData(lifecycleParameterVos);
        }

        return responseData;
    }
}
