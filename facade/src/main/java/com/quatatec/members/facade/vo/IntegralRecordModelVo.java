/*
 * Adds an array of business ids and a list of service store codes to the inherited points-record
 * model fields.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.IntegralRecordModel;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class IntegralRecordModelVo extends IntegralRecordModel implements Serializable {

    private Long[] businessIds;

    private List<String> serviceStoreCodes;

}
