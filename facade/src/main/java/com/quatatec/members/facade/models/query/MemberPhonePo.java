/*
 * Serializable query holding a list of phone numbers and a brand id.
 */
package com.quatatec.members.facade.models.query;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MemberPhonePo implements Serializable {
    /**
     * A fixed version id keeps serialized forms compatible across recompiles.
     */
    private static final long serialVersionUID = 944221788833446557L;
    private List<String> phoneList;
    private Long brandId;
}
