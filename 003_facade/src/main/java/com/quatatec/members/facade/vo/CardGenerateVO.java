package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class CardGenerateVO {

    private Integer num;

    private Integer precision;

    private Long sysCompanyId;

    private Long brandId;

    private String code;

    private Long initValue;
}
