/*
 * Request to import relations from a file located by URL; validation rejects a null, empty or
 * whitespace-only URL.
 */
package com.quatatec.members.facade.es.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class MbrTiktokGoodRelationImportExcelReqVo {
    @ApiModelProperty(value = "导入文件url", required = true)
    @NotBlank(message = "导入文件url不能为空")
    private String importUrl;
    private Long sysCompanyId;
    private Long brandId;
}
