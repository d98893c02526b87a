/*
 * Member-grade response with a list of Long values, two int result codes and a text reason.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

import java.util.List;

/**
 * @desc: 会员等级接口返回类
 **/
@Data
public class GradeResult {
    private List<Long> upgradeLevelList;
    private int offlineFlag;//操作结果码
    private int onlineFlag;//操作结果码
    private String reason;//操作结果描述
}
