/*
 * Two sort directions, descending and ascending, with no data attached.
 */
package com.quatatec.members.facade.enums;

public enum DirectionEnum {
    DESC, ASC
}
