/*
 * Area condition holding province, city and county strings, any of which may be null.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

@Data
public class SearchAreaRequest {

    private String city;

    private String province;

    private String county;
}
