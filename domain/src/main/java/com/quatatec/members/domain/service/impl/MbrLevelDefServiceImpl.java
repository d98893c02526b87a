/*
 * Manages member level definitions: display data such as the name, card images and word colour,
 * plus upgrade and downgrade threshold fields for consumption and flights. Add and update first
 * reject any clash with other rows on level number, level name or level value. They then build a
 * fresh entity from the request through an overloaded mapper that stamps either the create or the
 * modified audit fields. Listing returns definitions ordered by level value, optionally filtered
 * by rule status, and the single-row operations look rows up by the generated business code.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrLevelDefMapper;
import com.quatatec.members.domain.model.entity.MbrLevelDefPO;
import com.quatatec.members.domain.service.IMbrLevelDefService;
import com.quatatec.members.feign.model.bo.MbrLevelDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLevelDefUpdateRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 会员等级规则定义服务实现类
 */
@Service
public class MbrLevelDefServiceImpl extends ServiceImpl<MbrLevelDefMapper, MbrLevelDefPO> implements IMbrLevelDefService {
    private static final Logger log = LoggerFactory.getLogger(MbrLevelDefServiceImpl.class);

    @Override
    public List<MbrLevelDefPO> listAll(Boolean ruleStatus) {
        log.info("查询所有等级定义信息");
        // Requests page 1 with a size of 200 instead of an unbounded list, so when paging is
        // active at most 200 definitions come back.
        Page<MbrLevelDefPO> page = new Page<>(1, 200);
        LambdaQueryWrapper<MbrLevelDefPO> queryWrapper = new LambdaQueryWrapper<>();
        // The condition flag drops this filter when ruleStatus is null, so null lists every
        // definition, while true or false lists only the matching ones.
        queryWrapper.eq(ruleStatus!=null, MbrLevelDefPO::getRuleStatus, ruleStatus);
        // Ascending level value gives the tier order. Add and update reject duplicate level
        // values.
        queryWrapper.orderByAsc(MbrLevelDefPO::getLevelValue);
        return this.page(page, queryWrapper).getRecords();
    }

