/*
 * Creates coupon instances from a coupon definition, pages instance detail rows through a custom
 * mapper query, flips expired unused coupons to overdue, and reads or updates single instances by
 * code. add takes its field values from the definition returned by
 * ICouponDefinitionService.detail, then overrides the id, possibly the validity window, and every
 * issue-specific field from the request. expiration walks the table in batches of up to 1000 rows
 * keyed by ascending id, saving each batch before sending one expiration message per coupon
 * through SendMQService.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.CouponEntityMapper;
import com.quatatec.members.domain.model.dto.CouponEntityAddRequestDTO;
import com.quatatec.members.domain.model.entity.CouponDefinitionPO;
import com.quatatec.members.domain.model.entity.CouponEntityPO;
import com.quatatec.members.domain.service.ICouponDefinitionService;
import com.quatatec.members.domain.service.ICouponEntityService;
import com.quatatec.members.domain.service.SendMQService;
import com.quatatec.members.feign.model.bo.CouponEntityListRequestParam;
import com.quatatec.members.feign.model.mq.CouponExpirationMQ;
import com.quatatec.members.feign.model.vo.CouponEntityListResponseParam;
import com.quatatec.utils.commonutils.DateUtils;
import com.quatatec.utils.enumutils.CouponStatusEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 优惠券中台-优惠券实体(CouponEntity)表服务实现类
 */
@Service
public class CouponEntityServiceImpl extends ServiceImpl<CouponEntityMapper, CouponEntityPO> implements ICouponEntityService {

    private static final Logger log = LoggerFactory.getLogger(CouponEntityServiceImpl.class);

    @Autowired
    private ICouponDefinitionService iCouponDefinitionService;

    @Autowired
    private CouponEntityMapper couponEntityMapper;

    @Autowired
    private SendMQService sendMQService;

