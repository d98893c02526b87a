/*
 * Carries a Long id and a mobile number as text.
 */
package com.quatatec.members.facade.vo.taobao;

import lombok.Data;

@Data
public class NumberLibQueryRequestVO {

    private Long id;

    private String mobile;
}
