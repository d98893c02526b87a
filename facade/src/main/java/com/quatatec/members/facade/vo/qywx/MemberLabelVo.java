/*
 * Filters labels by brand, label group and name, with boxed page size and number.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class MemberLabelVo {

    private Long brandId;

    private Long labelGroupId;

    private String labelName;

    private Integer pageSize;

    private Integer pageNumber;
}
