/*
 * Serializable query carrying company id, brand id and member codes; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models.query;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MemberSearchEsRequestPo implements Serializable {

    private static final long serialVersionUID = -1L;

    private Long sysCompanyId;

    private Long sysBrandId;

    private List<String> memberCodes;
}
