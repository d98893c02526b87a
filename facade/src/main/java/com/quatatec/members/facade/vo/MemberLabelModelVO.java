/*
 * Adds a list of label names to the member label model, with Lombok-generated accessors.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberLabelModel;
import lombok.Data;

import java.util.List;

@Data
public class MemberLabelModelVO extends MemberLabelModel {
    private List<String> labelNameList;
}
