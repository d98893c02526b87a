package com.quatatec.members.facade.vo;

import lombok.Data;
import lombok.ToString;

/** toString names the card-number counter and its lock: one per company, brand and code, whatever the batch size. */
@Data
@ToString(onlyExplicitlyIncluded = true)
public class CardGenerateVO {

    private Integer num;

    private Integer precision;

    @ToString.Include
    private Long sysCompanyId;

    @ToString.Include
    private Long brandId;

    @ToString.Include
    private String code;

    private Long initValue;
}
