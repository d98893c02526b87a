// Stand-in for the thirddock enum com.quatatec.thirddock.enums.yw.NXWXChannelTypeEnum:
// the WeChat channel (official account / mini program) as the NX platform numbers it.
package com.quatatec.thirddock.enums.yw;

public enum NXWXChannelTypeEnum {
    PUBLIC(0, 1), PROGRAM(1, 2);

    private final Integer miniProgram;
    private final Integer nxWXChannel;

    NXWXChannelTypeEnum(Integer miniProgram, Integer nxWXChannel) {
        this.miniProgram = miniProgram;
        this.nxWXChannel = nxWXChannel;
    }

    public Integer getNxWXChannel() {
        return nxWXChannel;
    }

    /** The NX channel of a member's WeChat channel (miniProgram flag), null when unknown. */
    public static Integer getNXChannelId(Integer miniProgram) {
        for (NXWXChannelTypeEnum e : values()) {
            if (e.miniProgram.equals(miniProgram)) {
                return e.nxWXChannel;
            }
        }
        return null;
    }
}
