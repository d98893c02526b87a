/*
 * Batch phone request carrying a url, its urlType string and one mobile number.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

@Data
public class SearchPhoneBatchRequest {

    private String url;

    private String urlType;

    private String mobile;
}
