/*
 * Declares a member-label contract: a list lookup taking paging input, a label name and a brand
 * member id, and an add call returning ResponseData.
 */
package com.quatatec.members.facade.service;

import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.vo.MemberLabelModelVO;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * Only method signatures appear here, so results depend on the implementing class.
 */
public interface MemberLabelService {
    /**
     * 查询会员标签列表
     */
    List<MemberLabelModel> findLabelList(PageVo pageVo, String labelName, long brandMemberId);

    /**
     * 会员标签添加
     */
    ResponseData addLabels(MemberLabelModelVO models);
}
