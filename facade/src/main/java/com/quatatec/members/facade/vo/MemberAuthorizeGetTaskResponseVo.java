/*
 * Response bean for one member authorization task, carrying its number, name, time window, creator
 * and status; Lombok @Data generates the accessors, equals and hashCode.
 */
package com.quatatec.members.facade.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * 返回实体类
 */
@Data
public class MemberAuthorizeGetTaskResponseVo implements Serializable{

    @NotNull
    private String mbrAuthorizeTaskNumber;

    private String mbrAuthorizeTaskName;

    /**
     * Jackson renders this and the other two dates as second-precision text instead of epoch
     * milliseconds.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date mbrAuthorizeTaskStartTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date mbrAuthorizeTaskEndTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDate;

    private String createUserName;

    private Integer status;


    private static final long serialVersionUID = 1L;


}
