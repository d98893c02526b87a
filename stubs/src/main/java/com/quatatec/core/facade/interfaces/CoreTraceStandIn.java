// Stand-in for the maker's core service behind CoreTraceFeign: trace records are written by the core
// service when a QR code is scanned, which does not happen here, so there are none to find or delete.
package com.quatatec.core.facade.interfaces;

import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.core.facade.models.vo.TraceRecordPageVo;
import com.quatatec.core.facade.models.vo.TraceRecordVo;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.github.pagehelper.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.ArrayList;

@Component
public class CoreTraceStandIn implements CoreTraceFeign {

    @Override
    public ResponseData<TraceRecordPO> selectTraceRecord(TraceRecordVo vo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), null);
    }

    @Override
    public ResponseData<PageInfo<TraceRecordPO>> selectTraceRecordList(TraceRecordPageVo vo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), new PageInfo<>(new ArrayList<>()));
    }

    @Override
    public ResponseData<String> deleteTraceRecordByUnionId(String unionId) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), unionId);
    }
}
