/*
 * Holds level ids as a list, a source text and a guide id.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.List;
import lombok.Data;

@Data
public class MemberProperty {

    private List<Long> levelId;

    private String source;

    private Long serviceGuideId;
}
