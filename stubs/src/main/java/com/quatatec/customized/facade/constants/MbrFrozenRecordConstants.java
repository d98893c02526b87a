// Stand-in for the customized service constants com.quatatec.customized.facade.constants.MbrFrozenRecordConstants.
package com.quatatec.customized.facade.constants;

public class MbrFrozenRecordConstants {
    /** status: thawed (usable) / frozen */
    public static final Integer STATUS_Y = 1;
    public static final Integer STATUS_N = 0;
    /** whitelist flag: not on the whitelist */
    public static final Integer WHITELIST_N = 0;
}
