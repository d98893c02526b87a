/*
 * Query parameters for member lookups that filter by member code, card number, phone, company,
 * brand and service store or guide, with paging; Lombok @Data supplies accessors, equals, hashCode
 * and toString.
 */
package com.quatatec.members.facade.models.query;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CouponMemberPo implements Serializable {
    /**
     * A fixed version id keeps Java serialization compatible across recompiles of this class.
     */
    private static final long serialVersionUID = 9060464380281547177L;

    private List<String> memberCodeList;
    private String cardNo;
    private String name;
    private String phone;
    private String cardNoStr;
    private String phonesStr;
    private Long sysCompanyId;
    private Long brandId;

    private List<String> cardNoList;
    private List<String> phoneList;
    private String conditions;

    private String baseSearchValue;

    private Long serviceStoreId;    //服务门店id
    private Long serviceGuideId;    //服务导购id
    private List<Long> serviceGuideIds;

    /**
     * When a caller sets neither field, paging starts at the first page of ten rows; no range is
     * enforced here.
     */
    private Integer pageNumber = 1;
    private Integer pageSize = 10;

}
