/*
 * Request recording a member's source code for a card opening or binding, scoped by company and
 * brand; Lombok generates accessors and constructors, and the @NotNull fields fail bean validation
 * when null.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

import javax.validation.constraints.NotNull;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ChannelSourceRecordRequest {

    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long sysBrandId;
    @NotNull
    private String memberCode;
    @NotNull
    private String sourceCode;
    @ApiModelProperty(value = "记录类型：0，开卡；1，绑卡；", name = "recordType")
    private Integer recordType;
    @ApiModelProperty(value = "记录时间", name = "recordDate")
    private Date recordDate;
}
