/*
 * Pages through frozen-card records, newest first, adding an equality or date condition only for
 * each filter the request actually supplies. Blank strings and null values are ignored, so a
 * request with no filters returns every record page by page.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrFrozenRecordMapper;
import com.quatatec.members.domain.model.entity.MbrFrozenRecordPO;
import com.quatatec.members.domain.service.IMbrFrozenRecordService;
import com.quatatec.members.feign.model.bo.MbrFrozenRecordListRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class MbrFrozenRecordServiceImpl extends ServiceImpl<MbrFrozenRecordMapper, MbrFrozenRecordPO> implements IMbrFrozenRecordService {

    @Override
    public IPage<MbrFrozenRecordPO> list(MbrFrozenRecordListRequestParam param) {
        log.info("MbrFrozenRecordServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // The true flag asks MyBatis-Plus to run a count query, so the returned page carries the
        // total alongside the rows.
        Page<MbrFrozenRecordPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(),true);
        LambdaQueryWrapper<MbrFrozenRecordPO> queryWrapper= Wrappers.lambdaQuery();
        queryWrapper.orderByDesc(MbrFrozenRecordPO::getCreateDate);
        if(StringUtils.isNotBlank(param.getCardNo())){
            queryWrapper.eq(MbrFrozenRecordPO::getCardNo,param.getCardNo());
        }
        if(StringUtils.isNotBlank(param.getMbrMembersCode())){
            queryWrapper.eq(MbrFrozenRecordPO::getMbrMembersCode,param.getMbrMembersCode());
        }
        if(param.getCardStatus()!=null){
            queryWrapper.eq(MbrFrozenRecordPO::getCardStatus,param.getCardStatus());
        }
        // The start bound is inclusive and the end bound exclusive. A start at midnight of one day
        // and an end at midnight of the next select exactly that day's records.
        if(param.getCreateDateStart()!=null){
            queryWrapper.ge(MbrFrozenRecordPO::getCreateDate,param.getCreateDateStart());
        }
        if(param.getCreateDateEnd()!=null){
            queryWrapper.lt(MbrFrozenRecordPO::getCreateDate,param.getCreateDateEnd());
        }
        return this.page(userPage, queryWrapper);
    }
}
