// In-process stand-in for the customized MbrFrozenRecordServiceFeign: keeps the records it is given; a member is on
// the whitelist when a kept record of the member (same company) says so (whiteList 1).
package com.quatatec.customized.facade.interfaces;

import com.quatatec.customized.facade.constants.MbrFrozenRecordConstants;
import com.quatatec.customized.facade.models.vo.CusMbrFrozenRecordVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class MbrFrozenRecordServiceFeignStandIn implements MbrFrozenRecordServiceFeign {

    private final List<CusMbrFrozenRecordVo> records = new CopyOnWriteArrayList<>();

    @Override
    public ResponseData<String> addRecord(CusMbrFrozenRecordVo vo) {
        records.add(vo);
        return new ResponseData<>(vo.getFrozenRecord());
    }

    @Override
    public ResponseData<Integer> existWhitelist(CusMbrFrozenRecordVo vo) {
        boolean white = records.stream().anyMatch(r -> Objects.equals(vo.getMemberCode(), r.getMemberCode())
                && Objects.equals(vo.getSysCompanyId(), r.getSysCompanyId())
                && r.getWhiteList() != null && !MbrFrozenRecordConstants.WHITELIST_N.equals(r.getWhiteList()));
        return new ResponseData<>(white ? 1 : MbrFrozenRecordConstants.WHITELIST_N);
    }
}
