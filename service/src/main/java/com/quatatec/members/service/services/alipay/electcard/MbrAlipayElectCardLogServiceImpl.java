/*
 * Records one Alipay electronic-card interface call as a log row, combining the card's id, company
 * and brand with the called URL and the raw request and response strings, then inserting it
 * through the mapper.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardLogPoWithBLOBs;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.service.mappers.MbrAlipayElectCardLogPoMapper;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MbrAlipayElectCardLogServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(MbrAlipayElectCardLogServiceImpl.class);

    @Resource
    private MbrAlipayElectCardLogPoMapper mbrAlipayElectCardLogPoMapper;

    /**
     * 保存记录
     * @param mbrAlipayElectCardPo
     */
    public void saveMbrAlipayElectCardLog(MbrAlipayElectCardPo  mbrAlipayElectCardPo,String requestParamString,String responseResultString,String interfaceUrl) {
        MbrAlipayElectCardLogPoWithBLOBs mbrAlipayElectCardLogPoWithBLOBs=new MbrAlipayElectCardLogPoWithBLOBs();
        mbrAlipayElectCardLogPoWithBLOBs.setMbrAlipayElectCardId(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
        mbrAlipayElectCardLogPoWithBLOBs.setSysCompanyId(mbrAlipayElectCardPo.getSysCompanyId());
        mbrAlipayElectCardLogPoWithBLOBs.setSysBrandId(mbrAlipayElectCardPo.getSysBrandId());
        mbrAlipayElectCardLogPoWithBLOBs.setInterfaceUrl(interfaceUrl);
        mbrAlipayElectCardLogPoWithBLOBs.setRequestParam(requestParamString);
        mbrAlipayElectCardLogPoWithBLOBs.setResponseParam(responseResultString);
        mbrAlipayElectCardLogPoMapper.insertSelective(mbrAlipayElectCardLogPoWithBLOBs);
    }
}
