/*
 * Batch email request carrying a url, an Integer type and one email address.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

@Data
public class SearchEmailBatchRequest {

    private String url;

    private Integer type;

    private String email;
}
