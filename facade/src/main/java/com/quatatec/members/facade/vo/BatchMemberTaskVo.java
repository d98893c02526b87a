/*
 * Holds the input of one batch member task: which members it covers, either a search or positive
 * and negative member code lists, and the store, guide, level, integral and label values to apply.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import lombok.Data;

import java.util.List;

@Data
public class BatchMemberTaskVo {
    private MembersInfoSearchVo membersInfoSearchVo;

    private Boolean selectAllFlag;// !null => 搜索结果所有 ， ==null => 选定列表
    private List<String> positiveMemberCodes;//正选列表
    private List<String> negativeMemberCodes;//反选列表

    private Long serviceStoreId;//服务门店
    private Long serviceGuideId;//服务导购

    private Long levelId;//会员等级
    private Integer changeType;// 积分变动类型
    private Integer changeIntegral;//积分变动数量
    private String changeDetail;//积分变动详情


    private List<String> labelIds;
    private List<String> labelNames;

}
