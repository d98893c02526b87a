// Stand-in for the maker's messagefacade service: message template types (the code is the type's name,
// as the SMS template lookups name them).
package com.quatatec.messagefacade.enums;

public enum MsgTemplateType {
    CHU_ZHI_GEN_WXTEMPLATE_MESSAGE,
    BEI_OU_GEN_WXTEMPLATE_MESSAGE;

    public String getCode() {
        return name();
    }
}
