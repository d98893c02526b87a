/*
 * One page of results: a Long total count plus the list of typed rows.
 */
package com.quatatec.members.facade.models.bitdatacenter.vo;

import java.util.List;
import lombok.Data;

@Data
public class BitDataCenterData<T> {

    private Long total;

    private List<T> list;
}
