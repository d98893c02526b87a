/*
 * Imports a spreadsheet of member card numbers and distribution states from a file on the
 * configured storage domain and updates the distribution fields of each registered member it
 * finds. The row callback reads the card number and state from the first two columns, looks up the
 * member by card, fills one shared request model and updates through the mapper. It returns the
 * mapper's result, or 0 for skipped rows. The count returned by the import utility then picks the
 * response: below 1 or above 50000 fails, otherwise it is returned as the success data.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.DataImportService;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.es.repository.MemberInfoWriteRepository;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.StreamImportTableUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.net.MalformedURLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataImportServiceImpl implements DataImportService {

    private static final Logger log = LoggerFactory.getLogger(DataImportServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private QiNiuConfig qiniuConfig;

    @Autowired
    private MemberInfoWriteRepository writeRepository;

    public ResponseData importDistributionMemberInfo(MemberInfoModel memberInfoModel, String dataUri) throws MemberException, MalformedURLException {
        StreamImportTableUtil<MemberInfoModel> importTableUtil = new StreamImportTableUtil<>();
        String domain = qiniuConfig.getDomain() + "/";
        // Read before any row runs, because rows set the shared model's create name to null when
        // the member already has one; later rows still get the caller's name from this copy.
        String createName = memberInfoModel.getDistributionCreateName();
        int result = importTableUtil.importDataToList(QiNiuUtil.httpUrlCompatible(domain, dataUri), row -> {
            Cell cardNoCell = row.getCell(0);
            Cell distributionStateCell = row.getCell(1);

            // A non-numeric state cell skips the row; a missing card or state cell also yields 0,
            // since dealResult stays 0 below.
            if (null != distributionStateCell && distributionStateCell.getCellType() != Cell.CELL_TYPE_NUMERIC) {
                return 0;
            }
            Map map = new HashMap();
            int dealResult = 0;
            if (null != cardNoCell && null != distributionStateCell) {
                // Forcing the card cell to text lets a card number stored as a numeric cell be
                // read with getStringCellValue.
                cardNoCell.setCellType(Cell.CELL_TYPE_STRING);
                distributionStateCell.setCellType(Cell.CELL_TYPE_NUMERIC);

                String offlineCardNo = cardNoCell.getStringCellValue();
                // memberInfoModel is shared by all rows and mutated per row, so each row sets
                // the create time and create name it needs.
                memberInfoModel.setOfflineCardNo(offlineCardNo);
                MemberInfoModel model = memberInfoMapper.queryMemberInfoByCardNo(memberInfoModel);
                //判断该会员是否注册
                if (null == model) {
                    return 0;
                }
                memberInfoModel.setMemberCode(model.getMemberCode());
                double state = distributionStateCell.getNumericCellValue();
                // The cast truncates, so a cell holding 2.7 gives state 2.
                int distributionState = (int) state;
                memberInfoModel.setDistributionState(distributionState);
                Date date = new Date();
                // Create name here and create time below are filled only when the stored member
                // lacks them; otherwise null is placed in the shared model.
                if (StringUtils.isNotBlank(model.getDistributionCreateName())) {
                    memberInfoModel.setDistributionCreateName(null);
                } else {
                    memberInfoModel.setDistributionCreateName(createName);
                }
                model.setDistributionModifiedName(memberInfoModel.getDistributionModifiedName());
                if (null == model.getDistributionCreateTime()) {
                    memberInfoModel.setDistributionCreateTime(date);
                } else {
                    memberInfoModel.setDistributionCreateTime(null);
                }
                memberInfoModel.setDistributionModifiedTime(date);
                // The map carries the card number and member code that updateMemberInfo receives
                // beside the model.
                map.put("offlineCardNo", offlineCardNo);
                map.put("memberCode", model.getMemberCode());
                dealResult = memberInfoMapper.updateMemberInfo(memberInfoModel, map);
            }
            return dealResult;
        });
        if (result < 1) {
            return ResponseUtil.getFailedData(null, "导入文件与模板不符,请下载最新模板或导入会员卡号无符合条件数据!!!");
        }
        if (result > 50000) {
            return ResponseUtil.getFailedData(null, "会员分销导入数据超过5W条！");
        }
        return ResponseUtil.getSuccessData(result, "导入成功");
    }
}
