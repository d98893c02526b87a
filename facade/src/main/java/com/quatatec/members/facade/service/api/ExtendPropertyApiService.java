/*
 * Declares a remote client for extension-property definitions. It can look them up from a model's
 * type field, initialise a template from an InitExtendDefVo, or list property modules from a query
 * object. Each method becomes an HTTP POST whose argument is sent as the request body. The
 * template call returns a raw ResponseData, so callers get an untyped payload. The interface
 * itself enforces no order between calls.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.vo.ExtendPropertyQueryListVo;
import com.quatatec.members.facade.vo.InitExtendDefVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * This uses the same name and path placeholders as the currency client, so both interfaces call
 * the same configured members service.
 */
@FeignClient(value = "${feign.client.members.name}",path = "${feign.client.members.path}")
public interface ExtendPropertyApiService {

    /**
     * 根据🌟类型（es_property_type）查询扩展属性定义列表
     * @param memberModel 查询会员🌟对象
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getExtendProperty", method = RequestMethod.POST)
    ResponseData<List<ExtendPropertyModel>> getExtendProperty(@RequestBody ExtendPropertyModel memberModel) throws MemberException;



    /*会员系统模板*/
    @RequestMapping(value = "/api/initExtendDefOne", method = RequestMethod.POST)
    ResponseData initExtendDefOne(@RequestBody InitExtendDefVo initExtendDefVo);

    //查询扩展属性模块列表
    @RequestMapping(value = "/api/getExtendPropertyList", method = RequestMethod.POST)
    ResponseData<List<ExtendPropertyModel>> getExtendPropertyList(@Valid @RequestBody ExtendPropertyQueryListVo queryListVo);
}
