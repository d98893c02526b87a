// Stand-in for the maker's messagebase service: EmailMessageVO.
package com.quatatec.messagebase.mq.body;

import lombok.Data;

@Data
public class EmailMessageVO {

    private String content;
    private String emailName;
    private String emailPassword;
    private String from;
    private String host;
    private String port;
    private String protocol;
    private String recipient;
    private String subject;
}
