// Stand-in for the connectorservice's common answer com.quatatec.connectorservice.entity.Result (code 0 = success).
package com.quatatec.connectorservice.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Result<T> {

    private Integer code;
    private String message;
    private T data;

    public T getTData() {
        return data;
    }
}
