// Stand-in for the centerstageservice enum com.quatatec.centerstageservice.consts.BatchTypeEnum: the batch task types.
package com.quatatec.centerstageservice.consts;

public enum BatchTypeEnum {
    BATCH_ADD_LABEL(1), BATCH_HANDLE_LABEL(2), BATCH_IMPORT_LABEL(3), BATCH_INTEGRAL(4), BATCH_LEVEL(5),
    BATCH_STORE_AND_GUIDE(6), BATCH_FREEZE(7);

    private final Integer type;

    BatchTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
