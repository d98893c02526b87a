/*
 * Serves integral record queries and inserts over REST by forwarding each request to
 * IntegralRecordMapper and wrapping the result in ResponseData. Every method first logs its input
 * and then makes exactly one mapper call. Only queryIntegralRecord validates input: it checks the
 * member code before querying and builds its response through ResponseUtil.getSuccessData. The
 * other methods set the mapper result directly on a new ResponseData. The class keeps no state
 * beyond its injected mappers.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.service.api.IntegralRecordApiService;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class IntegralRecordApiServiceImpl implements IntegralRecordApiService {

    private static final Logger log = LoggerFactory.getLogger(IntegralRecordApiServiceImpl.class);

    /**
     * Supplies the result of every method in this class.
     */
    @Autowired
    private IntegralRecordMapper integralRecordMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Returns whatever count the mapper yields for the given model. There is no validation here,
     * so an empty model goes straight to the query.
     */
    public ResponseData<Integer> queryIntegralCount(@RequestBody IntegralRecordModel integralRecordModel) throws MemberException {
        // bean2Json serialises the whole model, so the full request body appears in the log.
        log.info("enter IntegralRecordApi queryIntegralCount method:{}",JacksonUtil.bean2Json(integralRecordModel));
        ResponseData<Integer> responseData = new ResponseData<>();
        responseData.setData(integralRecordMapper.queryIntegralCount(integralRecordModel));
        return responseData;
    }

    public ResponseData<List<IntegralRecordModel>> queryIntegralRecord(@RequestBody IntegralRecordVo integralRecordVo) throws MemberException {
        log.info("enter queryIntegralRecord method ! param:{}", JacksonUtil.bean2Json(integralRecordVo));
        // Runs before the lookup, so the mapper is never reached unless the member code passes
        // this check.
        ParamValidation.paramsValidate(integralRecordVo.getMemberCode());
        List<IntegralRecordModel> list = integralRecordMapper.findIntegralRecordByMemberCode(integralRecordVo);
        // Unlike the other methods, which only set data on a bare ResponseData, this one lets
        // getSuccessData fill the response.
        return ResponseUtil.getSuccessData(list);
    }

    /**
     * The Integer data is whatever insertIntegralRecord returns. This method does not check it, so
     * the caller must interpret that value.
     */
    public ResponseData<Integer> InsertIntegralRecord(@RequestBody IntegralRecordModel integralRecordModel) throws MemberException {
        log.info("enter IntegralRecordApi InsertIntegralRecord method:{}",JacksonUtil.bean2Json(integralRecordModel));
        ResponseData<Integer> responseData = new ResponseData<>();
        responseData.setData(integralRecordMapper.insertIntegralRecord(integralRecordModel));
        return responseData;
    }

    public ResponseData queryRecordByOfflineId(@RequestParam(value = "sysCompanyId") Long sysCompanyId, @RequestParam(value = "brandId") Long brandId, @RequestParam("offlineIntegralId") String offlineIntegralId) throws MemberException {
        log.info("enter IntegralRecordApi queryRecordByOfflineId sysCompanyId:{},brandId:{},offlineIntegralId:{}",sysCompanyId,brandId,offlineIntegralId);
        ResponseData responseData= new ResponseData();
        responseData.setData(integralRecordMapper.queryRecordByOfflineId(sysCompanyId,brandId,offlineIntegralId));
        return responseData;
    }

    /**
     * Returns the single model that the mapper matches for the given fields, with no check on an
     * empty or absent result.
     */
    public ResponseData<IntegralRecordModel> getIntegralRecordModel(@RequestBody IntegralRecordModel integralRecordModel) throws MemberException {
        log.info("enter IntegralRecordApi getIntegralRecordModel method:{}",JacksonUtil.bean2Json(integralRecordModel));
        ResponseData<IntegralRecordModel> responseData = new ResponseData<>();
        responseData.setData(integralRecordMapper.getIntegralRecordModel(integralRecordModel));
        return responseData;
    }

}
