// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsUpdateVO.
package com.quatatec.wechatenterprise.service.entity.vo;

import java.util.Map;
import lombok.Data;

@Data
public class EsMbrFriendsUpdateVO {

    private EsMbrFriendsVO queryVO;
    private EsMbrFriendsVO recordVO;
    private Map<String, Object> fieldmap;
}
