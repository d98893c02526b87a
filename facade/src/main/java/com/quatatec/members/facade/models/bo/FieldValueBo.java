/*
 * Lombok bean pairing a field name with its String value.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

@Data
public class FieldValueBo {

    private String fieldName;

    private String fieldValue;
}
