// Stand-in for the basic service's merchant view (com.quatatec.basic.feign); the members code only carries it as a field type.
package com.quatatec.basic.feign.model.vo;

import lombok.Data;

@Data
public class TBasicMerchantVo {
}
