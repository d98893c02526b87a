/*
 * Request for updating a member's labels in a brand, each label code carrying a list of values;
 * Lombok provides a builder and both constructors.
 */
package com.quatatec.members.facade.vo;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MemberLabelUpdateReq {

    private Long sysCompanyId;

    private Long sysBrandId;

    /**
     * Checked only when Bean Validation runs on this object.
     */
    @NotEmpty
    private String brandCode;

    @NotEmpty
    private String erpId;

    private List<Label> labelList;

    private String action;

    @Data
    public static class Label{
        private String labelCode;
        private List<String> valueList;
    }
}
