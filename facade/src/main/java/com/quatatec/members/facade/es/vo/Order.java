/*
 * Sort instruction that pairs a property name with a DirectionEnum direction.
 */
package com.quatatec.members.facade.es.vo;

import com.quatatec.members.facade.enums.DirectionEnum;
import lombok.Data;

@Data
public class Order {

    private DirectionEnum direction;

    private String property;
}
