/*
 * Holds one property name. Lombok provides both an empty constructor and one that takes the name.
 */
package com.quatatec.members.facade.es.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SkuPropertyRequest {

    private String name;
}
