/*
 * Response wrapping the list of pay-level card business objects returned to the caller.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.bo.PayLevelCardBo;
import lombok.Data;

import java.util.List;

@Data
public class PayLevelCardResponseVO {
    List<PayLevelCardBo> payLevelCardBos;
}
