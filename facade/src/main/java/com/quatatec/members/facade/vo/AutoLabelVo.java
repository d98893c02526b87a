/*
 * Holds an automatic label group's name and creator with its operation history, where each nested
 * record gives an operation type code, when it happened and who did it.
 */
package com.quatatec.members.facade.vo;

import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class AutoLabelVo {

    private String labelGroupName;

    private String createUser;

    private List<AutoLabelOperateRecord> autoLabelOperateRecordList;

    /**
     * 自动标签操作记录
     */
    @Data
    public static class AutoLabelOperateRecord {

        private Integer operateType;

        private Date operateDate;

        private String operateUser;
    }
}
