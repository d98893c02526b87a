// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.QuickAudienceVO.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class QuickAudienceVO {
}
