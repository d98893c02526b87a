/*
 * Lombok @Data fetch model adding an order number, a brand code and an Integer orderFrom to
 * BaseFetchModel.
 */
package com.quatatec.members.facade.service.datafetch.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TsoOrderFetchModel extends BaseFetchModel {

    private String orderNo;

    private String brandCode;

    private Integer orderFrom;
}
