/*
 * Looks up member levels for a brand: the brand id is logged, passed to
 * ParamValidation.paramsValidate, and then the rows from MemberLevelMapper.queryLevelList are
 * wrapped in a success ResponseData.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.service.qywxapi.CompanyLevelApiService;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 企业微信会员等级服务
 */
@RestController
public class CompanyLevelApiServiceImpl implements CompanyLevelApiService {

    private static final Logger log = LoggerFactory.getLogger(CompanyLevelApiServiceImpl.class);

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    /**
     * 根据品牌编号查询会员等级信息
     *
     * @param brandId
     * @return
     */
    @Override
    public ResponseData<List<MbrLevelModel>> queryLevelInfoByBrandId(Long brandId) {
        log.info("enter queryLevelInfoByBrandId param:{}", brandId);
        ParamValidation.paramsValidate(brandId);
        // The mapper result is wrapped as returned, with the second queryLevelList argument left
        // null so only the brand id is supplied here.
        return ResponseUtil.getSuccessData(memberLevelMapper.queryLevelList(brandId, null));
    }

}
