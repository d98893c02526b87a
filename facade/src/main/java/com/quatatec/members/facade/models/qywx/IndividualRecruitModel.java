/*
 * Holds four Integer tallies; total is a stored field, not computed from the other three.
 */
package com.quatatec.members.facade.models.qywx;

import lombok.Data;

@Data
public class IndividualRecruitModel {

    private Integer followers;

    private Integer members;

    private Integer friends;

    private Integer total;
}