    @Override
    public ResponseData<String> add(CouponEntityAddRequestDTO param) {
        log.info("CouponEntityServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        // 按优惠券定义拷贝属性
        String couponDefinitionCode = param.getCouponDefinitionCode();
        // A null definition makes BeanUtils.copyProperties fail, so nothing is saved for an
        // unknown definition code.
        CouponDefinitionPO couponDefinitionPO = iCouponDefinitionService.detail(couponDefinitionCode);

        CouponEntityPO po = new CouponEntityPO();
        BeanUtils.copyProperties(couponDefinitionPO, po);

        // The id copied from the definition is cleared so save inserts a new row with its own
        // generated id instead of reusing the definition's id.
        po.setId(null);
        // Only for this valid type is the window relative to issue time: it starts now and ends at
        // DateUtils.getXdayAfterEnd of the definition's valid day count. Other types keep the
        // start and end dates copied from the definition.
        if (CouponDefinitionServiceImpl.TYPETWO.equals(couponDefinitionPO.getValidType())) {
            po.setValidDateStart(LocalDateTime.now());
            po.setValidDateEnd(DateUtils.getXdayAfterEnd(couponDefinitionPO.getValidDay()));
        }
        // The generated business number is both the instance's lookup code used by detail and
        // updateGiveStatus and the value returned to the caller.
        String couponEntityCode = BusinessNoUtils.getSystemNo();
        po.setCouponEntityCode(couponEntityCode);
        po.setCouponNo(param.getCouponNo());
        po.setCouponStatus(param.getCouponStatus());
        po.setFailDetail(param.getFailDetail());
        po.setSendType(param.getSendType());
        po.setSendBusinessName(param.getSendBusinessName());
        po.setSendBusinessCode(param.getSendBusinessCode());
        po.setSendBusinessCode2(param.getSendBusinessCode2());
        po.setSendBusinessCode3(param.getSendBusinessCode3());
        po.setSendChannelCode(param.getSendChannelCode());
        po.setSendSourceCode(param.getSendSourceCode());
        po.setMbrMembersCode(param.getMbrMembersCode());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        po.setCreateDate(LocalDateTime.now());
        save(po);
        return new ResponseData<>(couponEntityCode);
    }

    @Override
    public IPage<CouponEntityListResponseParam> detailList(CouponEntityListRequestParam param) {
        log.info("CouponEntityServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // The true flag asks for a total count; the mapper's custom query fills this page and
        // returns it.
        IPage<CouponEntityListResponseParam> ipage = new Page<>(param.getPageNum(), param.getPageSize(), true);
        return couponEntityMapper.detailList(param, ipage);
    }

    @Override
    public int expiration() {
        log.info("CouponEntityServiceImpl.expiration");
        // 总过期条数
        int count = 0;
        // 初始值必须为 0
        long id = 0;
        // 每批取 1000 条，按 id 递增分批处理
        while (true) {
            // Always page 1: the id filter below moves the window forward instead of an offset. An
            // offset would skip rows, because rows updated to overdue stop matching the status
            // filter. Example: if the first batch ends at id 2040, the next query reads ids above
            // 2040 from page 1.
            Page<CouponEntityPO> userPage = new Page<>(1, 1000, true);
            LambdaQueryWrapper<CouponEntityPO> queryWrapper = Wrappers.lambdaQuery();
            // now() is taken again for each batch, so coupons that expire while the loop runs can
            // be picked up in later batches.
            queryWrapper.le(CouponEntityPO::getValidDateEnd, LocalDateTime.now());
            queryWrapper.eq(CouponEntityPO::getCouponStatus, CouponStatusEnum.UNUSED.getType());
            queryWrapper.gt(CouponEntityPO::getId, id);
            queryWrapper.orderByAsc(CouponEntityPO::getId);
            IPage<CouponEntityPO> page = page(userPage, queryWrapper);
            List<CouponEntityPO> list = page.getRecords();
            // The loop ends only on an empty batch, so a final short batch still costs one more
            // query before the count is returned.
            if (CollectionUtils.isEmpty(list)) {
                log.info("本次共过期数量:{}", count);
                return count;
            }
            list.forEach(po -> po.setCouponStatus(CouponStatusEnum.OVERDUE.getType()));
            // The status change is saved for the whole batch before any message is sent for it.
            updateBatchById(list);
            // mq通知
            list.forEach(po -> {
                CouponExpirationMQ mq = CouponExpirationMQ
                        .builder()
                        .mbrMembersCode(po.getMbrMembersCode())
                        .couponNo(po.getCouponNo())
                        .couponName(po.getCouponName())
                        .expirationTime(po.getValidDateEnd())
                        .build();
                sendMQService.couponExpiration(mq);
            });
            // The list is ordered by ascending id, so its last element holds the highest id
            // processed; the next batch starts above it.
            count += list.size();
            // 核心代码，手动指定id
            id = list.get(list.size() - 1).getId();
        }
    }

    @Override
    public CouponEntityPO detail(String couponEntityCode) {
        LambdaQueryWrapper<CouponEntityPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CouponEntityPO::getCouponEntityCode,couponEntityCode);
        // The lookup assumes at most one row per instance code; MyBatis-Plus getOne throws when
        // several rows match and returns null when none do.
        return getOne(queryWrapper);
    }

    @Override
    public CouponEntityPO detailByCouponNo(String couponNo) {
        LambdaQueryWrapper<CouponEntityPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CouponEntityPO::getCouponNo, couponNo);
        // The same single-row rule applies to the coupon number.
        return getOne(queryWrapper);
    }

    @Override
    public boolean updateGiveStatus(String couponEntityCode,Integer giveStatus) {
        LambdaUpdateWrapper<CouponEntityPO> updateWrapper = Wrappers.lambdaUpdate();
        updateWrapper.eq(CouponEntityPO::getCouponEntityCode,couponEntityCode);
        updateWrapper.set(CouponEntityPO::getGiveStatus,giveStatus);
        // Returns true when at least one row with this instance code had its give status set.
        return update(updateWrapper);
    }
}
