/*
 * Carries the filters, paging and export choice for querying member level-change records. Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class DownTotalRecordVO {

    private Date startTime;
    private Date endTime;
    /**
     * These are primitive ints, so an unset page number or page size reads as 0, not null.
     */
    private int pageNumber;
    private int pageSize;
    /*
     * 降级-升级-异常
     * */
    private Integer opsType;
    /**
     * 系统公司ID
     */
    private Long sysCompanyId;
    /**
     * 品牌ID
     */
    private Long brandId;
    /**
     * 会员姓名
     */
    private String name;
    /*
     * 校验结果:未校验-成功-失败
     * */
    private Integer resultFlag;
    /*
     * 原等级
     * */
    private Long originLevelId;
    /*
     * 最终等级
     * */
    private Long currentLevelId;
    /*
     * 校验时间
     * */
    private Date checkTime;
    /*
     * 会员校验等級Id
     * */
    private Long mbrCheckGradeRecord;
    private List<Long> mbrLevelTraceId;
    /**
     * 是否导出全部
     */
    private Boolean all;


}
