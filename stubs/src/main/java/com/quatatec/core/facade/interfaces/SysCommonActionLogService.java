// Stand-in for the maker's core service: collects operation logs (the changed data as JSON, the action
// type and the table it touched).
package com.quatatec.core.facade.interfaces;

public interface SysCommonActionLogService {

    void collect(String data, Byte actionType, String tableName);
}
