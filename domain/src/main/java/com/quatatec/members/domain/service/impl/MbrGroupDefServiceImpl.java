/*
 * Manages member group definitions, each with a name, a group type code, a conditions value and an
 * SQL text; names must be unique within a group type. add and update both query for a clashing
 * name before writing, and update excludes the group being edited. A clash produces a FAILED
 * response instead of an exception. Groups are addressed by the business code from
 * BusinessNoUtils. Listing filters optionally by type, name fragment and organisation codes, and
 * containsMembers passes SQL text through to the mapper.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrGroupDefMapper;
import com.quatatec.members.domain.model.entity.MbrGroupDefPO;
import com.quatatec.members.domain.service.IMbrGroupDefService;
import com.quatatec.members.feign.model.bo.MbrGroupDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupDefUpdateRequestParam;
import com.quatatec.members.feign.model.vo.MbrMembersVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class MbrGroupDefServiceImpl extends ServiceImpl<MbrGroupDefMapper, MbrGroupDefPO> implements IMbrGroupDefService {

    @Override
    public ResponseData<String> add(MbrGroupDefAddRequestParam param) {
        log.info("MbrGroupDefServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        String groupName = param.getGroupName();
        String mbrGroupTypeDefCode=param.getMbrGroupTypeDefCode();
        LambdaQueryWrapper<MbrGroupDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrGroupDefPO::getGroupName, groupName);
        queryWrapper.eq(MbrGroupDefPO::getMbrGroupTypeDefCode, mbrGroupTypeDefCode);
        // The check is scoped to the group type, so the same name may exist under a different
        // type. getOne throws if several rows already share this name and type.
        MbrGroupDefPO exist = this.getOne(queryWrapper);
        if (exist != null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "分组名称已存在");
        }
        // The generated business code is what the caller receives and what detail, update and
        // delete later look up.
        String mbrGroupDefCode = BusinessNoUtils.getMbrGroupDefCode();
        MbrGroupDefPO mbrGroupDefPO=new MbrGroupDefPO();
        mbrGroupDefPO.setMbrGroupDefCode(mbrGroupDefCode);
        mbrGroupDefPO.setMbrGroupTypeDefCode(mbrGroupTypeDefCode);
        mbrGroupDefPO.setGroupName(groupName);
        mbrGroupDefPO.setConditions(param.getConditions());
        mbrGroupDefPO.setConditionsSql(param.getSql());
        // Org code and creator fields are set only here; update never assigns them.
        mbrGroupDefPO.setOrgCode(param.getOrgCode());
        mbrGroupDefPO.setCreateUserCode(param.getUserCode());
        mbrGroupDefPO.setCreateUserName(param.getUserName());
        mbrGroupDefPO.setCreateDate(LocalDateTime.now());
        this.save(mbrGroupDefPO);
        return new ResponseData<>(mbrGroupDefCode);
    }

    @Override
    public ResponseData<Boolean> update(MbrGroupDefUpdateRequestParam param) {
        log.info("MbrGroupDefServiceImpl.update:{}", JacksonUtil.bean2Json(param));
        String groupName = param.getGroupName();
        String mbrGroupDefCode=param.getMbrGroupDefCode();
        LambdaQueryWrapper<MbrGroupDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrGroupDefPO::getGroupName, groupName);
        queryWrapper.eq(MbrGroupDefPO::getMbrGroupTypeDefCode, param.getMbrGroupTypeDefCode());
        // Excluding the group's own code lets an edit keep its current name while still rejecting
        // a name held by another group of the same type.
        queryWrapper.ne(MbrGroupDefPO::getMbrGroupDefCode, mbrGroupDefCode);
        MbrGroupDefPO exist = this.getOne(queryWrapper);
        if (exist != null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "分组名称已存在");
        }
        // The fresh entity holds only the editable fields. Under MyBatis-Plus's default field
        // strategy null properties are skipped, so the org code and creator columns keep their
        // inserted values.
        MbrGroupDefPO mbrGroupDefPO=new MbrGroupDefPO();
        mbrGroupDefPO.setMbrGroupTypeDefCode(param.getMbrGroupTypeDefCode());
        mbrGroupDefPO.setGroupName(param.getGroupName());
        mbrGroupDefPO.setConditions(param.getConditions());
        mbrGroupDefPO.setConditionsSql(param.getSql());
        mbrGroupDefPO.setModifiedUserCode(param.getUserCode());
        mbrGroupDefPO.setModifiedUserName(param.getUserName());
        mbrGroupDefPO.setModifiedDate(LocalDateTime.now());
        LambdaUpdateWrapper<MbrGroupDefPO> updateWrapper=new LambdaUpdateWrapper<>();
        // Rows are targeted by business code. An unknown code updates nothing and yields false
        // inside an otherwise successful response.
        updateWrapper.eq(MbrGroupDefPO::getMbrGroupDefCode,mbrGroupDefCode);
        return new ResponseData<>(this.update(mbrGroupDefPO, updateWrapper));
    }

    @Override
    public Boolean delete(String mbrGroupDefCode) {
        log.info("MbrGroupDefServiceImpl.delete:{}", mbrGroupDefCode);
        LambdaQueryWrapper<MbrGroupDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrGroupDefPO::getMbrGroupDefCode, mbrGroupDefCode);
        // True when at least one row with the code was removed; an unknown code gives false.
        return this.remove(queryWrapper);
    }

    @Override
    public MbrGroupDefPO detail(String mbrGroupDefCode) {
        log.info("MbrGroupDefServiceImpl.detail:{}", mbrGroupDefCode);
        LambdaQueryWrapper<MbrGroupDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrGroupDefPO::getMbrGroupDefCode, mbrGroupDefCode);
        // Returns null when no group has this code.
        return this.getOne(queryWrapper);
    }

    @Override
    public IPage<MbrGroupDefPO> list(MbrGroupDefListRequestParam param) {
        log.info("MbrGroupDefServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // The count query is enabled so the page reports a total.
        Page<MbrGroupDefPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(),true);
        LambdaQueryWrapper<MbrGroupDefPO> queryWrapper= Wrappers.lambdaQuery();
        if (StringUtils.isNotBlank(param.getMbrGroupTypeDefCode())) {
            queryWrapper.eq(MbrGroupDefPO::getMbrGroupTypeDefCode, param.getMbrGroupTypeDefCode());
        }
        queryWrapper.orderByDesc(MbrGroupDefPO::getCreateDate);
        if (StringUtils.isNotBlank(param.getGroupName())) {
            // like wraps the text in wildcards, so a fragment such as vip matches any group name
            // that contains it.
            queryWrapper.like(MbrGroupDefPO::getGroupName, param.getGroupName());
        }
        // The condition flag drops the IN clause for a null or empty list. An empty organisation
        // list therefore means no organisation restriction, not an empty result.
        queryWrapper.in(CollectionUtils.isNotEmpty(param.getOrgCodeList()),MbrGroupDefPO::getOrgCode,param.getOrgCodeList());
        return this.page(userPage, queryWrapper);
    }

    @Override
    public MbrMembersVO containsMembers(String sql) {
        // The SQL text is passed to the mapper unchanged, and the mapper's result is returned as
        // is.
        return this.baseMapper.containsMembers(sql);
    }
}
