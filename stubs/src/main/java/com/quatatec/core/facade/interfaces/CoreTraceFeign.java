// Stand-in for the maker's core service: the scan/trace records (which store or guide QR code a WeChat user came by).
package com.quatatec.core.facade.interfaces;

import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.core.facade.models.vo.TraceRecordPageVo;
import com.quatatec.core.facade.models.vo.TraceRecordVo;
import com.github.pagehelper.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface CoreTraceFeign {

    ResponseData<TraceRecordPO> selectTraceRecord(TraceRecordVo vo);

    ResponseData<PageInfo<TraceRecordPO>> selectTraceRecordList(TraceRecordPageVo vo);

    ResponseData<String> deleteTraceRecordByUnionId(String unionId);
}
