/*
 * Spring service bean for member distribution rules. Its only method,
 * addAndUpdateDistributionRegx, returns null for every input without reading its argument.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.service.inner.MemberDistributionService;
import com.quatatec.members.facade.vo.MemberDistributionRegxVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MemberDistributionServiceImpl implements MemberDistributionService {

    private static final Logger log = LoggerFactory.getLogger(MemberDistributionServiceImpl.class);

    public ResponseData addAndUpdateDistributionRegx(MemberDistributionRegxVo memberDistributionRegxVo) {
        return null;
    }

}