    @Override
    public MbrLevelDefPO detail(String mbrLevelDefCode) {
        log.info("查询等级定义信息，等级编号：{}",mbrLevelDefCode);
        LambdaQueryWrapper<MbrLevelDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrLevelDefPO::getMbrLevelDefCode, mbrLevelDefCode);
        return this.getOne(queryWrapper);
    }

    @Override
    public ResponseData<String> add(MbrLevelDefAddRequestParam param) {
        log.info("新增等级定义信息，等级编号：{}",param.getLevelNo());
        // Three uniqueness checks run in order (number, then name, then value), and the first
        // clash found decides the failure message. For example, a request that repeats both an
        // existing number and an existing name reports only the number.
        LambdaQueryWrapper<MbrLevelDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrLevelDefPO::getLevelNo,param.getLevelNo());
        MbrLevelDefPO exist = this.getOne(queryWrapper);
        if(exist != null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "等级编号已存在");
        }
        // clear() resets the wrapper's conditions so it can be reused. Without it the name test
        // would be ANDed with the number test, and a name clash on another row would go unnoticed.
        queryWrapper.clear();
        queryWrapper.eq(MbrLevelDefPO::getLevelName, param.getLevelName());
        exist = this.getOne(queryWrapper);
        if(exist != null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "等级名称已存在");
        }
        queryWrapper.clear();
        queryWrapper.eq(MbrLevelDefPO::getLevelValue, param.getLevelValue());
        exist = this.getOne(queryWrapper);
        if(exist != null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "等级排序值已存在");
        }
        // The entity is built only after all checks pass. The code is generated afterwards and
        // returned so the caller can address the new row.
        MbrLevelDefPO mbrLevelDefPO = getMbrLevelDefPO(param);
        String mbrLevelDefCode = BusinessNoUtils.getSystemNo();
        mbrLevelDefPO.setMbrLevelDefCode(mbrLevelDefCode);
        this.save(mbrLevelDefPO);
        return new ResponseData<>(mbrLevelDefCode);
    }

    /**
     * Copies each request field onto a new entity by hand and stamps the creator and the current
     * time. A field not listed here is not persisted on add.
     */
    private MbrLevelDefPO getMbrLevelDefPO(MbrLevelDefAddRequestParam param) {
        MbrLevelDefPO mbrLevelDefPO = new MbrLevelDefPO();
        mbrLevelDefPO.setLevelNo(param.getLevelNo());
        mbrLevelDefPO.setLevelName(param.getLevelName());
        mbrLevelDefPO.setLevelValue(param.getLevelValue());
        mbrLevelDefPO.setCardUrl(param.getCardUrl());
        mbrLevelDefPO.setCardBackUrl(param.getCardBackUrl());
        mbrLevelDefPO.setWordColor(param.getWordColor());
        mbrLevelDefPO.setLevelMultiple(param.getLevelMultiple());
        mbrLevelDefPO.setRuleStatus(param.getRuleStatus());
        mbrLevelDefPO.setUpSingleConsumerAmount(param.getUpSingleConsumerAmount());
        mbrLevelDefPO.setUpSingleConsumerStatus(param.getUpSingleConsumerStatus());
        mbrLevelDefPO.setUpTotalConsumerAmount(param.getUpTotalConsumerAmount());
        mbrLevelDefPO.setUpTotalConsumerStatus(param.getUpTotalConsumerStatus());
        mbrLevelDefPO.setUpTotalConsumerMonthNum(param.getUpTotalConsumerMonthNum());
        mbrLevelDefPO.setUpTotalConsumerMonthNum(param.getUpTotalConsumerMonthNum());
        mbrLevelDefPO.setUpTotalFlightMonthNum(param.getUpTotalFlightMonthNum());
        mbrLevelDefPO.setUpTotalFlightNumber(param.getUpTotalFlightNumber());
        mbrLevelDefPO.setUpTotalFlightStatus(param.getUpTotalFlightStatus());
        mbrLevelDefPO.setUpTotalIsAnd(param.getUpTotalIsAnd());
        mbrLevelDefPO.setDownTotalConsumerAmount(param.getDownTotalConsumerAmount());
        mbrLevelDefPO.setDownTotalConsumerMonthNum(param.getDownTotalConsumerMonthNum());
        mbrLevelDefPO.setDownTotalConsumerStatus(param.getDownTotalConsumerStatus());
        mbrLevelDefPO.setDownTotalFlightMonthNum(param.getDownTotalFlightMonthNum());
        mbrLevelDefPO.setDownTotalFlightNumber(param.getDownTotalFlightNumber());
        mbrLevelDefPO.setDownTotalFlightStatus(param.getDownTotalFlightStatus());
        mbrLevelDefPO.setDownTotalIsAnd(param.getDownTotalIsAnd());
        mbrLevelDefPO.setCreateUserCode(param.getUserCode());
        mbrLevelDefPO.setCreateUserName(param.getUserName());
        mbrLevelDefPO.setCreateDate(LocalDateTime.now());
        return mbrLevelDefPO;
    }

    @Override
    public ResponseData<Boolean> delete(String mbrLevelDefCode) {
        log.info("删除等级定义信息，等级编号：{}",mbrLevelDefCode);
        LambdaQueryWrapper<MbrLevelDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrLevelDefPO::getMbrLevelDefCode, mbrLevelDefCode);
        // The remove result is passed through: true when a row with this code was deleted, false
        // when none matched.
        if(this.remove(queryWrapper)){
            return new ResponseData<>(true);
        }else {
            return new ResponseData<>(false);
        }
    }

    @Override
    public ResponseData<Boolean> update(MbrLevelDefUpdateRequestParam param) {
        log.info("修改等级定义信息，等级编号：{}", JacksonUtil.bean2Json(param));
        // The same three clash checks as in add, but each one excludes the row being updated with
        // ne on its code, so the row may keep its current number, name or value.
        LambdaQueryWrapper<MbrLevelDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrLevelDefPO::getLevelNo,param.getLevelNo());
        queryWrapper.ne(MbrLevelDefPO::getMbrLevelDefCode,param.getMbrLevelDefCode());
        MbrLevelDefPO exist = this.getOne(queryWrapper);
        if(exist != null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "等级编号已存在");
        }
        queryWrapper.clear();
        queryWrapper.eq(MbrLevelDefPO::getLevelName, param.getLevelName());
        queryWrapper.ne(MbrLevelDefPO::getMbrLevelDefCode,param.getMbrLevelDefCode());
        exist = this.getOne(queryWrapper);
        if(exist != null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "等级名称已存在");
        }
        queryWrapper.clear();
        // Here ne comes before eq. The conditions are joined with AND, so their order does not
        // change the result.
        queryWrapper.ne(MbrLevelDefPO::getMbrLevelDefCode,param.getMbrLevelDefCode());
        queryWrapper.eq(MbrLevelDefPO::getLevelValue, param.getLevelValue());
        exist = this.getOne(queryWrapper);
        if(exist != null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "等级排序值已存在");
        }
        // The update overload stamps the modified user and time instead of the create fields, so
        // this entity does not carry the row's creator or create date.
        MbrLevelDefPO mbrLevelDefPO = getMbrLevelDefPO(param);
        LambdaUpdateWrapper<MbrLevelDefPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(MbrLevelDefPO::getMbrLevelDefCode,param.getMbrLevelDefCode());
        // Rows are matched by business code rather than primary key, and false means no row had
        // that code. Whether null fields here overwrite columns depends on the MyBatis-Plus update
        // strategy in use.
        if(this.update(mbrLevelDefPO, updateWrapper)){
            return new ResponseData<>(true);
        }else {
            return new ResponseData<>(false);
        }
    }

    /**
     * Mirrors the add mapper field for field apart from the audit stamps. A new field must be
     * added to both overloads to be saved on both add and update.
     */
    private MbrLevelDefPO getMbrLevelDefPO(MbrLevelDefUpdateRequestParam param) {
        MbrLevelDefPO mbrLevelDefPO = new MbrLevelDefPO();
        mbrLevelDefPO.setLevelNo(param.getLevelNo());
        mbrLevelDefPO.setLevelName(param.getLevelName());
        mbrLevelDefPO.setLevelValue(param.getLevelValue());
        mbrLevelDefPO.setCardUrl(param.getCardUrl());
        mbrLevelDefPO.setCardBackUrl(param.getCardBackUrl());
        mbrLevelDefPO.setWordColor(param.getWordColor());
        mbrLevelDefPO.setRuleStatus(param.getRuleStatus());
        mbrLevelDefPO.setLevelMultiple(param.getLevelMultiple());
        mbrLevelDefPO.setUpSingleConsumerAmount(param.getUpSingleConsumerAmount());
        mbrLevelDefPO.setUpSingleConsumerStatus(param.getUpSingleConsumerStatus());
        mbrLevelDefPO.setUpTotalConsumerAmount(param.getUpTotalConsumerAmount());
        mbrLevelDefPO.setUpTotalConsumerStatus(param.getUpTotalConsumerStatus());
        mbrLevelDefPO.setUpTotalConsumerMonthNum(param.getUpTotalConsumerMonthNum());
        mbrLevelDefPO.setUpTotalConsumerMonthNum(param.getUpTotalConsumerMonthNum());
        mbrLevelDefPO.setUpTotalFlightMonthNum(param.getUpTotalFlightMonthNum());
        mbrLevelDefPO.setUpTotalFlightNumber(param.getUpTotalFlightNumber());
        mbrLevelDefPO.setUpTotalFlightStatus(param.getUpTotalFlightStatus());
        mbrLevelDefPO.setUpTotalIsAnd(param.getUpTotalIsAnd());
        mbrLevelDefPO.setDownTotalConsumerAmount(param.getDownTotalConsumerAmount());
        mbrLevelDefPO.setDownTotalConsumerMonthNum(param.getDownTotalConsumerMonthNum());
        mbrLevelDefPO.setDownTotalConsumerStatus(param.getDownTotalConsumerStatus());
        mbrLevelDefPO.setDownTotalFlightMonthNum(param.getDownTotalFlightMonthNum());
        mbrLevelDefPO.setDownTotalFlightNumber(param.getDownTotalFlightNumber());
        mbrLevelDefPO.setDownTotalFlightStatus(param.getDownTotalFlightStatus());
        mbrLevelDefPO.setDownTotalIsAnd(param.getDownTotalIsAnd());
        mbrLevelDefPO.setModifiedUserCode(param.getUserCode());
        mbrLevelDefPO.setModifiedUserName(param.getUserName());
        // Only the modified time is set here, so the update writes the current time as the
        // modified date.
        mbrLevelDefPO.setModifiedDate(LocalDateTime.now());
        return mbrLevelDefPO;
    }
}
