/*
 * Creates, removes, looks up, pages and edits membership benefit records, each identified by a
 * generated business code rather than by its numeric id. Add and update both enforce that a
 * benefit name is unique before writing, and both return a FAILED response with a message when it
 * is not. Delete, detail and update all find their row by matching the business code. Paged
 * listing can filter by a name substring. Listing by level hands the level code to a query on the
 * mapper.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrBenefitsMapper;
import com.quatatec.members.domain.model.dto.request.MbrBenefitsAddRequestDTO;
import com.quatatec.members.domain.model.entity.MbrBenefitsPO;
import com.quatatec.members.domain.service.IMbrBenefitsService;
import com.quatatec.members.feign.model.bo.MbrBenefitsListRequestParam;
import com.quatatec.members.feign.model.bo.MbrBenefitsUpdateRequestParam;
import com.quatatec.members.feign.model.vo.MbrBenefitsDetailAppletVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员权益表  服务实现类
 * </p>
 */
@Service
public class MbrBenefitsServiceImpl extends ServiceImpl<MbrBenefitsMapper, MbrBenefitsPO> implements IMbrBenefitsService {

    private static final Logger log = LoggerFactory.getLogger(MbrBenefitsServiceImpl.class);

    /**
     * 会员权益添加
     *
     * @param param
     * @return
     */
    @Override
    public ResponseData<String> add(MbrBenefitsAddRequestDTO param) {
        log.info("会员权益添加入参：{}", JacksonUtil.bean2Json(param));

        // The name must be unique across all rows. Any existing row with the same name ends the
        // call with a FAILED code, and nothing is inserted.
        LambdaQueryWrapper<MbrBenefitsPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrBenefitsPO::getName, param.getName());
        if (count(queryWrapper) > 0) {
            return new ResponseData(SysResponseEnum.FAILED.getCode(), "权益名称重复");
        }

        // The generated code is stored as the record's business key, which delete, detail and
        // update later match on, and it is also the success payload. The numeric id is not set
        // here.
        String mbrBenefitsCode = BusinessNoUtils.getSystemNo();
        MbrBenefitsPO mbrBenefitsPO = new MbrBenefitsPO();
        mbrBenefitsPO.setMbrBenefitsCode(mbrBenefitsCode);
        mbrBenefitsPO.setName(param.getName());
        mbrBenefitsPO.setDetail(param.getDetail());
        mbrBenefitsPO.setIconUrl(param.getIconUrl());
        mbrBenefitsPO.setImageUrl(param.getImageUrl());
        mbrBenefitsPO.setCardUrl(param.getCardUrl());
        mbrBenefitsPO.setDescription(param.getDescription());
        // Only the create audit fields are filled from the request user. The modified fields stay
        // unset on a new row.
        mbrBenefitsPO.setCreateUserName(param.getUserName());
        mbrBenefitsPO.setCreateUserCode(param.getUserCode());
        mbrBenefitsPO.setCreateDate(LocalDateTime.now());
        save(mbrBenefitsPO);

