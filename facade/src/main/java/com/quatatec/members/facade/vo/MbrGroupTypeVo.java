/*
 * Bundles a member group type with the groups under it, so one object carries a type and its
 * children.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MbrGroupTypeModel;

import lombok.Data;

import java.util.List;

@Data
public class MbrGroupTypeVo extends MbrGroupTypeModel {
    private List<MbrGroupModel> mbrGroupModels;//该分组类型下的分组
}
