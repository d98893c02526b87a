/*
 * A REST controller that takes one Tmall member-sync VO, or a list of them, validated with @Valid,
 * passes it to MemberTaoBaoService, and returns the String ResponseData unchanged.
 */
package com.quatatec.members.service.services.taobao;

import com.quatatec.members.facade.service.taobao.MemberTaoBaoOpenApiService;
import com.quatatec.members.facade.service.taobaoinner.MemberTaoBaoService;
import com.quatatec.members.facade.vo.taobao.TaoBaoMemberSyncInfoVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MemberTaoBaoOpenApiServiceImpl implements MemberTaoBaoOpenApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberTaoBaoOpenApiServiceImpl.class);

    @Autowired
    private MemberTaoBaoService memberTaoBaoService;

    /**
     * The inner service calls Tmall synchronously for a single member.
     */
    @Override
    public ResponseData<String> syncInfoToTaoBao(@RequestBody @Valid TaoBaoMemberSyncInfoVO taoBaoMemberSyncInfoVO){
        return memberTaoBaoService.syncInfoToTaoBao(taoBaoMemberSyncInfoVO);
    }

    /**
     * The batch form only queues one message per member, so a response from it does not show
     * whether Tmall has applied any of them.
     */
    @Override
    public ResponseData<String> batchSyncInfoToTaoBao(@RequestBody @Valid List<TaoBaoMemberSyncInfoVO> taoBaoMemberSyncInfoVOs){
        return memberTaoBaoService.batchSyncInfoToTaoBao(taoBaoMemberSyncInfoVOs);
    }

}
