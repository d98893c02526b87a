/*
 * Serializable response carrying a store id and name; Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MemberSysResponseVo implements Serializable {
    private static final long serialVersionUID =  1L;

    private Long taobaoOpenCardStoreId;

    private String taobaoOpenCardStoreName;
}
