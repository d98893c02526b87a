/*
 * Wraps a list of member codes sent together as one batch request.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.List;

@Data
public class BatchSwitchVO {
    private List<String> memberCodes;
}
