// Stand-in for the basic service's serial-number Feign client (com.quatatec.basic.feign);
// served in process by SerialNumberServiceStandIn.
package com.quatatec.basic.feign.feign;

import com.quatatec.utils.responseinfo.ResponseData;

public interface SerialNumberServiceFeign {

    /** A new unique id. */
    ResponseData<Long> generateId();

    /** The next value (1, 2, 3 …) of the counter named type. */
    ResponseData<Long> generateIncrId(String type);
}
