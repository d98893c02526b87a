/*
 * Serializable region row bound by @Table to t_sys_region, whose @Transient children list of the
 * same type lets regions be nested into a tree.
 */
package com.quatatec.members.facade.models;

import lombok.Data;
import java.io.Serializable;
import java.util.LinkedList;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Table(name = "t_sys_region")
@Data
public class RegionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @Transient
    private LinkedList<RegionModel> children;
    @Id
    private Integer code;
    /**
     * The column name is given explicitly with the same camel-case spelling as the field, as it is
     * for parentCode below.
     */
    @Column(name = "fullName")
    private String fullName;
    private String name;
    @Column(name = "parentCode")
    private Integer parentCode;
    private Integer type;
}
