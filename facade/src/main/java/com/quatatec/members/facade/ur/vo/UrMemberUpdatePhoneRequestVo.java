/*
 * Request holding company, brand, card code and old and new mobile numbers; @NotNull marks the
 * fields that javax validation requires.
 */
package com.quatatec.members.facade.ur.vo;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class UrMemberUpdatePhoneRequestVo {
        @NotNull
        private Long sysCompanyId;
        @NotNull
        private Long brandId;
        /**
         * Not annotated, so validation lets it be null.
         */
        private String mobileTel;
        @NotNull
        private String cardCode;
        @NotNull
        private String newMobileTel;
        private String wxOpenId;
}
