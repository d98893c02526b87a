// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.ShareGoodsAchieveResponseVO.
package com.quatatec.wechatenterprise.service.entity.vo;

import lombok.Data;

@Data
public class ShareGoodsAchieveResponseVO {
}
