// Stand-in for the maker's messagefacade service: a mini-program subscribe message carrying its message fields.
package com.quatatec.messagefacade.models.vo;

import lombok.Data;

@Data
public class SubscribeMessageVO<T> {

    private T messageInfo;
}
