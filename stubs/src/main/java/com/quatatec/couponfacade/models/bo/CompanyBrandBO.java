// Stand-in for the maker's couponfacade service: a company and one of its brands.
package com.quatatec.couponfacade.models.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CompanyBrandBO {

    private Long companyId;
    private Long brandId;
}
