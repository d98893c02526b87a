/*
 * Records a link between a member and a shop. It builds a SysYwStoreMemberRelPO from the member's
 * code, brand and company plus the request's shop id, then inserts it through the mapper.
 */
package com.quatatec.members.service.services.card.yw;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.SysYwStoreMemberRelPO;
import com.quatatec.members.facade.vo.yanzhiwu.MemberOpenCardRequestVo;
import com.quatatec.members.service.mappers.SysYwStoreMemberRelPOMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YWMemberStoreServiceImpl {

    private static final Logger log = LoggerFactory.getLogger(YWMemberStoreServiceImpl.class);

    @Autowired
    private SysYwStoreMemberRelPOMapper sysYwStoreMemberRelPOMapper;

    /**
     * 新增顾客门店关系
     * @param memberInfoModel
     * @param requestVo
     * @return
     */
    public Integer insertYWStoreMemberRel(MemberInfoModel memberInfoModel,MemberOpenCardRequestVo requestVo){

        SysYwStoreMemberRelPO sysYwStoreMemberRelPO = new SysYwStoreMemberRelPO();
        sysYwStoreMemberRelPO.setMemberCode (memberInfoModel.getMemberCode ());
        sysYwStoreMemberRelPO.setSysBrandId (memberInfoModel.getBrandId ());
        sysYwStoreMemberRelPO.setYzShopId (requestVo.getShopId ());
        sysYwStoreMemberRelPO.setSysCompanyId (memberInfoModel.getSysCompanyId ());
        // Returns the mapper's insert result unchanged. Nothing here checks for an existing link
        // first, so calling this twice for the same member and shop attempts two inserts.
        return sysYwStoreMemberRelPOMapper.insertSelective (sysYwStoreMemberRelPO);
    }
}
