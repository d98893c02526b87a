/*
 * Immutable Spring application event that carries a member's brand id, company id, phone, unionId
 * and openId, together with the connector interface to push through. Lombok generates getters for
 * every field.
 */
package com.quatatec.members.service.event;

import com.alibaba.fastjson.annotation.JSONField;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import lombok.Getter;
import org.springframework.context.ApplicationEvent;

/**
 * 绑卡后推送连接器的事件: 绑卡会员的品牌、集团、手机号、unionId、openId, 以及推送所用的连接器接口.
 * 监听方会把事件整体写进日志(fastjson), 所以事件源和连接器接口不参与序列化.
 */
@Getter
public class BindCardToConnectorEvent extends ApplicationEvent {

    private final Long sysBrandId;
    private final Long sysCompanyId;
    private final String phone;
    private final String unionId;
    private final String openId;
    /**
     * Marked transient and excluded from fastjson, so the interface object is neither
     * Java-serialized nor written into logged JSON.
     */
    @JSONField(serialize = false)
    private final transient ConnectorInterfaceTransform connectorInterfaceTransform;

    /**
     * source is the publishing object; ApplicationEvent's constructor rejects a null source with
     * IllegalArgumentException.
     */
    public BindCardToConnectorEvent(Object source, Long sysBrandId, Long sysCompanyId, String phone, String unionId,
                                    String openId, ConnectorInterfaceTransform connectorInterfaceTransform) {
        super(source);
        this.sysBrandId = sysBrandId;
        this.sysCompanyId = sysCompanyId;
        this.phone = phone;
        this.unionId = unionId;
        this.openId = openId;
        this.connectorInterfaceTransform = connectorInterfaceTransform;
    }

    @Override
    @JSONField(serialize = false)
    public Object getSource() {
        return super.getSource();
    }
}
