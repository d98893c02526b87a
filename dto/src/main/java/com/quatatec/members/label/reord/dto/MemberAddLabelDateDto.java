package com.quatatec.members.label.reord.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * When a member got a label: the member code and the time of its 贴标签 record (yyyy-MM-dd HH:mm:ss).
 */
@Data
public class MemberAddLabelDateDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private String memberCode;
    private String createTime;
}
