// Stand-in for the customized service's model com.quatatec.customized.facade.models.vo.ur.CancelPaidMemberRequestVo.
package com.quatatec.customized.facade.models.vo.ur;

import lombok.Data;

@Data
public class CancelPaidMemberRequestVo {
}
