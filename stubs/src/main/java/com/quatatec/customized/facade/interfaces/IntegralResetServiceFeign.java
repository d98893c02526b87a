// Stand-in for the customized service remote interface com.quatatec.customized.facade.interfaces.IntegralResetServiceFeign:
// injected by the members service but no method of it is called; served in process by IntegralResetServiceFeignStandIn.
package com.quatatec.customized.facade.interfaces;

public interface IntegralResetServiceFeign {
}
