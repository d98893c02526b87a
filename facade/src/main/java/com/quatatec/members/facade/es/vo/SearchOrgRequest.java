/*
 * Serializable request holding an online org code and name; Lombok supplies accessors, equality,
 * toString and both constructors, so either field may be null.
 */
package com.quatatec.members.facade.es.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@Data
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class SearchOrgRequest implements Serializable {
    private String onlineOrgCode;
    private String onlineOrgName;

}
