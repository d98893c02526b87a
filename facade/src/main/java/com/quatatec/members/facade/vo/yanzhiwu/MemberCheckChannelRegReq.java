/*
 * Request value holding a brand id and channel code, both checked by Bean Validation, plus two
 * unchecked optional identifiers; Lombok generates accessors, builder and constructors.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@EqualsAndHashCode
@ToString
public class MemberCheckChannelRegReq {
    @NotNull
    private Long brandId;
    /**
     * Rejects null, empty and whitespace-only codes.
     */
    @NotBlank
    private String channelCode;
    /**
     * No constraint here, so this and the next field may be null.
     */
    private String externalId;
    private String memberCode;
}
