/*
 * Pairs an image id with its image URL, both as text.
 */
package com.quatatec.members.facade.vo.alipay.electcard;

import lombok.Data;

@Data
public class AlipayFileVo {

    private String imageId;

    private String imageUrl;
}
