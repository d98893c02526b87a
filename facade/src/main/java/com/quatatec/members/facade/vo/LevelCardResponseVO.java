/*
 * Holds a member level id and name; outside the package only the builder creates instances,
 * because the all-args constructor is package-private and the no-args one private.
 */
package com.quatatec.members.facade.vo;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor(access=AccessLevel.PACKAGE)
@NoArgsConstructor(access=AccessLevel.PRIVATE)
@Builder
public class LevelCardResponseVO {

    private Long mbrLevelId;

    private String name;

}
