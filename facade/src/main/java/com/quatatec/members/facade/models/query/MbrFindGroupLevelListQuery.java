/*
 * Query holding brand ids; Bean Validation's @NotEmpty rejects a null or empty brandId list.
 */
package com.quatatec.members.facade.models.query;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class MbrFindGroupLevelListQuery {

    /**
     * 品牌ID
     */
    @NotEmpty
    private List<Long> brandId;
}
