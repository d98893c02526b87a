/*
 * Stores order detail lines for members, inserting a new line with a generated detail code or
 * overwriting an existing line that is found by its order code and product number. The exist flag
 * chosen by the caller selects the path, and the detail code of the new or matched row is
 * returned, or null when exist is true and no line matches.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrOrderDetailMapper;
import com.quatatec.members.domain.model.dto.request.MbrOrderDetailAddRequestParam;
import com.quatatec.members.domain.model.entity.MbrOrderDetailPO;
import com.quatatec.members.domain.service.IMbrOrderDetailService;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
* IMbrOrderDetailService接口的具体实现
* @ClassName: MbrOrderDetailServiceImpl
*/
@Service
public class MbrOrderDetailServiceImpl extends ServiceImpl<MbrOrderDetailMapper, MbrOrderDetailPO> implements IMbrOrderDetailService{

    private final static Logger log = LoggerFactory.getLogger(MbrOrderDetailServiceImpl.class);

    @Override
    public ResponseData<String> add(MbrOrderDetailAddRequestParam param, boolean exist) {
        log.info("MbrOrderDetailServiceImpl.add:{}", JacksonUtil.bean2Json(param));
        // Fields are copied one by one, so any field added to the request needs a setter call here
        // to be stored; the creator and create date are set on both paths, so updates overwrite
        // them as well.
        MbrOrderDetailPO po = new MbrOrderDetailPO();
        po.setOrderDetailNo(param.getOrderDetailNo());
        po.setMbrMembersCode(param.getMbrMembersCode());
        po.setProductName(param.getProductName());
        po.setImageUrl(param.getImageUrl());
        po.setProductNo(param.getProductNo());
        po.setSpecification(param.getSpecification());
        po.setQuantityDecimal(param.getQuantityDecimal());
        po.setDiscountPrice(param.getDiscountPrice());
        po.setTradeAmountDetail(param.getTradeAmountDetail());
        po.setTradeDetailTotalAmount(param.getTradeDetailTotalAmount());
        po.setTagPrice(param.getTagPrice());
        po.setCreateUserCode(param.getUserCode());
        po.setCreateUserName(param.getUserName());
        po.setCreateDate(LocalDateTime.now());
        String mbrOrderDetailCode = null;
        // On the insert path a fresh detail code is generated, and the order code and detail code
        // are set only here, so the update path leaves them as stored.
        if (!exist) {
            mbrOrderDetailCode = BusinessNoUtils.getSystemNo();
            po.setMbrOrderCode(param.getMbrOrderCode());
            po.setMbrOrderDetailCode(mbrOrderDetailCode);
            this.save(po);
        } else {
            // Matches on order code and product number, so each product is expected to appear once
            // per order; if several rows match, only the first one read is updated.
            LambdaQueryWrapper<MbrOrderDetailPO> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(MbrOrderDetailPO::getMbrOrderCode, param.getMbrOrderCode());
            queryWrapper.eq(MbrOrderDetailPO::getProductNo, param.getProductNo());
            List<MbrOrderDetailPO> list = this.list(queryWrapper);
            if (CollectionUtils.isNotEmpty(list)) {
                MbrOrderDetailPO updatePO = list.get(0);
                mbrOrderDetailCode = updatePO.getMbrOrderDetailCode();
                // The same wrapper is reused after list, so this extra condition narrows the
                // update to the single matched row when several share the order and product.
                queryWrapper.eq(MbrOrderDetailPO::getMbrOrderDetailCode, mbrOrderDetailCode);
                this.update(po, queryWrapper);
            }
        }
        return new ResponseData<>(mbrOrderDetailCode);
    }
}
