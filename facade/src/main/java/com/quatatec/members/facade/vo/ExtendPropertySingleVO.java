/*
 * Describes one extended property with its code, type, value, offline code and status. It serves
 * as an item in ExtendPropertyFormVO's list, and Lombok generates its accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class ExtendPropertySingleVO {

    private String propertyCode;

    private String propertyType;

    private String offlinePropertyCode;

    private Integer writeToOffline;

    private String propertyValue;

    private Integer defType;

    private String status;

    private String extraInfo;

}
