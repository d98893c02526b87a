/*
 * Declares queries, export and retries for member grade check records. Five methods take the
 * HttpServletRequest with a DownTotalRecordVO, while the export takes a SysAccountPO instead. The
 * two paged queries use pagehelper's PageInfo and declare ParseException, and the three retry
 * methods answer with ResponseData<Integer>.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.dto.MbrLevelRecordDto;
import com.quatatec.members.facade.models.po.MbrCheckGradeRecordPO;
import com.quatatec.members.facade.vo.DownTotalRecordVO;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageInfo;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

/**
 * 当月绩效记录
 */
public interface MbrCheckGradeRecordService {

    /**
     * Returns pages of MbrCheckGradeRecordPO, while the next method pages MbrLevelRecordDto from
     * the same inputs.
     */
    ResponseData<PageInfo<MbrCheckGradeRecordPO>> getDownTotalRecord(HttpServletRequest request,DownTotalRecordVO vo) throws ParseException;
    /**
     * 获取会员绩效记录
     */
    ResponseData<PageInfo<MbrLevelRecordDto>> getDownMemberLevelRecord(HttpServletRequest request,DownTotalRecordVO vo) throws ParseException;
    /**
     * 导出会员升降级流水
     */
    ResponseData exportUpDownMemberGradeRecoredList(DownTotalRecordVO vo, SysAccountPO sysAccountPO);
    /**
     * 降级重试
     */
    ResponseData<Integer> retryDownMemberLevelRecord(HttpServletRequest request,DownTotalRecordVO vo);

    /**
     * 升级
     */
    ResponseData<Integer> retryUpMemberLevelRecord(HttpServletRequest request,DownTotalRecordVO vo);
    /**
     * 重新执行绩效定级
     */
    ResponseData<Integer> rePerformanceCheckGrade(HttpServletRequest request,DownTotalRecordVO vo);



}
