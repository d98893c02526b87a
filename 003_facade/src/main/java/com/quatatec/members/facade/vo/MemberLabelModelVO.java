package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberLabelModel;
import lombok.Data;

@Data
public class MemberLabelModelVO extends MemberLabelModel {
    private String[] labelNameList;
}
