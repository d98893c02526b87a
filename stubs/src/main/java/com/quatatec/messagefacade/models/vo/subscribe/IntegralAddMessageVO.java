// Stand-in for the maker's messagefacade service: IntegralAddMessageVO.
package com.quatatec.messagefacade.models.vo.subscribe;

import java.util.Date;
import lombok.Data;

@Data
public class IntegralAddMessageVO {

    private String FIELD_MEMBER_CARD_NO;
    private String FIELD_CHANG_TYPE;
    private Integer FIELD_INTEGRAL_INCOME_NUM;
    private Date FIELD_INTEGRAL_INCOME_TIME;
    private Integer FIELD_PERSONAL_INTEGRAL;
}
