/*
 * Serves extension property definitions: paged and unpaged queries, single lookup, insert, update,
 * soft and hard delete, enable/disable, and export. Each method delegates to ExtendPropertyMapper
 * and wraps its result with ResponseUtil into ResponseData. Insert and update first look up a
 * definition by brand and property name to reject duplicates, and insert also assigns a generated
 * code and the next sort position. A write that affects no rows raises MemberException, which
 * rolls back the @Transactional methods. Export is not run here; it is handed to a remote export
 * service.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.quatatec.exporttask.common.bean.ResultBean;
import com.quatatec.exporttask.remote.dto.ExtendPropertyRequestDto;
import com.quatatec.exporttask.remote.service.IRemoteExportService;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.service.inner.ExtendPropertyService;
import com.quatatec.members.facade.utils.BasicServiceResUtil;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExtendPropertyServiceImpl implements ExtendPropertyService {

    private static final Logger log = LoggerFactory.getLogger(ExtendPropertyServiceImpl.class);

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    @Autowired
    private IRemoteExportService iRemoteExportService;

    @Override
    public ResponseData<PageInfo<ExtendPropertyModel>> findAll(PageVo pageVo,ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter extendPropertyServiceImpl findAll method !");
        //分页查询
        Page<ExtendPropertyModel> page = PageHelper.startPage(pageVo.getPageNumber(),pageVo.getPageSize()).doSelectPage(()->extendPropertyMapper.findAll(extendPropertyModel));
        ResponseData responseData = new ResponseData();
        PageInfo<ExtendPropertyModel> pageInfo = new PageInfo(page);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * @description 异步导出
     */
    @Override
    public ResponseData exportExtendPropertyList(ExtendPropertyModel extendPropertyModel, SysAccountPO currentUser) {
        //拓展属性的参数 1：基础拓展属性 2：品牌拓展属性
        extendPropertyModel.setDefType(2);
        ExtendPropertyRequestDto dto = new ExtendPropertyRequestDto();
        // copyProperties copies matching bean properties, and the company, brand and account
        // fields are then overwritten from the current user, so the export runs under the caller's
        // account regardless of what the model held.
        BeanUtils.copyProperties(extendPropertyModel, dto);
        dto.setSysCompanyId(currentUser.getSysCompanyId());
        dto.setBrandId(currentUser.getBrandId());
        dto.setSysAccountId(currentUser.getSysAccountId());
        dto.setAccountName(currentUser.getName());
        log.info("exportExtendPropertyList param in={}",JSON.toJSON(dto));
        // The remote call only registers an export task; its ResultBean is converted to
        // ResponseData with a fixed success message.
        ResultBean<Boolean> res = iRemoteExportService.exportExtendProperty(dto);
        return BasicServiceResUtil.convertResponseData(res, "\u6dfb\u52a0\u5bfc\u51fa\u4efb\u52a1\u6210\u529f");
    }

    @Override
    public ResponseData<List<ExtendPropertyModel>> findExtendPropertyList(ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter extendPropertyServiceImpl findExtendPropertyList method !");
        ResponseData responseData = new ResponseData();
        // This is the same mapper query as findAll but without PageHelper, so every matching row
        // is returned.
        List<ExtendPropertyModel> list = extendPropertyMapper.findAll(extendPropertyModel);
        return ResponseUtil.getSuccessData(list);
    }

    @Override
    public ResponseData<ExtendPropertyModel> findByPrimaryKey(ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter extendPropertyServiceImpl findByPrimaryKey method !");
        // The parameter is replaced by the lookup result, and a missing row is passed to
        // getSuccessData as null.
        extendPropertyModel = extendPropertyMapper.findByPrimaryKey(extendPropertyModel);
        return ResponseUtil.getSuccessData(extendPropertyModel);
    }

    @Override
    public ResponseData<Integer> deleteExtendProperty(Long developmentId) {
        log.info("enter deleteExtendProperty method ! ");
        // This delete is soft: it goes through updateValid, and zero affected rows throws
        // MemberException.
        int result = extendPropertyMapper.updateValid(developmentId);
        if(result<1){
            throw new MemberException("\u5220\u9664\u5931\u8d25\uff0c\u6570\u636e\u5e93\u5f02\u5e38");
        }

        return ResponseUtil.getSuccessData(result);
    }

    @Override
    @Transactional
    public ResponseData insertExtendProperty(ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter insertExtendProperty method !");
        //判断propertyName是否存在,参数参照
        Map originparamsMap = new HashMap();
        originparamsMap.put("brandId",extendPropertyModel.getBrandId());
        originparamsMap.put("propertyName",extendPropertyModel.getPropertyName());
        ExtendPropertyModel originExtendPropertyModel = extendPropertyMapper.findByPropertyName(originparamsMap);
        if(originExtendPropertyModel != null){
            throw new MemberException("\u5f53\u524d\u5c5e\u6027\u7c7b\u578b\u5df2\u7ecf\u5b58\u5728");
        }
        // The code is "extend_" followed by the value returned by UUIDUtil.getUuid16; any code
        // supplied by the caller is overwritten.
        extendPropertyModel.setPropertyCode("extend_"+ UUIDUtil.getUuid16());
        Date date = new Date();
        extendPropertyModel.setCreateDate(date);
        extendPropertyModel.setModifiedDate(date);
        // 获取到条件查询顺序的最大值
        if (extendPropertyModel.getBrandId()!=null){
            Integer sorted = extendPropertyMapper.getMaxSortedByBrandId(extendPropertyModel.getBrandId());
            extendPropertyModel.setSorted(sorted==null?1:++sorted);
        }
        int result = extendPropertyMapper.insertExtendProperty(extendPropertyModel);
        if(result<1){
            throw new MemberException("\u65b0\u589e\u6269\u5c55\u5c5e\u6027\u5931\u8d25");
        }
        return ResponseUtil.getSuccessData(result);
    }

    @Override
    @Transactional
    public ResponseData updateExtendProperty(ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter updateExtendProperty method !");
        //判断propertyName是否存在,参数参照
        Map originparamsMap = new HashMap();
        originparamsMap.put("brandId",extendPropertyModel.getBrandId());
        originparamsMap.put("propertyName",extendPropertyModel.getPropertyName());
        originparamsMap.put("valid",1);
        originparamsMap.put("defType",2);
        ExtendPropertyModel originExtendPropertyModel = extendPropertyMapper.findByPropertyName(originparamsMap);
        // A name match on the same extendDefId is the row being edited, so keeping its own name
        // passes; a match on any other id rejects the update.
        if(originExtendPropertyModel != null && !originExtendPropertyModel.getExtendDefId().equals(extendPropertyModel.getExtendDefId())){
            throw new MemberException("\u5f53\u524d\u5c5e\u6027\u7c7b\u578b\u5df2\u7ecf\u5b58\u5728");
        }
        // Only modifiedDate is set here; which columns are written depends on the mapper's update
        // statement.
        extendPropertyModel.setModifiedDate(new Date());
        int result = extendPropertyMapper.updateExtendProperty(extendPropertyModel);
        if(result<1){
            throw new MemberException("\u4fee\u6539\u6269\u5c55\u5c5e\u6027\u5931\u8d25");
        }
        return ResponseUtil.getSuccessData(result);
    }

    @Override
    @Transactional
    public ResponseData delete(ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter extendPropertyServiceImpl delete method !");
        ResponseData responseData = new ResponseData();
        // This path removes rows through mapper.delete, while deleteExtendProperty above only
        // marks them through updateValid.
        int result = extendPropertyMapper.delete(extendPropertyModel);
        if(result<1){
            throw new MemberException("\u5220\u9664\u6269\u5c55\u5c5e\u6027\u5931\u8d25");
        }

        return ResponseUtil.getSuccessData(result);
    }

    @Override
    @Transactional
    public ResponseData forbidAndOpen(ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter forbidAndOpen method !");
        // A null model or empty status returns a failed response carrying 0 instead of throwing.
        if(extendPropertyModel == null || StringUtils.isEmpty(extendPropertyModel.getStatus())) {
            return ResponseUtil.getFailedData(0);
        }
        // This reuses the general update statement and, unlike updateExtendProperty, sets no
        // modifiedDate first.
        int result = extendPropertyMapper.updateExtendProperty(extendPropertyModel);
        if(result<1){
            // Status "1" selects the enable-failure message, and any other status selects the
            // disable-failure message.
            throw new MemberException("1".equals(extendPropertyModel.getStatus())?"\u542f\u7528\u5931\u8d25":"\u7981\u7528\u5931\u8d25");
        }
        return ResponseUtil.getSuccessData(result);
    }

    @Override
    public ResponseData<PageInfo<ExtendPropertyModel>> findBaseExtendPropertyList(PageVo pageVo, ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter extendPropertyServiceImpl findAll method !,param:pageVo:{},extendPropertyModel:{}",JacksonUtil.bean2Json(pageVo),JacksonUtil.bean2Json(extendPropertyModel));
        // Same paging pattern as findAll, but it runs the base-property query; request parameters
        // are logged as JSON first.
        Page<ExtendPropertyModel> page = PageHelper.startPage(pageVo.getPageNumber(),pageVo.getPageSize()).doSelectPage(()->extendPropertyMapper.findBaseExtendPropertyList(extendPropertyModel));
        PageInfo<ExtendPropertyModel> pageInfo = new PageInfo(page);
        return ResponseUtil.getSuccessData(pageInfo);
    }
}
