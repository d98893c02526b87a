package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupTypeModel;
import com.quatatec.members.facade.vo.MbrGroupTypeVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description 会员分组类型
 */
@FeignClient(value = "${feign.client.members.name}",path = "${feign.client.members.path}")
public interface MemberGroupTypeApiService {
    /**
     * @Description 新增分组类型和分组
     * @param mbrGroupTypeModel
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @Throws MemberException
     **/
    @RequestMapping(value = "/api/addGroupType",method = RequestMethod.POST)
    ResponseData addGroupType(@RequestBody MbrGroupTypeModel mbrGroupTypeModel) throws MemberException;

    /**
     * @Description 查询分组类型列表
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @Throws MemberException 
     **/
    @RequestMapping(value = "/api/queryGroupTypeList",method = RequestMethod.POST)
    ResponseData queryGroupTypeList() throws MemberException;

    /**
     * @Description 删除分组类型和分组
     * @param mbrGroupTypeModel
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @Throws MemberException 
     **/
    @RequestMapping(value = "/api/deleteGroupType",method = RequestMethod.POST)
    ResponseData deleteGroupType(@RequestBody MbrGroupTypeModel mbrGroupTypeModel) throws MemberException;

    /**
     * @Description 根据会员分组类型Id查询分组类型信息↓包含排序前的分组信息列表↓
     * @param mbrGroupTypeDefId
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @Throws 
     **/
    @RequestMapping(value = "/api/queryGroupTypeInfo",method = RequestMethod.POST)
    ResponseData queryGroupTypeInfo(@RequestParam("mbrGroupTypeDefId") Long mbrGroupTypeDefId);
    

    /**
     * @Description 修改分组类型↓以及包含排序的分组列表↓
     * @param mbrGroupTypeModel
     * @return com.quatatec.utils.responseinfo.ResponseData
     * @Throws
     **/
    @RequestMapping(value = "/api/updateGroupType",method = RequestMethod.POST)
    ResponseData updateGroupType(@RequestBody MbrGroupTypeModel mbrGroupTypeModel);
    

    /**
     * @Description 查询会员所拥有的所有分组列表
     * @param brandId
     * @return com.quatatec.utils.responseinfo.ResponseData<java.util.List<com.quatatec.members.facade.vo.MbrGroupTypeVo>>
     * @Throws MemberException
     **/
    @RequestMapping(value = "/api/queryAllGroupList", method = RequestMethod.POST)
    ResponseData<List<MbrGroupTypeVo>> queryAllGroupList(@RequestParam("brandId") Long brandId) throws MemberException;

    /**
     * @Description 查询品牌下所属的所有分组及分组类型
     * @param sysCompanyId
     * @param brandId
     * @return com.quatatec.utils.responseinfo.ResponseData<java.util.List<com.quatatec.members.facade.vo.MbrGroupTypeVo>>
     * @Throws
     **/
    @RequestMapping(value = "/api/queryAllBrandGroupList", method = RequestMethod.POST)
    ResponseData<List<MbrGroupTypeVo>> queryAllBrandGroupList(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId);
}