        return new ResponseData(mbrBenefitsCode);
    }

    /**
     * 会员权益删除
     *
     * @param mbrBenefitsCode
     * @return
     */
    @Override
    public ResponseData<Boolean> delete(String mbrBenefitsCode) {
        log.info("会员权益删除入参：{}", mbrBenefitsCode);
        // The update wrapper serves here only as a where condition for getOne, matching on the
        // business code.
        LambdaUpdateWrapper<MbrBenefitsPO> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        lambdaUpdateWrapper.eq(MbrBenefitsPO::getMbrBenefitsCode, mbrBenefitsCode);

        MbrBenefitsPO existPO = getOne(lambdaUpdateWrapper);
        // An unknown code yields a false payload rather than a FAILED code. Otherwise the payload
        // is the result of removing the row that was found.
        if (existPO != null) {
            return new ResponseData(removeById(existPO));
        }
        return new ResponseData(false);
    }


    /**
     * 会员权益明细
     *
     * @param mbrBenefitsCode
     * @return
     */
    @Override
    public MbrBenefitsPO detail(String mbrBenefitsCode) {
        log.info("会员权益详情入参：{}", mbrBenefitsCode);
        LambdaUpdateWrapper<MbrBenefitsPO> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        lambdaUpdateWrapper.eq(MbrBenefitsPO::getMbrBenefitsCode, mbrBenefitsCode);

        // Returns null when no row has this code, so callers must handle a missing benefit.
        return getOne(lambdaUpdateWrapper);
    }

    /**
     * 会员权益列表
     *
     * @param param
     * @return
     */
    @Override
    public IPage<MbrBenefitsPO> list(MbrBenefitsListRequestParam param) {
        log.info("会员权益列表入参：{}", JacksonUtil.bean2Json(param));
        // 分页
        final Page<MbrBenefitsPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(), true);
        final LambdaQueryWrapper<MbrBenefitsPO> queryWrapper = Wrappers.lambdaQuery();
        // Rows come back highest id first.
        queryWrapper.orderByDesc(MbrBenefitsPO::getId);
        // name 模糊
        if (StringUtils.isNotBlank(param.getName())) {
            queryWrapper.like(MbrBenefitsPO::getName, param.getName());
        }
        return this.page(userPage, queryWrapper);
    }


    /**
     * 会员权益修改
     *
     * @param param
     * @return
     */
    @Override
    public ResponseData<Boolean> update(MbrBenefitsUpdateRequestParam param) {
        log.info("会员权益修改入参：{}", JacksonUtil.bean2Json(param));

        // The uniqueness check skips the row being edited. If code A already holds "Gold",
        // updating A with "Gold" counts 0 and proceeds, while updating B with "Gold" counts 1 and
        // fails.
        LambdaQueryWrapper<MbrBenefitsPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrBenefitsPO::getName, param.getName());
        queryWrapper.ne(MbrBenefitsPO::getMbrBenefitsCode, param.getMbrBenefitsCode());
        if (count(queryWrapper) > 0) {
            return new ResponseData(SysResponseEnum.FAILED.getCode(), "权益名称重复");
        }

        // A fresh entity is built instead of loading the stored row. The editable fields and
        // modified audit fields come from the request, and the create fields are left untouched.
        MbrBenefitsPO mbrBenefitsPO = new MbrBenefitsPO();
        mbrBenefitsPO.setMbrBenefitsCode(param.getMbrBenefitsCode());
        mbrBenefitsPO.setName(param.getName());
        mbrBenefitsPO.setDetail(param.getDetail());
        mbrBenefitsPO.setIconUrl(param.getIconUrl());
        mbrBenefitsPO.setImageUrl(param.getImageUrl());
        mbrBenefitsPO.setCardUrl(param.getCardUrl());
        mbrBenefitsPO.setDescription(param.getDescription());
        mbrBenefitsPO.setModifiedUserName(param.getUserName());
        mbrBenefitsPO.setModifiedUserCode(param.getUserCode());
        mbrBenefitsPO.setModifiedDate(LocalDateTime.now());

        // Clearing drops the name and not-equal-code conditions. Kept alongside the code match,
        // the filter "code <> C AND code = C" could never match a row.
        queryWrapper.clear();
        queryWrapper.eq(MbrBenefitsPO::getMbrBenefitsCode, param.getMbrBenefitsCode());
        // The payload is false when no row has the given code, since the name check alone does not
        // verify that the record exists.
        return new ResponseData(update(mbrBenefitsPO, queryWrapper));
    }

    @Override
    public List<MbrBenefitsDetailAppletVO> listByLevel(String mbrLevelDefCode) {
        // Delegates to the mapper's query keyed on the member level code, which shapes the
        // returned rows.
        return baseMapper.listByLevel(mbrLevelDefCode);
    }
}
