/*
 * Builds member-group lists for analysis. Default groups are expanded so that each one with a
 * company id is paired with every brand id from 1 to 999, giving one entry per group and brand.
 * Custom groups come back from the mapper as they are. Both endpoints fill a ResponseData by
 * setting only its data.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.query.GroupAnalyzePo;
import com.quatatec.members.facade.service.api.GroupAnalyzeApiService;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class GroupAnalyzeApiServiceImpl implements GroupAnalyzeApiService {
    private static final Logger log = LoggerFactory.getLogger(GroupAnalyzeApiServiceImpl.class);
    @Autowired
    private MemberGroupMapper memberGroupMapper;

    /**
     * 查询所有的默认分组
     *
     * @return
     */
    @Override
    public ResponseData<List<GroupAnalyzePo>> queryAllDefaultGroup() {
        log.info("enter memberGroup queryAllDefaultGroup method !");
        ResponseData<List<GroupAnalyzePo>> responseData = new ResponseData<>();

        //查询所有默认分组
        List<MbrGroupModel> defaultGroups = memberGroupMapper.queryAllDefaultGroup();
        // The mapper's default groups are turned into analysis entries here instead of being
        // returned directly.
        List<GroupAnalyzePo> groups = assemblyAllDefaultGroup(defaultGroups);
        responseData.setData(groups);
        return responseData;
    }

    /**
     * 查询所有自定义分组
     * @return
     */
    @Override
    public ResponseData<List<GroupAnalyzePo>> queryAllCustomGroup() {
        log.info("enter memberGroup queryAllCustomGroup method !");
        ResponseData<List<GroupAnalyzePo>> responseData = new ResponseData<>();
        List<GroupAnalyzePo> groups = memberGroupMapper.queryAllCustomGroup();
        responseData.setData(groups);
        return responseData;
    }


    /**
     * An empty or null group list yields null, not an empty list. Groups without a sysCompanyId
     * are skipped. Each remaining group adds 999 entries, so two such groups give 1998.
     */
    private List<GroupAnalyzePo> assemblyAllDefaultGroup(List<MbrGroupModel> defaultGroups) {
        if (CollectionUtils.isEmpty(defaultGroups)) {
            return null;
        }
        List<GroupAnalyzePo> list = new ArrayList<>();
        defaultGroups.forEach(group -> {
            if (group.getSysCompanyId() == null) {
                return;
            }

            //品牌ID固定取1到999
            List<Long> brandIds = new ArrayList<>();
            // The loop bound is exclusive, so brand ids run 1 through 999. The list is rebuilt for
            // every group.
            for (int i = 1; i < 1000; i++) {
                brandIds.add(new Long(i));
            }

            if (CollectionUtils.isEmpty(brandIds)) {
                return;
            }
            brandIds.forEach(brandId -> {
                GroupAnalyzePo groupAnalyzePo = new GroupAnalyzePo();
                groupAnalyzePo.setMbrGroupDefId(group.getMbrGroupDefId());
                groupAnalyzePo.setSysCompanyId(group.getSysCompanyId());
                // Every entry repeats the group's definition id and company id, with only the
                // brand id varying.
                groupAnalyzePo.setBrandId(brandId);
                list.add(groupAnalyzePo);
            });
        });
        return list;
    }
}
