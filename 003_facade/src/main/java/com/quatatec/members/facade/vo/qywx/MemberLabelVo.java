package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class MemberLabelVo {

    private Long brandId;

    private Integer pageSize;

    private Integer pageNumber;
}
