/*
 * Carries only a Long id, which may be null.
 */
package com.quatatec.members.facade.vo.taobao;

import lombok.Data;

@Data
public class MbrTmallConfigBaseReqVo {

    private Long id;
}
