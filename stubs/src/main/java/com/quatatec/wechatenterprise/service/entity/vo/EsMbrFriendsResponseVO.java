// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsResponseVO.
package com.quatatec.wechatenterprise.service.entity.vo;

import com.quatatec.wechatenterprise.service.entity.po.EsMbrFriendsPO;
import lombok.Data;

@Data
public class EsMbrFriendsResponseVO extends EsMbrFriendsPO {

}
