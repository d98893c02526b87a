/*
 * Exposes extended member properties through three thin endpoints over one mapper. One lists a
 * brand's properties with the status forced to "0". One validates the caller's identity fields and
 * then inserts the default property set. One returns the property list used by the member add and
 * edit pages. No state is kept between calls; each call goes straight to the mapper.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.service.api.ExtendPropertyApiService;
import com.quatatec.members.facade.vo.ExtendPropertyQueryListVo;
import com.quatatec.members.facade.vo.InitExtendDefVo;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExtendPropertyApiServiceImpl implements ExtendPropertyApiService {
    private static final Logger log= LoggerFactory.getLogger(ExtendPropertyApiServiceImpl.class);

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;
    @Override
    public ResponseData<List<ExtendPropertyModel>> getExtendProperty(@RequestBody ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter getExtendProperty method param:{}", JacksonUtil.bean2Json(extendPropertyModel));
        // Overwrites any status the caller sent, so this endpoint only ever returns properties
        // stored with status "0".
        extendPropertyModel.setStatus("0");
        return ResponseUtil.getSuccessData(extendPropertyMapper.findAll(extendPropertyModel));
    }

    /**
     * 初始化扩展属性
     *
     * @param initExtendDefModel
     * @return
     */
    @Override
    public ResponseData initExtendDefOne(@RequestBody InitExtendDefVo initExtendDefModel) {
        log.info("enter initExtendDefOne method param:{}", JacksonUtil.bean2Json(initExtendDefModel));
        // Brand, company, user id and user name are checked before the insert, so the mapper only
        // runs once these have passed ParamValidation.
        ParamValidation.paramsValidate(initExtendDefModel.getBrandId(), initExtendDefModel.getSysCompanyId(),
                initExtendDefModel.getUserId(), initExtendDefModel.getUserName());
        // The mapper's return value is passed back unchanged as the response data.
        return ResponseUtil.getSuccessData(extendPropertyMapper.insertInitExtendOne(initExtendDefModel));
    }

    /**
     * 获取扩展属性列表（新增修改会员页面）
     *
     * @param extendPropertyQueryListVo
     * @return
     */
    @Override
    public ResponseData<List<ExtendPropertyModel>> getExtendPropertyList(@RequestBody @Valid ExtendPropertyQueryListVo extendPropertyQueryListVo) {
        log.info("enter getExtendPropertyList method param:{}",JacksonUtil.bean2Json(extendPropertyQueryListVo));
        return ResponseUtil.getSuccessData(extendPropertyMapper.getExtendPropertyList(extendPropertyQueryListVo));
    }
}
