/*
 * Serializable filter for a member query, holding company, brand, store ids, an open-card time
 * range and particleSize, with Lombok accessors.
 */
package com.quatatec.members.facade.es.vo;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@NoArgsConstructor
@Getter
@Setter
public class QueryMemberAddInfoVO implements Serializable {
    /**
     * Changing this ID breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1574339243294178213L;

    private Long sysCompanyId;

    private Long sysBrandId;

    private List<Long> openCardSysStoreIdList;

    /**
     * The range bounds are plain strings, and nothing here parses or checks their format.
     */
    private String openCardTimeStart;

    private String openCardTimeEnd;

    private String particleSize;
}
