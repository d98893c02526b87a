/*
 * Request object holding a url, a type and a label id and name, with Lombok generating accessors,
 * a builder and both constructors.
 */
package com.quatatec.members.facade.vo;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ImportBatchAddLabelReqVo  {

    /**
     * Unlike the other fields, url has no validation constraint, so it may be null.
     */
    private String url;

    @NotNull
    private Integer type;
    //标签id
    @NotNull
    private Long  labelId;
    //标签名称
    @NotEmpty
    private String labelName;

}
