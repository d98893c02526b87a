/*
 * Records, lists and removes member status rows (block list and allow list markings) on top of the
 * MyBatis-Plus generic service. add asks list for the card number's newest status row and refuses
 * when that row already carries the block or allow flag. Otherwise it writes the new flag onto the
 * member through the lazily injected member service and saves a status row built by
 * getMbrStatusPO. delete finds the row through detail, resets the member's flag to 0 and removes
 * the row. add and delete each run in a Spring transaction, so an exception rolls back the member
 * update and the status row write together.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.plugins.pagination.PageDTO;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrStatusMapper;
import com.quatatec.members.domain.model.entity.MbrMembersPO;
import com.quatatec.members.domain.model.entity.MbrStatusPO;
import com.quatatec.members.domain.service.IMbrMembersService;
import com.quatatec.members.domain.service.IMbrStatusService;
import com.quatatec.members.feign.model.bo.MbrStatusAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrStatusListRequestParam;
import com.quatatec.utils.enumutils.MbrStatusFlagEnum;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class MbrStatusServiceImpl extends ServiceImpl<MbrStatusMapper, MbrStatusPO> implements IMbrStatusService {

    private static final Logger log = LoggerFactory.getLogger(MbrStatusServiceImpl.class);

    /**
     * Injected as a lazy proxy, so the member service bean is resolved on first use rather than
     * when this bean is built.
     */
    @Lazy
    @Autowired
    private IMbrMembersService iMbrMembersService;

    /**
     * mbrMembersPO must be non-null, because its card number and code are read without checks.
     * Success returns a ResponseData built with the no-argument constructor.
     */
    @Transactional
    @Override
    public ResponseData<Boolean> add(MbrStatusAddRequestParam param, MbrMembersPO mbrMembersPO) {
        log.info("MbrStatusServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        // Only the newest status row for the card number is checked (createDate descending, page
        // size 1). Flags other than block list or allow list fall through, and a new row is added.
        List<MbrStatusPO> existStatusPOList = list(MbrStatusListRequestParam.builder().cardNo(mbrMembersPO.getCardNo()).pageNum(1).pageSize(1).build()).getRecords();

        // With no earlier row for the card, any flag is accepted and written.
        if (CollectionUtils.isNotEmpty(existStatusPOList)) {
            MbrStatusPO existStatusPO = existStatusPOList.get(0);
            // equals is called on the enum's type value, so a row whose statusFlag is null matches
            // neither branch and lets the add go ahead.
            if (MbrStatusFlagEnum.BLOCKLIST.getType().equals(existStatusPO.getStatusFlag())) {
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "该会员已是黑名单");
            } else if (MbrStatusFlagEnum.ALLOWLIST.getType().equals(existStatusPO.getStatusFlag())) {
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "该会员已是白名单");
            }
        }

        // Only the member code and status flag are set on this update object.
        MbrMembersPO updateMbrMembersPO = new MbrMembersPO();
        updateMbrMembersPO.setMbrMembersCode(mbrMembersPO.getMbrMembersCode());
        updateMbrMembersPO.setStatusFlag(param.getStatusFlag());
        // The member update runs before the insert. If save throws, the transaction also undoes
        // this update.
        iMbrMembersService.update(updateMbrMembersPO);

        // Each new row gets a fresh system number as its status code, so repeated adds for one
        // member create separate rows.
        MbrStatusPO mbrStatusPO = getMbrStatusPO(param, mbrMembersPO);
        save(mbrStatusPO);
        return new ResponseData<>();
    }

    @Transactional
    @Override
    public ResponseData<Boolean> delete(String mbrStatusCode) {
        log.info("MbrStatusServiceImpl.delete:{}", JacksonUtil.bean2Json(mbrStatusCode));
        // A blank or unknown code returns null here and ends with the failure response before
        // anything is written.
        MbrStatusPO mbrStatusPO = detail(mbrStatusCode);
        if (mbrStatusPO == null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "状态记录不存在");
        }
        MbrMembersPO mbrMembersPO = iMbrMembersService.detail(mbrStatusPO.getMbrMembersCode());
        if (mbrMembersPO == null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "会员不存在");
        }
        MbrMembersPO updateMbrMembersPO = new MbrMembersPO();
        updateMbrMembersPO.setMbrMembersCode(mbrMembersPO.getMbrMembersCode());
        // The member flag is reset to 0 without checking whether other status rows still exist for
        // that member.
        updateMbrMembersPO.setStatusFlag(0);
        iMbrMembersService.update(updateMbrMembersPO);

        // removeById takes the entity and deletes by its primary key.
        boolean r = removeById(mbrStatusPO);
        // r is false when no row was removed, and the member's flag stays reset inside the
        // committed transaction.
        return new ResponseData<>(r);
    }

    /**
     * Copies the member's card number, phone and name into the status row at creation time.
     */
    private static MbrStatusPO getMbrStatusPO(MbrStatusAddRequestParam param, MbrMembersPO mbrMembersPO) {
        MbrStatusPO mbrStatusPO = new MbrStatusPO();
        mbrStatusPO.setMbrStatusCode(BusinessNoUtils.getSystemNo());
        mbrStatusPO.setMbrMembersCode(mbrMembersPO.getMbrMembersCode());
        mbrStatusPO.setCardNo(mbrMembersPO.getCardNo());
        mbrStatusPO.setPhone(mbrMembersPO.getPhone());
        mbrStatusPO.setName(mbrMembersPO.getName());
        mbrStatusPO.setStatusFlag(param.getStatusFlag());
        mbrStatusPO.setCause(param.getCause());
        mbrStatusPO.setCreateUserCode(param.getUserCode());
        mbrStatusPO.setCreateUserName(param.getUserName());
        // createDate is the server's local time, and list sorts on it, which is how add finds the
        // newest row.
        mbrStatusPO.setCreateDate(LocalDateTime.now());
        return mbrStatusPO;
    }

    @Override
    public IPage<MbrStatusPO> list(MbrStatusListRequestParam param) {
        log.info("MbrStatusServiceImpl.list:{}", JacksonUtil.bean2Json(param));

        // A phone is resolved to a member code first, overwriting any mbrMembersCode already on
        // the caller's param. An unknown phone yields an empty page without running the query.
        if (StringUtils.isNotBlank(param.getPhone())){
            // The phone lookup runs before paging, so its result narrows the query to a single
            // member code.
            MbrMembersPO mbrMembersPO = iMbrMembersService.getMemberByPhone(param.getPhone());
            if (mbrMembersPO == null){
                return new PageDTO<>();
            }
            // This writes into the caller's param object, so the caller sees the resolved code
            // after the call.
            param.setMbrMembersCode(mbrMembersPO.getMbrMembersCode());
        }

        // The third argument turns on the count query, so the page total is filled.
        Page<MbrStatusPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(), true);
        LambdaQueryWrapper<MbrStatusPO> lambdaQueryWrapper = Wrappers.lambdaQuery();

        // Newest first; add depends on this with page size 1 to read the latest status.
        lambdaQueryWrapper.orderByDesc(MbrStatusPO::getCreateDate);

        // Blank strings and null values skip their filter, and the conditions that are set are
        // combined with AND.
        if (StringUtils.isNotBlank(param.getMbrMembersCode())) {
            lambdaQueryWrapper.eq(MbrStatusPO::getMbrMembersCode, param.getMbrMembersCode());
        }
        if (StringUtils.isNotBlank(param.getCardNo())) {
            lambdaQueryWrapper.eq(MbrStatusPO::getCardNo, param.getCardNo());
        }
        // A statusFlag of 0 is not null, so it still filters for rows with flag 0.
        if (param.getStatusFlag() != null){
            lambdaQueryWrapper.eq(MbrStatusPO::getStatusFlag, param.getStatusFlag());
        }
        if (param.getCreateDateStart() != null){
            lambdaQueryWrapper.ge(MbrStatusPO::getCreateDate, param.getCreateDateStart());
        }
        // Start is inclusive and end is exclusive, unlike the order list, where both ends are
        // inclusive.
        if (param.getCreateDateEnd() != null) {
            lambdaQueryWrapper.lt(MbrStatusPO::getCreateDate, param.getCreateDateEnd());
        }

        // page fills userPage with both the total count and the records for the requested page.
        return page(userPage, lambdaQueryWrapper);
    }

    @Override
    public MbrStatusPO detail(String mbrStatusCode) {
        LambdaQueryWrapper<MbrStatusPO> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(MbrStatusPO::getMbrStatusCode, mbrStatusCode);
        // In MyBatis-Plus, getOne with a wrapper returns null when no row matches and throws by
        // default when more than one matches.
        return getOne(lambdaQueryWrapper);
    }
}
