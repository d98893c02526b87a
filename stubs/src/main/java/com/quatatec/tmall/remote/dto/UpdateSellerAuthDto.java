// Stand-in for the maker's tmall service: a request to re-authorize a brand's Tmall seller.
package com.quatatec.tmall.remote.dto;

import lombok.Data;

@Data
public class UpdateSellerAuthDto {

    private Long brandId;
    private Long modifiedUserId;
    private String modifiedUserName;
    private String sellerName;
    private Long sysCompanyId;
}
