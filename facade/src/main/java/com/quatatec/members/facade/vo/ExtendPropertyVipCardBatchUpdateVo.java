/*
 * Wraps a list of ExtendPropertyVipCardVo items as one batch-update payload, with accessors
 * generated by Lombok.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.List;

@Data
public class ExtendPropertyVipCardBatchUpdateVo {
    private List<ExtendPropertyVipCardVo> extendPropertyVipCard;
}
