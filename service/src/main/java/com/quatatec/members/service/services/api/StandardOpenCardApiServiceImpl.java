/*
 * REST entry for standard card opening, member updates and channel source records. Each method
 * forwards to the matching StandardOpenCardService method and returns its ResponseData unchanged,
 * with no logging or extra checks in this class.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.service.api.StandardOpenCardApiService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.facade.vo.StandardOpenCardRequestVo;
import com.quatatec.members.facade.vo.StandardOpenCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StandardOpenCardApiServiceImpl implements StandardOpenCardApiService {
    private static final Logger log = LoggerFactory.getLogger(StandardOpenCardApiServiceImpl.class);

    @Autowired
    private StandardOpenCardService standardOpenCardService;

    @Override
    public ResponseData<StandardOpenCardResponseVo> openCard(@RequestBody @Valid StandardOpenCardRequestVo standardOpenCardRequestVo) {
        return standardOpenCardService.openCard(standardOpenCardRequestVo);
    }

    @Override
    public ResponseData<Integer> standardUpdateMemberInfo(@RequestBody @Valid StandardOpenCardRequestVo standardOpenCardRequestVo){
        return standardOpenCardService.standardUpdateMemberInfo(standardOpenCardRequestVo);
    }

    @Override
    public ResponseData<Object> saveChannelSourceRecord(ChannelSourceRecordRequest  channel) {
        return standardOpenCardService.saveChannelSourceRecord(channel);
    }
}
