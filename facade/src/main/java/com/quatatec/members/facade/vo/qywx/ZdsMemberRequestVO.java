/*
 * Holds a company id, brand id and member codes; Lombok generates accessors.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.List;

import lombok.Data;

@Data
public class ZdsMemberRequestVO {

    private Long sysCompanyId;

    private Long sysBrandId;

    private List<String> memberCodeList;


}
