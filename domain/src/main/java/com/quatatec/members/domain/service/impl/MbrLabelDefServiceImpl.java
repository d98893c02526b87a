/*
 * Maintains label definitions: a paged, filtered listing, creation with a generated label code,
 * and lookup, deletion and rename by label code. A counter adjustment is delegated to a custom
 * mapper method. add and update both require that no other label already uses the name, across all
 * organisations and label types. On a clash they return a FAILED ResponseData with a message
 * instead of writing. delete uses detail for its lookup, so both resolve labels by mbrLabelDefCode
 * rather than by primary key.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrLabelDefMapper;
import com.quatatec.members.domain.model.entity.MbrLabelDefPO;
import com.quatatec.members.domain.service.IMbrLabelDefService;
import com.quatatec.members.domain.service.IMbrLabelTypeDefService;
import com.quatatec.members.feign.model.bo.MbrLabelDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelDefUpdateRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 标签 服务实现类
 * </p>
 */
@Service
public class MbrLabelDefServiceImpl extends ServiceImpl<MbrLabelDefMapper, MbrLabelDefPO> implements IMbrLabelDefService {
    private static final Logger log = LoggerFactory.getLogger(MbrLabelDefServiceImpl.class);
    @Autowired
    private IMbrLabelTypeDefService iMbrLabelTypeDefService;

    @Override
    public IPage<MbrLabelDefPO> list(MbrLabelDefListRequestParam param) {
        log.info("MbrLabelDefServiceImpl.labelTypeDefList:{}", JacksonUtil.bean2Json(param));
        // The third argument true runs a count query, so the page carries a total.
        Page<MbrLabelDefPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(), true);
        LambdaQueryWrapper<MbrLabelDefPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.orderByDesc(MbrLabelDefPO::getCreateDate);
        // The label name is a substring match; the label type code below is exact. Both are
        // skipped when blank.
        if (StringUtils.isNotBlank(param.getLabelName())) {
            queryWrapper.like(MbrLabelDefPO::getLabelName, param.getLabelName());
        }
        if (StringUtils.isNotBlank(param.getMbrLabelTypeDefCode())) {
            queryWrapper.eq(MbrLabelDefPO::getMbrLabelTypeDefCode, param.getMbrLabelTypeDefCode());
        }
        // The boolean first argument makes the IN clause conditional, the same as the if blocks
        // above: a null or empty org list adds no clause.
        queryWrapper.in(CollectionUtils.isNotEmpty(param.getOrgCodeList()), MbrLabelDefPO::getOrgCode, param.getOrgCodeList());

        return page(userPage, queryWrapper);

    }

    @Override
    public ResponseData<Boolean> add(MbrLabelDefAddRequestParam param) {
        log.info("MbrLabelDefServiceImpl.add:{}", JacksonUtil.bean2Json(param));

        // The name check is global: a name used by any label, in any organisation or type, blocks
        // creation. The response then carries FAILED's code and the message, and nothing is saved.
        if (getOne(new LambdaQueryWrapper<MbrLabelDefPO>()
                .eq(MbrLabelDefPO::getLabelName, param.getLabelName())) != null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "标签名称已存在");
        }

        MbrLabelDefPO po = new MbrLabelDefPO();
        // The business code is generated by BusinessNoUtils rather than taken from the request.
        // The creation fields are filled here from the request's user.
        po.setMbrLabelDefCode(BusinessNoUtils.getMbrLabelDefCode());
        po.setMbrLabelTypeDefCode(param.getMbrLabelTypeDefCode());
        po.setLabelName(param.getLabelName());
        po.setOrgCode(param.getOrgCode());
        po.setRemark(param.getRemark());
        po.setCreateDate(LocalDateTime.now());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());

        return new ResponseData<>(save(po));
    }

    @Override
    public MbrLabelDefPO detail(String mbrLabelDefCode) {
        LambdaQueryWrapper<MbrLabelDefPO> queryWrapperr = new LambdaQueryWrapper<>();
        queryWrapperr.eq(MbrLabelDefPO::getMbrLabelDefCode, mbrLabelDefCode);
        // Returns null when no label has the code; delete relies on that to report a missing
        // label.
        return getOne(queryWrapperr);
    }

    @Override
    public ResponseData<Boolean> delete(String mbrLabelDefCode) {
        MbrLabelDefPO mbrLabelDefPo = detail(mbrLabelDefCode);
        if (mbrLabelDefPo == null) {
            // A missing label yields FAILED with a message rather than data false. Otherwise
            // removeById deletes by the primary key of the loaded entity.
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "数据不存在");
        }
        return new ResponseData<>(removeById(mbrLabelDefPo));
    }

    @Override
    public ResponseData<Boolean> update(MbrLabelDefUpdateRequestParam param) {
        log.info("按条件更新不覆盖MbrLabelDefServiceImpl.update:{}", JacksonUtil.bean2Json(param));

        String labelName = param.getLabelName();

        // As in add, the name must be unique across all labels. The label itself is excluded, so
        // keeping its current name passes.
        LambdaQueryWrapper<MbrLabelDefPO> existQueryWrapper = new LambdaQueryWrapper<>();
        existQueryWrapper.eq(MbrLabelDefPO::getLabelName, labelName);
        existQueryWrapper.ne(MbrLabelDefPO::getMbrLabelDefCode, param.getMbrLabelDefCode());

        if (getOne(existQueryWrapper) != null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "标签名称已存在");
        }

        LambdaUpdateWrapper<MbrLabelDefPO> updateWrapper = new LambdaUpdateWrapper<>();
        // The row to change is matched by label code, not by primary key.
        updateWrapper.eq(MbrLabelDefPO::getMbrLabelDefCode, param.getMbrLabelDefCode());

        // Only the name and modifier fields are set, so the label type, org code and remark keep
        // their stored values.
        MbrLabelDefPO po = new MbrLabelDefPO();
        po.setLabelName(labelName);
        po.setModifiedDate(LocalDateTime.now());
        po.setModifiedUserName(param.getUserName());
        po.setModifiedUserCode(param.getUserCode());

        boolean result = update(po, updateWrapper);

        return new ResponseData<>(result);
    }

    @Override
    public void updateCount(String mbrLabelDefCode, int changeCount) {
        log.info("更新数量.updateCount:{},{}", mbrLabelDefCode, changeCount);
        // Passes the code and changeCount straight to the mapper's own SQL. Nothing is returned,
        // so the caller learns neither whether a row matched nor the resulting count.
        baseMapper.updateCount(mbrLabelDefCode, changeCount);
        new ResponseData<>();
    }
}
