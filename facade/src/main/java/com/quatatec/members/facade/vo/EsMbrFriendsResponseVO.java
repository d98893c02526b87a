/*
 * Response object for member-friend data that carries only the fields inherited from
 * EsMbrFriendsModel and prints itself as JSON.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.qywx.EsMbrFriendsModel;
import com.quatatec.wechatenterprise.service.common.JSONUtil;

public class EsMbrFriendsResponseVO extends EsMbrFriendsModel {
    @Override
    public String toString() {
        return JSONUtil.toJson(this);
    }

    public static EsMbrFriendsResponseVOBuilder builder() {
        return new EsMbrFriendsResponseVOBuilder();
    }

    public static class EsMbrFriendsResponseVOBuilder {

        EsMbrFriendsResponseVOBuilder() {
        }

        /**
         * The builder has no setters, so each build yields a default instance whose fields are
         * filled through the inherited setters.
         */
        public EsMbrFriendsResponseVO build() {
            return new EsMbrFriendsResponseVO();
        }

        public String toString() {
            return "EsMbrFriendsResponseVO.EsMbrFriendsResponseVOBuilder()";
        }
    }
}
