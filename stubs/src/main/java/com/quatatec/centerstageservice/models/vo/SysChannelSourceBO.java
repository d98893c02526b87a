// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysChannelSourceBO.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class SysChannelSourceBO {

    private String channelCode;
    private Integer sysChannelSourceId;
}
