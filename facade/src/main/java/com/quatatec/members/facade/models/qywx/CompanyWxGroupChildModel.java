/*
 * Holds one child group entry: its group definition id, status, name, often value and location
 * index.
 */
package com.quatatec.members.facade.models.qywx;

import lombok.Data;

@Data
public class CompanyWxGroupChildModel {

    private Long mbrGroupDefId;

    private Integer status;

    private String name;

    private Integer often;

    private Integer locationIndex;
}
