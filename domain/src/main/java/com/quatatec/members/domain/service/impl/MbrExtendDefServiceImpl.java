/*
 * Maintains definitions of extra member properties: adding, editing, paging, looking up and
 * deleting them, each keyed by a generated business code. Add and update enforce two uniqueness
 * rules, property name first and sort value second. The first rule that fails stops the call with
 * a FAILED response. Listing orders definitions by their sort value and applies only the filters
 * the request supplies.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrExtendDefMapper;
import com.quatatec.members.domain.model.entity.MbrExtendDefPO;
import com.quatatec.members.domain.service.IMbrExtendDefService;
import com.quatatec.members.feign.model.bo.MbrExtendDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrExtendDefDeleteRequestParam;
import com.quatatec.members.feign.model.bo.MbrExtendDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrExtendDefUpdateRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员扩展属性定义表  服务实现类
 * </p>
 *
 */
@Service
public class MbrExtendDefServiceImpl extends ServiceImpl<MbrExtendDefMapper, MbrExtendDefPO> implements IMbrExtendDefService {

    private static final Logger log = LoggerFactory.getLogger(MbrExtendDefServiceImpl.class);

    @Override
    public ResponseData<String> add(MbrExtendDefAddRequestParam param) {
        log.info("新增MbrExtendDefServiceImpl.add:{}", JacksonUtil.bean2Json(param));

        // Name is checked before sort value, so a request that duplicates both reports the name
        // clash. getOne throws if more than one existing row already matches.
        LambdaQueryWrapper<MbrExtendDefPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrExtendDefPO::getPropertyName, param.getPropertyName());
        MbrExtendDefPO mbrExtendDefPO = getOne(queryWrapper);
        if (mbrExtendDefPO != null) {
            return new ResponseData(SysResponseEnum.FAILED.getCode(), "属性名称已存在");
        }

        // Clearing removes the name condition. Without it, the query would only find rows matching
        // both name and sort value, and a lone sort clash would slip through.
        queryWrapper.clear();
        queryWrapper.eq(MbrExtendDefPO::getSorted, param.getSorted());
        mbrExtendDefPO = getOne(queryWrapper);
        if (mbrExtendDefPO != null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "排序值已存在");
        }

        String mbrExtendDefCode = BusinessNoUtils.getSystemNo();
        MbrExtendDefPO po = new MbrExtendDefPO();
        // Properties are copied first, so the code, create date and creator set afterwards replace
        // any same-named values taken from the request.
        BeanUtils.copyProperties(param, po);
        po.setMbrExtendDefCode(mbrExtendDefCode);
        po.setCreateDate(LocalDateTime.now());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        save(po);

        return new ResponseData<>(mbrExtendDefCode);
    }

    @Override
    public ResponseData<Boolean> update(MbrExtendDefUpdateRequestParam param) {
        log.info("按条件更新不覆盖MbrExtendDefServiceImpl.update:{}", JacksonUtil.bean2Json(param));

        // Both checks exclude the definition being edited, so keeping its own name or sort value
        // passes, while taking another row's fails.
        LambdaQueryWrapper<MbrExtendDefPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrExtendDefPO::getPropertyName, param.getPropertyName());
        queryWrapper.ne(MbrExtendDefPO::getMbrExtendDefCode, param.getMbrExtendDefCode());
        MbrExtendDefPO mbrExtendDefPO = getOne(queryWrapper);
        if (mbrExtendDefPO != null) {
            return new ResponseData(SysResponseEnum.FAILED.getCode(), "属性名称已存在");
        }

        // As in add, the name condition is cleared, and the not-equal-code exclusion is added
        // again for the sort check.
        queryWrapper.clear();
        queryWrapper.eq(MbrExtendDefPO::getSorted, param.getSorted());
        queryWrapper.ne(MbrExtendDefPO::getMbrExtendDefCode, param.getMbrExtendDefCode());
        mbrExtendDefPO = getOne(queryWrapper);
        if (mbrExtendDefPO != null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "排序值已存在");
        }

        MbrExtendDefPO po = new MbrExtendDefPO();
        // Editable fields come from the request by matching property names, then the modified
        // audit fields are stamped.
        BeanUtils.copyProperties(param, po);
        po.setModifiedUserCode(param.getUserCode());
        po.setModifiedUserName(param.getUserName());
        po.setModifiedDate(LocalDateTime.now());
        // A separate update wrapper targets the row by business code. When no row matches, the
        // payload is false.
        LambdaUpdateWrapper<MbrExtendDefPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(MbrExtendDefPO::getMbrExtendDefCode, param.getMbrExtendDefCode());

        return new ResponseData<>(update(po, updateWrapper));
    }


    @Override
    public IPage<MbrExtendDefPO> list(MbrExtendDefListRequestParam param) {
        log.info("MbrExtendDefServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // 分页
        final Page<MbrExtendDefPO> userPage = new Page<MbrExtendDefPO>(param.getPageNum(), param.getPageSize(), true);
        final LambdaQueryWrapper<MbrExtendDefPO> queryWrapper = Wrappers.lambdaQuery();
        // Ascending sort value gives the display order, and newest creation date breaks ties.
        queryWrapper.orderByAsc(MbrExtendDefPO::getSorted);
        queryWrapper.orderByDesc(MbrExtendDefPO::getCreateDate);
        // Each filter applies only when supplied. Code, type and visibility match exactly, and
        // name matches as a substring. With no filters, every definition is paged.
        if (StringUtils.isNotBlank(param.getPropertyCode())) {
            queryWrapper.eq(MbrExtendDefPO::getPropertyCode, param.getPropertyCode());
        }
        if (StringUtils.isNotBlank(param.getPropertyName())) {
            queryWrapper.like(MbrExtendDefPO::getPropertyName, param.getPropertyName());
        }
        if (param.getPropertyType() != null) {
            queryWrapper.eq(MbrExtendDefPO::getPropertyType, param.getPropertyType());
        }
        if (param.getVisible() != null) {
            queryWrapper.eq(MbrExtendDefPO::getVisible, param.getVisible());
        }
        return this.page(userPage, queryWrapper);
    }

    @Override
    public MbrExtendDefPO detail(String mbrExtendDefCode) {
        LambdaQueryWrapper<MbrExtendDefPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrExtendDefPO::getMbrExtendDefCode, mbrExtendDefCode);
        // Returns null when no definition has this code.
        return getOne(queryWrapper);
    }

    @Override
    public boolean delete(MbrExtendDefDeleteRequestParam param) {
        LambdaQueryWrapper<MbrExtendDefPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrExtendDefPO::getMbrExtendDefCode, param.getMbrExtendDefCode());
        MbrExtendDefPO po = getOne(queryWrapper);
        // Short-circuits, so an unknown code returns false without attempting a removal.
        return po != null && removeById(po);
    }

}
