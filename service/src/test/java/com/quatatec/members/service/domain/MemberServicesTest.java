/*
 * Calls member-related domain services on the Spring context directly. The tests open a card and
 * find the member by encrypted phone, keep one value per extended attribute, and hide a
 * deregistered member; they link a benefit to a level and list it by that level; they give a label
 * once only; they delete every level of a benefit by its code; and they refuse a label rename that
 * would take another label's name. Each test makes its codes unique with a base-36 nanoTime
 * suffix.
 */
package com.quatatec.members.service.domain;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.quatatec.members.domain.model.dto.request.MbrBenefitsAddRequestDTO;
import com.quatatec.members.domain.model.dto.request.MbrExtendMembersPropertyUpdateRequestDTO;
import com.quatatec.members.domain.model.dto.request.MbrMemberLabelChangeRequestDTO;
import com.quatatec.members.domain.model.dto.request.MbrOpenCardRequesDTO;
import com.quatatec.members.domain.model.entity.MbrMembersPO;
import com.quatatec.members.domain.service.IMbrBenefitsLevelService;
import com.quatatec.members.domain.service.IMbrBenefitsService;
import com.quatatec.members.domain.service.IMbrExtendMembersPropertyService;
import com.quatatec.members.domain.service.IMbrLabelDefService;
import com.quatatec.members.domain.service.IMbrMemberLabelService;
import com.quatatec.members.domain.service.IMbrMembersService;
import com.quatatec.members.feign.model.bo.MbrBenefitsLevelAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelDefUpdateRequestParam;
import com.quatatec.members.feign.model.vo.MbrBenefitsDetailAppletVO;
import com.quatatec.members.feign.model.vo.MbrMemberLabelVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * 会员与扩展属性, 权益, 标签: 经 domain 服务写入 MariaDB 后按服务的查询与规则读回.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MemberServicesTest {

    @Autowired
    private IMbrMembersService mbrMembersService;

    @Autowired
    private IMbrExtendMembersPropertyService mbrExtendMembersPropertyService;

    @Autowired
    private IMbrBenefitsService mbrBenefitsService;

    @Autowired
    private IMbrBenefitsLevelService mbrBenefitsLevelService;

    @Autowired
    private IMbrLabelDefService mbrLabelDefService;

    @Autowired
    private IMbrMemberLabelService mbrMemberLabelService;

    @Test
    void openedMemberKeepsOneValuePerAttributeAndIsHiddenOnceDeregistered() {
        String u = Long.toString(System.nanoTime(), 36);
        MbrOpenCardRequesDTO open = new MbrOpenCardRequesDTO();
        open.setName("张三");
        open.setPhoneEncrypt("ENC" + u);
        open.setPhoneMask("138****0000");
        open.setBirthday(LocalDateTime.of(1990, 3, 5, 0, 0));
        // openCard answers the new member code inside data.
        String code = mbrMembersService.openCard(open).getData().getMbrMembersCode();
        // The member is looked up by the encrypted phone, not the mask. A birthday of 1990-03-05
        // gives the month-day "0305".
        assertThat(mbrMembersService.getMemberByPhone("ENC" + u).getBirthdayMd()).isEqualTo("0305");

        mbrExtendMembersPropertyService.addOrUpdate(MbrExtendMembersPropertyUpdateRequestDTO.builder()
                .mbrExtendDefCode("ED" + u).mbrMembersCode(code).propertyValue("蓝色").build());
        // The same definition and member code are used a second time, so addOrUpdate has to
        // replace "蓝色" rather than add a row; the list then holds only "红色".
        mbrExtendMembersPropertyService.addOrUpdate(MbrExtendMembersPropertyUpdateRequestDTO.builder()
                .mbrExtendDefCode("ED" + u).mbrMembersCode(code).propertyValue("红色").build());
        assertThat(mbrExtendMembersPropertyService.list(code)).singleElement()
                .satisfies(p -> assertThat(p.getPropertyValue()).isEqualTo("红色"));

        assertThat(mbrMembersService.deregister(code)).isTrue();
        // After deregister, detail answers null for the code.
        assertThat(mbrMembersService.detail(code)).isNull();
    }

    @Test
    void benefitConfiguredForALevelIsListedForThatLevel() {
        String u = Long.toString(System.nanoTime(), 36);
        MbrBenefitsAddRequestDTO benefit = new MbrBenefitsAddRequestDTO();
        benefit.setName("生日礼" + u);
        // add answers the new benefit code inside data, which links the level below.
        String benefitCode = mbrBenefitsService.add(benefit).getData();
        MbrBenefitsLevelAddRequestParam level = new MbrBenefitsLevelAddRequestParam();
        level.setMbrBenefitsCode(benefitCode);
        // "LV" + u is never created as a level definition; the link only records the code.
        level.setMbrLevelDefCode("LV" + u);
        level.setLevelName("金卡");
        level.setIntegral(200);
        mbrBenefitsLevelService.add(level);

        List<MbrBenefitsDetailAppletVO> list = mbrBenefitsService.listByLevel("LV" + u);

        assertThat(list).singleElement().satisfies(vo -> {
            assertThat(vo.getName()).isEqualTo("生日礼" + u);
            assertThat(vo.getIntegral()).isEqualTo(200);
            // With one linked level, this field holds exactly that code.
            assertThat(vo.getMbrLevelDefCodeList()).isEqualTo("LV" + u);
        });
    }

    @Test
    void labelIsGivenToAMemberOnceAndListedByName() {
        String u = Long.toString(System.nanoTime(), 36);
        MbrLabelDefAddRequestParam def = new MbrLabelDefAddRequestParam();
        def.setLabelName("高净值" + u);
        mbrLabelDefService.add(def);
        MbrLabelDefListRequestParam query = new MbrLabelDefListRequestParam();
        query.setLabelName("高净值" + u);
        // add does not answer the code here, so the label is found by listing its unique name.
        String labelCode = mbrLabelDefService.list(query).getRecords().get(0).getMbrLabelDefCode();
        MbrMemberLabelChangeRequestDTO change = new MbrMemberLabelChangeRequestDTO();
        change.setMbrMembersCode("M" + u);
        change.setMbrLabelDefCode(labelCode);

        ResponseData<Boolean> first = mbrMemberLabelService.add(change);
        // The same member and label a second time answers false, and list still shows the label
        // just once.
        ResponseData<Boolean> again = mbrMemberLabelService.add(change);

        assertThat(first.getData()).isTrue();
        assertThat(again.getData()).isFalse();
        assertThat(mbrMemberLabelService.list("M" + u)).extracting(MbrMemberLabelVO::getLabelName)
                .containsExactly("高净值" + u);
    }

    @Test
    void deletingByBenefitCodeRemovesEveryLevelOfTheBenefit() {
        String u = Long.toString(System.nanoTime(), 36);
        // Two levels are linked to benefit code "B" + u; the benefit itself is never created
        // through mbrBenefitsService.
        for (String levelCode : List.of("LA" + u, "LB" + u)) {
            MbrBenefitsLevelAddRequestParam level = new MbrBenefitsLevelAddRequestParam();
            level.setMbrBenefitsCode("B" + u);
            level.setMbrLevelDefCode(levelCode);
            mbrBenefitsLevelService.add(level);
        }

        assertThat(mbrBenefitsLevelService.deleteByMbrBenefitsCode("B" + u).getData()).isTrue();
        // After the delete, no level is left under the code.
        assertThat(mbrBenefitsLevelService.list("B" + u)).isEmpty();
    }

    @Test
    void labelIsNotRenamedToTheNameOfALabelOfAnotherType() {
        String u = Long.toString(System.nanoTime(), 36);
        for (String name : List.of("甲" + u, "乙" + u)) {
            MbrLabelDefAddRequestParam def = new MbrLabelDefAddRequestParam();
            // Each label gets its own type, "T甲…" or "T乙…", so the two names sit under different
            // types.
            def.setMbrLabelTypeDefCode("T" + name);
            def.setLabelName(name);
            mbrLabelDefService.add(def);
        }
        MbrLabelDefListRequestParam query = new MbrLabelDefListRequestParam();
        query.setLabelName("乙" + u);
        MbrLabelDefUpdateRequestParam rename = new MbrLabelDefUpdateRequestParam();
        rename.setMbrLabelTypeDefCode("T乙" + u);
        rename.setMbrLabelDefCode(mbrLabelDefService.list(query).getRecords().get(0).getMbrLabelDefCode());
        // Renaming the 乙 label, which keeps its own type, to the 甲 label's name must fail.
        rename.setLabelName("甲" + u);

        assertThat(mbrLabelDefService.update(rename).getCode()).isEqualTo(SysResponseEnum.FAILED.getCode());
        // Listing by the old name still finds the one label, so the rename was not applied.
        assertThat(mbrLabelDefService.list(query).getRecords()).hasSize(1);
    }
}
