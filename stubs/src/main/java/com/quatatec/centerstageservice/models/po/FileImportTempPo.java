// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.FileImportTempPo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class FileImportTempPo {
}
