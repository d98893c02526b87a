// Stand-in for the maker's messagefacade service: MemberUpgradeMessageVO.
package com.quatatec.messagefacade.models.vo.subscribe;

import java.util.Date;
import lombok.Data;

@Data
public class MemberUpgradeMessageVO {

    private String FIELD_LEVEL_CHANGE_TYPE;
    private String FIELD_MEMBER_CARD_NO;
    private String FIELD_TEXT;
    private Date FIELD_LEVEL_CHANGE_TIME;
    private String FIELD_NEW_LEVEL_NAME;
    private String FIELD_OLD_LEVEL_NAME;
}
