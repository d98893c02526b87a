// Stand-in for the maker's core service behind CoreTraceFeign: the trace records the core service writes when a
// member scans a QR code are given through Redis under standin:traceRecord:<unionId>:<traceId> (TraceRecordPO as
// JSON); lookups answer from them (the latest of the company and brand first) and a delete removes the member's.
package com.quatatec.core.facade.interfaces;

import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.core.facade.models.vo.TraceRecordPageVo;
import com.quatatec.core.facade.models.vo.TraceRecordVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.github.pagehelper.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class CoreTraceStandIn implements CoreTraceFeign {

    private final RedisKept kept;

    public CoreTraceStandIn(RedisKept kept) {
        this.kept = kept;
    }

    /** The member's records of the company, latest first. */
    private List<TraceRecordPO> records(String unionId, Long sysCompanyId) {
        return kept.all("standin:traceRecord:" + unionId + ":*", TraceRecordPO.class).stream()
                .filter(r -> Objects.equals(r.getSysCompanyId(), sysCompanyId))
                .sorted(Comparator.comparing(TraceRecordPO::getCreateTime, Comparator.nullsLast(Comparator.<Date>reverseOrder())))
                .collect(Collectors.toList());
    }

    @Override
    public ResponseData<TraceRecordPO> selectTraceRecord(TraceRecordVo vo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(),
                records(vo.getUnionId(), vo.getSysCompanyId()).stream().filter(r -> Objects.equals(r.getBrandId(), vo.getBrandId())).findFirst().orElse(null));
    }

    @Override
    public ResponseData<PageInfo<TraceRecordPO>> selectTraceRecordList(TraceRecordPageVo vo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(),
                new PageInfo<>(records(vo.getUnionId(), vo.getSysCompanyId())));
    }

    @Override
    public ResponseData<String> deleteTraceRecordByUnionId(String unionId) {
        kept.all("standin:traceRecord:" + unionId + ":*", TraceRecordPO.class)
                .forEach(r -> kept.delete("standin:traceRecord:" + unionId + ":" + r.getTraceId()));
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), unionId);
    }
}
