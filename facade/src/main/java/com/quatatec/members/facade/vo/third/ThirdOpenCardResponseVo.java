/*
 * Holds an opened member card's code, phone, card number, ERP id, level and points, with
 * Lombok-generated accessors, constructors and builder.
 */
package com.quatatec.members.facade.vo.third;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ThirdOpenCardResponseVo {
    
    private String memberCode;

    private String phone;

    private String cardNo;
    
    private String erpId;

    private String levelName;

    private String levelCode;

    private Integer countIntegral;


}
