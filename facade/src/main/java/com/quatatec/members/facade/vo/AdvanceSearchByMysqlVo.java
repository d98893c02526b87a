/*
 * Carries the criteria for an advanced member search. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString for every field.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.es.vo.SearchAreaRequest;
import com.quatatec.members.facade.es.vo.SearchRangRequest;
import lombok.Data;

import java.util.List;

@Data
public class AdvanceSearchByMysqlVo {

    private List<String> cardNoList;
    private List<String> phoneList;
    private List<String> emailList;
    /*
        1		有有效邮箱
        0		无效邮箱
     */
    private Integer emailStatus;
    private Integer gender;
    /**
     * Age, birthday, points and card-opening time each take a list of SearchRangRequest ranges
     * rather than a single bound, and area takes a list of SearchAreaRequest values.
     */
    private List<SearchRangRequest> age;
    private List<SearchRangRequest> birthdayMD;
    private List<Long> levelIdList;
    private List<SearchAreaRequest> area;
    private List<SearchRangRequest> integral;
    private List<SearchRangRequest> openCardTimeList;
    private List<Long> serviceGuideIdList;
    private List<Long> serviceStoreIdList;



}
