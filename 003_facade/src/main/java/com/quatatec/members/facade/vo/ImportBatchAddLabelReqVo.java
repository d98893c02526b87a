package com.quatatec.members.facade.vo;

import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ImportBatchAddLabelReqVo  {

    private String url;

    @NotEmpty
    private Integer type;
    //标签id
    @NotEmpty
    private Long  labelId;
    //标签名称
    @NotEmpty
    private String labelName;

}
