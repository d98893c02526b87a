// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.po.WxqyShareGoodsOrderPO.
package com.quatatec.wechatenterprise.service.entity.po;

import lombok.Data;

@Data
public class WxqyShareGoodsOrderPO {
}
