/*
 * Describes one channel and its sources as a code and name plus a nested list of source code/name
 * pairs, built by constructor or Lombok builder.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MbrChannelAndSourceConfig {

    @ApiModelProperty("渠道code")
    private String channelCode;

    @ApiModelProperty("渠道名")
    private String channelName;

    /**
     * Left null when the builder or no-args constructor does not set it.
     */
    private List<MbrChannelAndSourceConfigSub> courceList;

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class MbrChannelAndSourceConfigSub {
        @ApiModelProperty("来源code")
        private String sourceCode;

        @ApiModelProperty("来源名")
        private String sourceName;
    }


}
