package com.quatatec.members.label.reord.remote;

import com.quatatec.members.label.reord.bean.ResultBean;
import com.quatatec.members.label.reord.dto.LabelRecordDto;
import com.quatatec.members.label.reord.dto.LabelRecordReqDto;
import com.quatatec.members.label.reord.dto.MemberAddLabelDateDto;
import com.quatatec.members.label.reord.dto.PageResult;

import java.util.ArrayList;

/**
 * Queries of the label record service, which stores the records sent to topic members_label_rocord.
 */
public interface LabelRecordRemote {

    /** One page (pageNum/pageSize of the request) of the records matching the request's filters. */
    ResultBean<PageResult<LabelRecordDto>> findPage(LabelRecordReqDto labelRecordReqDto);

    /** For each member code in userCode (comma-joined), when it got the label labelName. */
    ResultBean<ArrayList<MemberAddLabelDateDto>> findMemberAddLabelDate(LabelRecordReqDto labelRecordReqDto);
}
