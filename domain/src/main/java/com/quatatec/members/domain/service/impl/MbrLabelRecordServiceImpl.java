/*
 * Serves paged queries over member label grant and removal records. The single page method turns
 * the request's optional filters into a MyBatis-Plus lambda query, adding each condition only when
 * its value is present. It then hands the page number, page size and query to the inherited
 * IService paging, with the newest records first.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrLabelRecordMapper;
import com.quatatec.members.domain.model.entity.MbrLabelRecordPO;
import com.quatatec.members.domain.service.IMbrLabelRecordService;
import com.quatatec.members.feign.model.bo.MbrLabelRecordListRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 会员标签发放/移除记录表service类实现
 */
@Service
public class MbrLabelRecordServiceImpl extends ServiceImpl<MbrLabelRecordMapper, MbrLabelRecordPO> implements
        IMbrLabelRecordService {

    private static final Logger log = LoggerFactory.getLogger(MbrLabelRecordServiceImpl.class);

    @Override
    public IPage<MbrLabelRecordPO> page(MbrLabelRecordListRequestParam param) {
        log.info("MbrLabelRecordServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // Page number and size come straight from the request. This overload's signature differs
        // from the inherited page(Page, Wrapper), so the last line calls the base paging rather
        // than recursing.
        Page<MbrLabelRecordPO> userPage = new Page<>(param.getPageNum(), param.getPageSize());
        LambdaQueryWrapper<MbrLabelRecordPO> queryWrapper = Wrappers.lambdaQuery();
        // Sorting is declared before the filters, but MyBatis-Plus still renders WHERE before
        // ORDER BY, so the order of these calls does not change the SQL.
        queryWrapper.orderByDesc(MbrLabelRecordPO::getCreateDate);
        // Null or blank strings skip the filter instead of matching only empty values, and the
        // card number below follows the same rule.
        if (StringUtils.isNotBlank(param.getMbrLabelDefCode())) {
            queryWrapper.eq(MbrLabelRecordPO::getMbrLabelDefCode, param.getMbrLabelDefCode());
        }
        if (StringUtils.isNotBlank(param.getCardNo())) {
            queryWrapper.eq(MbrLabelRecordPO::getCardNo, param.getCardNo());
        }
        if (param.getOperateType() != null) {
            queryWrapper.eq(MbrLabelRecordPO::getOperateType, param.getOperateType());
        }
        // Both date bounds are inclusive (ge/le) and each is optional, so giving only the start
        // returns every record created at or after it.
        if (param.getCreateDateStart() != null) {
            queryWrapper.ge(MbrLabelRecordPO::getCreateDate, param.getCreateDateStart());
        }
        if (param.getCreateDateEnd() != null) {
            queryWrapper.le(MbrLabelRecordPO::getCreateDate, param.getCreateDateEnd());
        }
        return this.page(userPage, queryWrapper);
    }
}
