/*
 * Records member level changes and serves them back in pages. add copies the request into a new
 * entity with a generated record code and the current time, then inserts it through the inherited
 * MyBatis-Plus save. list builds a filter from whichever request fields are present, joins the
 * conditions with AND, and runs a counted page query with the newest rows first. The two methods
 * share no state beyond the mapper that the base class holds.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrLevelRecordMapper;
import com.quatatec.members.domain.model.dto.request.MbrLevelRecordAddRequestDTO;
import com.quatatec.members.domain.model.entity.MbrLevelRecordPO;
import com.quatatec.members.domain.service.IMbrLevelRecordService;
import com.quatatec.members.feign.model.bo.MbrLevelRecordListRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 会员等级流转记录表 服务实现类
 *
 */
@Service
public class MbrLevelRecordServiceImpl extends ServiceImpl<MbrLevelRecordMapper, MbrLevelRecordPO> implements IMbrLevelRecordService {

    private static final Logger log = LoggerFactory.getLogger(MbrLevelRecordServiceImpl.class);

    @Override
    public ResponseData<Boolean> add(MbrLevelRecordAddRequestDTO param) {
        log.info("MbrLevelRecordServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        // Each record gets its code from BusinessNoUtils rather than from the request, so the
        // caller cannot choose or reuse one.
        String mbrLevelRecordCode = BusinessNoUtils.getSystemNo();
        MbrLevelRecordPO mbrLevelRecordPO = new MbrLevelRecordPO();
        mbrLevelRecordPO.setMbrLevelRecordCode(mbrLevelRecordCode);
        mbrLevelRecordPO.setMbrLevelDefCode(param.getMbrLevelDefCode());
        mbrLevelRecordPO.setMbrMembersCode(param.getMbrMembersCode());
        mbrLevelRecordPO.setCardNo(param.getCardNo());
        mbrLevelRecordPO.setPhone(param.getPhone());
        mbrLevelRecordPO.setName(param.getName());
        mbrLevelRecordPO.setOriginMbrLevelDefCode(param.getOriginMbrLevelDefCode());
        mbrLevelRecordPO.setCurrentMbrLevelDefCode(param.getCurrentMbrLevelDefCode());
        mbrLevelRecordPO.setOpsType(param.getOpsType());
        // The creator fields come from the request's userCode and userName, while the creation
        // time is set here on the server.
        mbrLevelRecordPO.setCreateUserCode(param.getUserCode());
        mbrLevelRecordPO.setCreateUserName(param.getUserName());
        mbrLevelRecordPO.setCreateDate(LocalDateTime.now());

        // A failed insert is not turned into an error code; it is reported only as a ResponseData
        // carrying false.
        return save(mbrLevelRecordPO) ? new ResponseData<>(true) : new ResponseData<>(false);
    }

    @Override
    public IPage<MbrLevelRecordPO> list(MbrLevelRecordListRequestParam param) {
        log.info("MbrLevelRecordServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // The third argument makes MyBatis-Plus also run a count query, so the returned page
        // carries the total; pageNum is the one-based page index.
        Page<MbrLevelRecordPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(), true);
        LambdaQueryWrapper<MbrLevelRecordPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.orderByDesc(MbrLevelRecordPO::getCreateDate);
        // Blank strings and null values are both skipped, so an empty filter field widens the
        // search instead of matching empty columns.
        if (StringUtils.isNotBlank(param.getCardNo())) {
            queryWrapper.eq(MbrLevelRecordPO::getCardNo, param.getCardNo());
        }
        if (StringUtils.isNotBlank(param.getMbrMembersCode())) {
            queryWrapper.eq(MbrLevelRecordPO::getMbrMembersCode, param.getMbrMembersCode());
        }
        if (param.getOpsType() != null) {
            queryWrapper.eq(MbrLevelRecordPO::getOpsType, param.getOpsType());
        }
        if (StringUtils.isNotBlank(param.getOriginMbrLevelDefCode())) {
            queryWrapper.eq(MbrLevelRecordPO::getOriginMbrLevelDefCode, param.getOriginMbrLevelDefCode());
        }
        if (StringUtils.isNotBlank(param.getCurrentMbrLevelDefCode())) {
            queryWrapper.eq(MbrLevelRecordPO::getCurrentMbrLevelDefCode, param.getCurrentMbrLevelDefCode());
        }
        // The date range is half-open, with the start inclusive (ge) and the end exclusive (lt). A
        // start at midnight and an end at the next midnight therefore cover exactly one day, and
        // consecutive day ranges never share a row.
        if (param.getCreateDateStart() != null) {
            queryWrapper.ge(MbrLevelRecordPO::getCreateDate, param.getCreateDateStart());
        }
        if (param.getCreateDateEnd() != null) {
            queryWrapper.lt(MbrLevelRecordPO::getCreateDate, param.getCreateDateEnd());
        }
        return page(userPage, queryWrapper);
    }
}
