/*
 * Links a member code to an Integer miniProgram value; Serializable with fixed version id.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;
import java.io.Serializable;

@Data
public class WxChannelRelationVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String memberCode;
    private Integer miniProgram;
}
