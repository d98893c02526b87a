/*
 * Holds a nick, mobile, level text and an Integer points value.
 */
package com.quatatec.members.facade.vo.taobao;

import lombok.Data;

@Data
public class TaoBaoMember {

    private String nick;

    private String mobile;

    private String level;

    private Integer point;
}
