/*
 * Inserts one detail row of a member points batch task, linked to its parent through
 * mbrIntegralBatchCode. The row records the member, card and phone whose points change, by how
 * much and with what status. add returns the generated detail code, or null when save reports
 * failure.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrIntegralBatchDetailMapper;
import com.quatatec.members.domain.model.entity.MbrIntegralBatchDetailPO;
import com.quatatec.members.domain.service.IMbrIntegralBatchDetailService;
import com.quatatec.members.feign.model.bo.MbrIntegralAddBatchTaskDetailRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员积分批量任务明细表 服务实现类
 * </p>
 */
@Slf4j
@Service
public class MbrIntegralBatchDetailServiceImpl extends ServiceImpl<MbrIntegralBatchDetailMapper, MbrIntegralBatchDetailPO> implements IMbrIntegralBatchDetailService {

    @Override
    public String add(MbrIntegralAddBatchTaskDetailRequestParam param) {
        log.info("MbrIntegralBatchDetailServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        // The detail row gets its own business code. The parent code comes from the caller and is
        // not checked against stored batches here.
        String mbrIntegralBatchCodeDetail = BusinessNoUtils.getSystemNo();
        MbrIntegralBatchDetailPO po = new MbrIntegralBatchDetailPO();
        po.setMbrIntegralBatchCodeDetail(mbrIntegralBatchCodeDetail);
        po.setMbrIntegralBatchCode(param.getMbrIntegralBatchCode());
        po.setMbrMembersCode(param.getMbrMembersCode());
        po.setCardNo(param.getCardNo());
        po.setPhone(param.getPhone());
        po.setChangeIntegral(param.getChangeIntegral());
        po.setStatus(param.getStatus());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        // The creation time comes from the server clock, not from the caller.
        po.setCreateDate(LocalDateTime.now());
        if (this.save(po)) {
            return mbrIntegralBatchCodeDetail;
        }
        // Callers must read null as a failed insert.
        return null;
    }

}
