/*
 * Filters and paging for member searches, with accessors and value methods generated by Lombok
 * @Data.
 */
package com.quatatec.members.facade.ur.vo;

import java.util.List;
import lombok.Data;

@Data
public class MembersEsRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String condition;

    private String name;

    private String phone;

    private String cardNo;

    private Boolean wxMembers;

    private List<String> memberCodeList;

    /**
     * pageNum is a primitive int, so when it is absent from JSON it reads 0, while pageSize stays
     * null.
     */
    private int pageNum;

    private Integer pageSize;
}
