// In-process stand-in for the customized IntegralResetServiceFeign (nothing of it is called).
package com.quatatec.customized.facade.interfaces;

import org.springframework.stereotype.Component;

@Component
public class IntegralResetServiceFeignStandIn implements IntegralResetServiceFeign {
}
