/*
 * Serves the region hierarchy in three ways: a tree parsed from a bundled JSON resource and cached
 * in the service, a province → city → county tree built in memory from three mapper queries, and a
 * tree built recursively with one mapper query per node. The two tree builders each put a
 * placeholder "全部" node with code 999999 at the head of a parent's child list. The JSON path is
 * the only one that keeps state between calls. The other paths query the mapper again on every
 * call.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.models.RegionModel;
import com.quatatec.members.facade.service.inner.RegionService;
import com.quatatec.members.service.mappers.RegionMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

@Service
public class RegionServiceImpl implements RegionService {
    private static final Logger log = LoggerFactory.getLogger(RegionServiceImpl.class);

    @Autowired
    private RegionMapper regionMapper;

    /**
     * Raw JSON text of the region tree, filled on the first successful load and reused by every
     * later call to queryRegionTreeJson.
     */
    private String regionTree;

    @Override
    public ResponseData<List<RegionModel>> queryRegionTreeJson() {
        log.info("enter queryRegionTreeJson method!");
        ResponseData<List<RegionModel>> responseData = new ResponseData<>();
        try {
            // Loads the resource only while the cache is empty, so after one successful read the
            // classpath resource and the temp file are not touched again.
            if(StringUtils.isEmpty(regionTree)){
                ClassPathResource resource = new ClassPathResource("RegionTree.json");
                // The temp file name is the current time in milliseconds plus ".json", placed in
                // the JVM temp directory.
                String tempPath = System.getProperty("java.io.tmpdir")+File.separator+System.currentTimeMillis()+".json";
                File f = new File(tempPath);
                log.info("区域树结构json临时存储路径"+tempPath);
                try {
                    try (InputStream in = resource.getInputStream(); FileOutputStream out = new FileOutputStream(f)) {
                        IOUtils.copy(in, out);
                    }
                    // The copied bytes are decoded as GBK, so the bundled resource must be stored
                    // in that encoding.
                    regionTree = FileUtils.readFileToString(f,"GBK");
                } finally {
                    // The finally block deletes the temp file whether the copy and read succeed or
                    // fail.
                    FileUtils.deleteQuietly(f);
                }
            }
        }catch (IOException e){
            // On a read failure the response gets the FAILED code, and the cache stays empty so
            // the next call tries to load again.
            log.info("查询区域tree解析json出错!");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("查询区域tree解析json出错!");
            e.printStackTrace();
        }
        // Runs even after a failure, parsing whatever regionTree holds at that point.
        responseData.setData(JacksonUtil.json2List(regionTree,RegionModel.class));
        return responseData;
    }

    public ResponseData<List<RegionModel>> queryRegionTreeJson2() {
        log.info("enter memberSys queryRegionTree method !");
        ResponseData<List<RegionModel>> responseData = new ResponseData();
        // Types 1, 2 and 3 are fetched as three flat lists: provinces, cities and counties.
        List<RegionModel> provenceList = regionMapper.queryRegionByType((byte)1);
        List<RegionModel> cityList = regionMapper.queryRegionByType((byte)2);
        List<RegionModel> countyList = regionMapper.queryRegionByType((byte)3);
        // Counties are attached to cities first, so each city already holds its counties when it
        // is linked under a province in the next step.
        buildRegionTree(countyList,cityList);
        buildRegionTree(cityList,provenceList);
        responseData.setData(provenceList);
        return responseData;
    }

    public ResponseData<List<RegionModel>> queryRegionList(Integer code) {
        log.info("enter memberSys addMemberSys method !");
        ResponseData<List<RegionModel>> responseData = new ResponseData<>();
        List<RegionModel> regionList = regionMapper.queryProvidenceCityDistrict(code);
        responseData.setData(regionList);
        return responseData;
    }

    /**
     * Attaches each child to every parent whose code equals the child's parentCode. This compares
     * every pair, so it takes children × parents comparisons. A parent with no matching child
     * keeps a null children list.
     */
    private void buildRegionTree(List<RegionModel> regionList,List<RegionModel> parentRegionList){
        // One placeholder object is created per call and shared by every parent list built in that
        // call.
        RegionModel allRegion = new RegionModel();
        allRegion.setChildren(null);
        allRegion.setName("全部");
        allRegion.setFullName("全部");
        allRegion.setCode(999999);
        regionList.forEach(regionModel -> {
            parentRegionList.forEach(parentRegion -> {
                if(Objects.equals(regionModel.getParentCode(),parentRegion.getCode()) ){
                    // The first match for a parent creates its list with the placeholder at the
                    // head, so children follow it in the order they appear in regionList.
                    if(parentRegion.getChildren() == null){
                        LinkedList<RegionModel> regionModels = new LinkedList<>();
                        regionModels.addFirst(allRegion);
                        parentRegion.setChildren(regionModels);
                    }
                    parentRegion.getChildren().add(regionModel);
                }
            });

        });
    }

    public List<RegionModel> queryRegionTree(Integer code) {
        log.info("enter memberSys queryRegionTree method !");
        ResponseData<List<RegionModel>> responseData = new ResponseData();
        // The starting level is whatever the mapper returns for the given code. buildRegionTree
        // then fills in every level below it.
        List<RegionModel> regionModels = regionMapper.queryProvidenceCityDistrict(code);
        regionModels = buildRegionTree(regionModels);
        return regionModels;
    }

    /**
     * Walks the list depth first. Each node costs one mapper query for its children, so the number
     * of queries grows with the size of the tree.
     */
    private List<RegionModel> buildRegionTree(List<RegionModel> regionModels){
        RegionModel regionModel = new RegionModel();
        regionModel.setChildren(null);
        regionModel.setName("全部");
        regionModel.setFullName("全部");
        regionModel.setCode(999999);
        for (RegionModel model : regionModels) {
            LinkedList<RegionModel> list = regionMapper.queryProvidenceCityDistrict(model.getCode());
            // Only nodes with a non-null type of 1 or 2 get the placeholder and are descended
            // into. Type 3 or a null type keeps its fetched children, but the method does not
            // recurse into them.
            if (model.getType()!=null&&model.getType() <= 2) {
                list.addFirst(regionModel);
            }
            model.setChildren(list);
            if (model.getType()!=null&&model.getType() <= 2) {
                // Each level of recursion creates its own placeholder, which is then also visited
                // by this loop.
                buildRegionTree(list);
            }
        }
        return regionModels;
    }
}
