/*
 * Manages label type definitions that form two levels: a level 1 type can have level 2 children
 * that point to it by parent code, and level 2 types hold member labels served by the label def
 * service. Creating and renaming enforce a unique type name, and deleting refuses to remove a type
 * that still has children or labels beneath it. Delete, update and detail address a row by its
 * generated business code, and results go back wrapped in ResponseData, with a failure code and
 * message when a rule is broken.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrLabelTypeDefMapper;
import com.quatatec.members.domain.model.entity.MbrLabelDefPO;
import com.quatatec.members.domain.model.entity.MbrLabelTypeDefPO;
import com.quatatec.members.domain.service.IMbrLabelDefService;
import com.quatatec.members.domain.service.IMbrLabelTypeDefService;
import com.quatatec.members.feign.model.bo.MbrLabelDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelTypeDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelTypeDefUpdateRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class MbrLabelTypeDefServiceImpl extends ServiceImpl<MbrLabelTypeDefMapper, MbrLabelTypeDefPO> implements
        IMbrLabelTypeDefService {

    private static final Logger log = LoggerFactory.getLogger(MbrLabelTypeDefServiceImpl.class);

    /**
     * Injected as a lazy proxy, so the label def service bean is resolved on first use instead of
     * when this service is built. Only delete calls it.
     */
    @Lazy
    @Autowired
    private IMbrLabelDefService iMbrLabelDefService;

    @Override
    public ResponseData<String> add(MbrLabelTypeDefAddRequestParam param) {
        log.info("MbrLabelDefServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        // The name must be unique across all types, whatever their level or parent. A clash
        // returns a failure response and nothing is saved.
        MbrLabelTypeDefPO isExist = this.getOne(new LambdaQueryWrapper<MbrLabelTypeDefPO>().eq(MbrLabelTypeDefPO::getLabelTypeName, param.getLabelTypeName()));
        if (isExist != null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "标签类型名称已存在");
        }
        // The business code comes from BusinessNoUtils. It is stored on the row and returned to
        // the caller, and the other methods here look rows up by it.
        String mbrLabelTypeDefCode = BusinessNoUtils.getSystemNo();
        MbrLabelTypeDefPO po = new MbrLabelTypeDefPO();
        po.setMbrLabelTypeDefCode(mbrLabelTypeDefCode);
        po.setLabelTypeName(param.getLabelTypeName());
        po.setLevel(param.getLevel());
        po.setParentLabelTypeCode(param.getParentLabelTypeCode());
        po.setRemark(param.getRemark());
        po.setCreateDate(LocalDateTime.now());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        this.save(po);
        return new ResponseData<>(mbrLabelTypeDefCode);
    }

    @Override
    public ResponseData<Boolean> delete(String mbrLabelTypeDefCode) {
        log.info("按条件删除MbrLabelTypeDefServiceImpl.delete:{}", mbrLabelTypeDefCode);
        LambdaQueryWrapper<MbrLabelTypeDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrLabelTypeDefPO::getMbrLabelTypeDefCode, mbrLabelTypeDefCode);
        MbrLabelTypeDefPO po = this.getOne(queryWrapper);
        // An unknown code yields a failure response before any child or label check runs.
        if (po == null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "标签类型不存在");
        }
        // 一级类型下有子类型、二级类型下有标签时不允许删除
        if (Integer.valueOf(1).equals(po.getLevel())) {
            // Counts the level 2 rows whose parent code is this type. Even one child, that is a
            // count of 1, blocks the deletion.
            LambdaQueryWrapper<MbrLabelTypeDefPO> childWrapper = new LambdaQueryWrapper<>();
            childWrapper.eq(MbrLabelTypeDefPO::getParentLabelTypeCode, mbrLabelTypeDefCode);
            childWrapper.eq(MbrLabelTypeDefPO::getLevel, 2);
            if (this.count(childWrapper) > 0) {
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "该标签类型下有子标签类型，无法删除");
            }
        } else if (Integer.valueOf(2).equals(po.getLevel())) {
            // An existence check only: the label def service is asked for records filtered by this
            // type code, with the trailing 1, 1 arguments, and deletion is blocked if any record
            // comes back.
            IPage<MbrLabelDefPO> page = iMbrLabelDefService.list(new MbrLabelDefListRequestParam(mbrLabelTypeDefCode, null, null, 1, 1));
            if (CollectionUtils.isNotEmpty(page.getRecords())) {
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "该标签类型下有会员标签，无法删除");
            }
        }
        // Reached when the checks pass, or when the level is neither 1 nor 2, including null,
        // which the Integer.valueOf equality handles without throwing. The row is removed by
        // business code and the remove result becomes the response.
        LambdaQueryWrapper<MbrLabelTypeDefPO> deleteWrapper = new LambdaQueryWrapper<>();
        deleteWrapper.eq(MbrLabelTypeDefPO::getMbrLabelTypeDefCode, mbrLabelTypeDefCode);
        return new ResponseData<>(this.remove(deleteWrapper));
    }

    @Override
    public ResponseData<Boolean> update(MbrLabelTypeDefUpdateRequestParam param) {
        log.info("按条件更新不覆盖MbrLabelTypeDefServiceImpl.update:{}", JacksonUtil.bean2Json(param));
        LambdaUpdateWrapper<MbrLabelTypeDefPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(MbrLabelTypeDefPO::getMbrLabelTypeDefCode, param.getMbrLabelTypeDefCode());
        MbrLabelTypeDefPO po = new MbrLabelTypeDefPO();
        // Spring copies every same-named readable property from the request onto a fresh entity,
        // so fields the request lacks stay null on the entity.
        BeanUtils.copyProperties(param, po);
        // A name clash is checked only when a name is given. The current row is excluded with ne
        // on its code, so saving a type under its own name passes.
        if (po.getLabelTypeName() != null && this.count(new LambdaQueryWrapper<MbrLabelTypeDefPO>()
                .eq(MbrLabelTypeDefPO::getLabelTypeName, po.getLabelTypeName())
                .ne(MbrLabelTypeDefPO::getMbrLabelTypeDefCode, param.getMbrLabelTypeDefCode())) > 0) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "标签类型名称已存在");
        }
        po.setModifiedDate(LocalDateTime.now());
        po.setModifiedUserName(param.getUserName());
        po.setModifiedUserCode(param.getUserCode());
        // Whether null entity fields overwrite columns depends on the MyBatis-Plus update strategy
        // in use. The result is false when no row matched the code.
        boolean result = this.update(po, updateWrapper);
        return new ResponseData<>(result);
    }

    @Override
    public MbrLabelTypeDefPO detail(String mbrLabelTypeDefCode) {
        log.info("按条件查询MbrLabelTypeDefServiceImpl.detail:{}", mbrLabelTypeDefCode);
        LambdaQueryWrapper<MbrLabelTypeDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrLabelTypeDefPO::getMbrLabelTypeDefCode, mbrLabelTypeDefCode);
        // Returns null when no type has this code.
        return this.getOne(queryWrapper);
    }
}
