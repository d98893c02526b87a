package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.QueryCustomizeLabelListRequestVO;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.MbrLabelDefPOMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

/**
 * This service lists labels and exports custom and official labels asynchronously as zipped
 * spreadsheets tracked by file tasks. It also writes a tag id back to a label.
 */
@Service
public class MemberLabelServiceImpl implements MemberLabelService {
    private final static Logger log = LoggerFactory.getLogger(MemberLabelServiceImpl.class);

    @Autowired
    private MemberLabelMapper memberLabelMapper;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private MbrLabelDefPOMapper mbrLabelDefPoMapper;


    /**
     * 查詢自定義標籤列表
     *
     * @param pageVo
     * @param requestVO
     * @return
     */
    @Override
    public ResponseData<PageInfo<MbrLabelDefPO>> queryCustomizeLabelList(PageVo pageVo, QueryCustomizeLabelListRequestVO requestVO) {
        Long brandId = requestVO.getBrandId(); // 品牌
        String labelName = requestVO.getLabelName(); // 標籤名稱
        Integer countStart = requestVO.getCountStart(); //使用量開始
        Integer countEnd = requestVO.getCountEnd(); //使用量結束
        String createUserName = requestVO.getCreateUserName(); //創建人
        String labelType = requestVO.getLabelType(); //標籤類型
        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        // This is a raw SQL fragment that sorts by the count column, highest usage first.
        example.setOrderByClause(" count desc");
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(brandId);
        if (StringUtils.isNotBlank(labelName)) {
            // The name is wrapped in % for a contains match. A % or _ typed by the user also acts
            // as a wildcard.
            criteria.andLabelNameLike("%" + labelName + "%");
        }
        // Both usage bounds are inclusive. If the start exceeds the end, no rows match.
        if (countStart != null) {
            criteria.andCountGreaterThanOrEqualTo(countStart);
        }
        if (countEnd != null) {
            criteria.andCountLessThanOrEqualTo(countEnd);
        }
        if (StringUtils.isNotBlank(createUserName)) {
            criteria.andCreateUserNameLike("%" + createUserName + "%");
        }
        if (StringUtils.isNotBlank(labelType)) {
            criteria.andLabelTypeEqualTo(labelType);
        }
        // This must stay directly before selectByExample. PageHelper applies the paging to the
        // next mapper query on the current thread only.
        PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize());
        List<MbrLabelDefPO> list = mbrLabelDefPoMapper.selectByExample(example);
        ResponseData<PageInfo<MbrLabelDefPO>> responseData = new ResponseData<>();
        responseData.setData(new PageInfo<MbrLabelDefPO>(list));
        return responseData;
    }

    /**
     * 导出自定义标签
     *
     * @param requestVO
     * @param optional
     * @return
     */
    @Override
    public ResponseData<String> exportCustomizeLabelList(QueryCustomizeLabelListRequestVO requestVO, Optional<SysAccountPO> optional) {
        Long brandId = requestVO.getBrandId(); // 品牌
        String labelName = requestVO.getLabelName(); // 標籤名稱
        Integer countStart = requestVO.getCountStart(); //使用量開始
        Integer countEnd = requestVO.getCountEnd(); //使用量結束
        String createUserName = requestVO.getCreateUserName(); //創建人
        String labelType = requestVO.getLabelType(); //標籤類型
        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        example.setOrderByClause(" count desc");
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(brandId);
        // Unlike the list query, the export also filters on the company id from the request.
        criteria.andSysCompanyIdEqualTo(requestVO.getCompanyId());
        if (StringUtils.isNotBlank(labelName)) {
            criteria.andLabelNameLike("%" + labelName + "%");
        }
        if (countStart != null) {
            criteria.andCountGreaterThanOrEqualTo(countStart);
        }
        if (countEnd != null) {
            criteria.andCountLessThanOrEqualTo(countEnd);
        }
        if (StringUtils.isNotBlank(createUserName)) {
            criteria.andCreateUserNameLike("%" + createUserName + "%");
        }
        if (StringUtils.isNotBlank(labelType)) {
            criteria.andLabelTypeEqualTo(labelType);
        }


        // PageHelper pages only the next query on this thread. With page 1 and size 1, it fetches
        // at most one row, while PageInfo still gets the full match count in getTotal(). That
        // total sizes the streaming export and the task description.
        PageHelper.startPage(1, 1);
        List<MbrLabelDefPO> list = mbrLabelDefPoMapper.selectByExample(example);
        PageInfo<MbrLabelDefPO> page = new PageInfo<>(list);
        // An empty result stops the export before any file task is created.
        if (page == null || page.getTotal() == 0) {
            return ResponseUtil.getFailedData("导出数据为零");
        }
        ResponseData dataCount = ExportExcelUtil.judgeCount((int) list.size());
        if (dataCount.getCode() > 0) {
            return dataCount;
        }

        FileTaskPo fileTaskPo = new FileTaskPo();
        // The random UUID hash is turned into text, its minus sign is removed, and the text is
        // parsed back. The task id is therefore the hash's magnitude and fits in an int. For
        // example, a hash of -1734 gives task id 1734.
        Long taskId = Long.valueOf(Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", "")));
        // Without an account, the brand, company, creator and creation date of the task stay
        // unset.
        if (optional.isPresent()) {
            SysAccountPO sysAccountPo = optional.get();
            fileTaskPo.setCreateDate(new Date());
            fileTaskPo.setSysBrandId(sysAccountPo.getBrandId());
            fileTaskPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            fileTaskPo.setCreateDate(new Date());
            fileTaskPo.setCreateUserId(sysAccountPo.getSysAccountId());
            fileTaskPo.setCreateUserName(sysAccountPo.getName());
        }

        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("自定义标签数据导出");
        fileTaskPo.setTaskTypeCode(page.getTotal() + "条");
        fileTaskPo.setFileType("EXPORT");
        fileTaskPo.setFileStatus(0L);
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        // If registering the file task fails, no export threads are started and the failure is
        // returned as is.
        if (SysResponseEnum.SUCCESS.getCode() != response.getCode()) {
            return response;
        }

        // findMethod returns null unless the mapper declares selectByExampleLimitTo with exactly
        // these parameter types: the example, then two Longs.
        final Method method = ReflectionUtils.findMethod(MbrLabelDefPOMapper.class,
                "selectByExampleLimitTo", MbrLabelDefPOExample.class, Long.class, Long.class);
        StreamingExportExcelUtil<MbrLabelDefPO> test = new StreamingExportExcelUtil<>(page.getTotal());
        // The reader reports progress under this task id. The polling thread reads it through the
        // static getExportPercentageProcess(taskId), so both threads must use the same id.
        test.setExportProcessId(taskId);
        // Rows are read on a pooled thread, so the request returns as soon as the task is
        // registered. Failures inside the reader are only printed here, and the polling thread
        // sees them only through the progress value.
        CacheThreadFactory.cacheThread().execute(() -> {
            try {
                // SimpleDateFormat is not thread-safe. It is created inside the task so that only
                // this reader thread uses it.
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The first argument is a mapper bean name passed as a string. The export criteria
                // are reused for each read.
                test.read("mbrLabelDefPOMapper", method, (model, row) -> {
                            // Row 0 holds only the column headers, and the model passed with it is
                            // not written.
                            if (row.getRowNum() == 0) {
                                row.createCell(0).setCellValue("标签名称");
                                row.createCell(1).setCellValue("使用量");
                                row.createCell(2).setCellValue("创建人");
                                row.createCell(3).setCellValue("创建时间");
                            } else {
                                row.createCell(0).setCellValue(
                                        (String) ObjectUtils.defaultIfNull(model.getLabelName(), ""));
                                row.createCell(1).setCellValue(
                                        model.getCount() != null ? model.getCount().intValue() : 0);
                                row.createCell(2).setCellValue(
                                        (String) ObjectUtils.defaultIfNull(model.getCreateUserName(), ""));
                                // When the creation date is null, the time cell is not created and
                                // stays empty.
                                if (model.getCreateDate() != null) {
                                    row.createCell(3).setCellValue(
                                            (String) ObjectUtils.defaultIfNull(sd.format(model.getCreateDate()), ""));
                                }
                            }
                        },
                        example);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // This polls the reader and mirrors its state into the file task. The status is -1 on
        // failure, the progress percent while rows are read, 99 while zipping and uploading, and
        // 100 with the upload address once done.
        CacheThreadFactory.cacheThread().execute(() ->
        {
            ByteArrayOutputStream out = null;
            ByteArrayInputStream in = null;
            try {
                BigDecimal process = null;
                while (true) {
                    process = StreamingExportExcelUtil.getExportPercentageProcess(taskId);
                    // A negative progress value means the reader gave up. The task is marked -1
                    // and polling stops.
                    if (process.compareTo(new BigDecimal(0)) < 0) {
                        fileTaskPo.setFileStatus(-1L);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    }

                    // BigDecimal.compareTo ignores scale, so a progress of 1.00 also counts as
                    // complete.
                    if (process.compareTo(new BigDecimal(1)) == 0) {
                        fileTaskPo.setFileStatus(99L);
                        fileTaskServiceRpc.update(fileTaskPo);

                        //生成压缩文件,上传至七牛,并返回地址
                        out = new ByteArrayOutputStream();
                        test.exprotToZipOutputStream(
                                out,
                                FileNameUtil.getMemberCustomLabelFileName(),
                                FileNameUtil.getFileName("自定义标签导出", DateUtil.format(new Date(), "yyyyMMddHHmmss"), ".zip")
                        );
                        in = new ByteArrayInputStream(out.toByteArray());
                        String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("自定义标签导出", DateUtil.format(new Date(), "yyyyMMddHHmmss"), ".zip"));
                        fileTaskPo.setFileStatus(100L);
                        fileTaskPo.setFileUnl(qiniuUrl);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    }

                    //计算process
                    fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                    fileTaskServiceRpc.update(fileTaskPo);
                    // The task is polled once per second until it fails or completes.
                    Thread.sleep(1000);
                }

            } catch (Exception e) {
                // Any exception here marks the task -1. This includes an interrupted sleep, a zip
                // failure or an upload failure.
                fileTaskPo.setFileStatus(-1L);
                fileTaskServiceRpc.update(fileTaskPo);
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The caller receives the addFileTask response, not the file address. The address is
        // written to the file task later by the polling thread.
        return response;
    }

    /**
     * 导出官方标签
     *
     * @param memberLabelModel
     * @param currentUser
     * @return
     */
    @Override
    public ResponseData exportNewToExcel(MemberLabelModel memberLabelModel, SysAccountPO currentUser) {
        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(memberLabelModel.getBrandId());
        // Only rows of label type "0" that have a label group id are exported.
        criteria.andLabelTypeEqualTo("0");
        criteria.andSysCompanyIdEqualTo(currentUser.getSysCompanyId());
        criteria.andLabelGroupIdIsNotNull();
        PageHelper.startPage(1, 1);
        example.setOrderByClause(" count desc");
        List<MbrLabelDefPO> labelDefPoList = mbrLabelDefPoMapper.selectByExample(example);
        PageInfo<MbrLabelDefPO> page = new PageInfo<>(labelDefPoList);
        if (page == null || page.getTotal() == 0) {
            return ResponseUtil.getFailedData("根据条件,无可导出标签!");
        }
        ResponseData judgeCount = ExportExcelUtil.judgeCount(labelDefPoList.size());
        if (judgeCount.getCode() > 0) {
            return judgeCount;
        }

        FileTaskPo fileTaskPo = new FileTaskPo();
        Long taskId = Long.valueOf(Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", "")));
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setSysBrandId(currentUser.getBrandId());
        fileTaskPo.setSysCompanyId(currentUser.getSysCompanyId());
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setCreateUserId(currentUser.getSysAccountId());
        fileTaskPo.setCreateUserName(currentUser.getName());
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("官方标签数据导出");
        fileTaskPo.setTaskTypeCode(page.getTotal() + "条");
        fileTaskPo.setFileType("EXPORT");
        fileTaskPo.setFileStatus(0L);
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        if (SysResponseEnum.SUCCESS.getCode() != response.getCode()) {
            return response;
        }


        final Method method = ReflectionUtils.findMethod(MbrLabelDefPOMapper.class,
                "selectByExampleLimitTo", MbrLabelDefPOExample.class, Long.class, Long.class);
        StreamingExportExcelUtil<MbrLabelDefPO> test = new StreamingExportExcelUtil<>(page.getTotal());
        test.setExportProcessId(taskId);


        CacheThreadFactory.cacheThread().execute(() -> {
            try {
                test.read("mbrLabelDefPOMapper", method, (model, row) -> {
                            if (row.getRowNum() == 0) {
                                row.createCell(0).setCellValue("标签分组");
                                row.createCell(1).setCellValue("标签名称");
                                row.createCell(2).setCellValue("使用次数");
                            } else if (model.getLabelGroupId() != null) {
                                // The group name is looked up with one query per exported row.
                                String labelTypeName = memberLabelMapper.queryLableGroupName(model.getLabelGroupId());
                                if (StringUtils.isNotBlank(labelTypeName)) {
                                    row.createCell(0).setCellValue(labelTypeName);
                                    row.createCell(1).setCellValue(
                                            (String) ObjectUtils.defaultIfNull(model.getLabelName(), ""));
                                    row.createCell(2).setCellValue(
                                            model.getCount() != null ? model.getCount().intValue() : 0);
                                }
                            }
                        },
                        example);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // This polling loop follows the same status steps as in the custom label export.
        CacheThreadFactory.cacheThread().execute(() ->
        {
            ByteArrayOutputStream out = null;
            ByteArrayInputStream in = null;
            try {
                BigDecimal process = null;
                while (true) {
                    process = StreamingExportExcelUtil.getExportPercentageProcess(taskId);
                    if (process.compareTo(new BigDecimal(0)) < 0) {
                        fileTaskPo.setFileStatus(-1L);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    }

                    if (process.compareTo(new BigDecimal(1)) == 0) {
                        fileTaskPo.setFileStatus(99L);
                        fileTaskServiceRpc.update(fileTaskPo);

                        //生成压缩文件,上传至七牛,并返回地址
                        out = new ByteArrayOutputStream();
                        test.exprotToZipOutputStream(
                                out,
                                FileNameUtil.getMemberOfficialLabelFileName(),
                                FileNameUtil.getFileName("官方标签导出", DateUtil.format(new Date(), "yyyyMMddHHmmss"), ".zip")
                        );
                        in = new ByteArrayInputStream(out.toByteArray());
                        String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("官方标签导出", DateUtil.format(new Date(), "yyyyMMddHHmmss"), ".zip"));
                        fileTaskPo.setFileStatus(100L);
                        fileTaskPo.setFileUnl(qiniuUrl);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    }

                    //计算process
                    fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                    fileTaskServiceRpc.update(fileTaskPo);
                    Thread.sleep(1000);
                }

            } catch (Exception e) {
                fileTaskPo.setFileStatus(-1L);
                fileTaskServiceRpc.update(fileTaskPo);
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return response;
    }

    /**
     * 给标签回写 TagId
     * @param sysBrandId
     * @param mbrLabelDefId
     * @param wxqyTagId
     * @return
     */
    public ResponseData<String> updateTagIdByMbrLabelId(Long sysBrandId, Long mbrLabelDefId, String wxqyTagId) {
        log.info("updateTagIdByMbrLabelId param sysBrandId: {}, mbrLabelDefId: {}, wxqyTagId: {}", sysBrandId, mbrLabelDefId, wxqyTagId);
        MbrLabelDefPO mbrLabelDefPO = new MbrLabelDefPO();
        mbrLabelDefPO.setWxqyThirdPartyCorpTagId(wxqyTagId);
        mbrLabelDefPO.setWxqyCorpTagDelete(0);
        mbrLabelDefPO.setModifiedDate(new Date());
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria()
                .andMbrLabelDefIdEqualTo(mbrLabelDefId)
                .andBrandIdEqualTo(sysBrandId)
                .andValidEqualTo(true);
        // A selective update writes only the non-null fields set above. It touches only valid rows
        // with this id and brand.
        int i = mbrLabelDefPoMapper.updateByExampleSelective(mbrLabelDefPO, mbrLabelDefPOExample);
        log.info("updateTagIdByMbrLabelId i: {}", i);
        // Success is returned even when no row matched.
        return ResponseUtil.getSuccessData("操作成功");
    }


}
