// Stand-in for the maker's tmall service: a brand's Tmall shop (seller) binding.
package com.quatatec.tmall.remote.dto;

import lombok.Data;

@Data
public class MerchantRequestDto {

    private Long brandId;
    private Long createUserId;
    private String createUserName;
    private Long modifiedUserId;
    private String modifiedUserName;
    private String sellerName;
    private Long sysCompanyId;
}
