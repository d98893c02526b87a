/*
 * Bundles the store, guide, source and trace record for opening a card, with Lombok accessors and
 * value equality.
 */
package com.quatatec.members.facade.models.bo;

import com.quatatec.core.facade.models.po.TraceRecordPO;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MallOpenCardBo {

    private Long storeId;

    private Long guideId;

    private Integer source;


    /**
     * Equality and hashing include this object through its own equals and hashCode.
     */
    private TraceRecordPO traceRecordPo;
}
