/*
 * Drives the Excel member import through MemberScreenService. importRows writes a temporary
 * workbook with the importer's header row and the given rows, then calls the import as an account
 * of the test brand. Outcomes are read from t_mbr_member_import, polling until a phone's status is
 * no longer 100, and created members are read from t_mbr_members. In each test b comes from
 * brandWithCardSystem, with b[0] used as the company id and b[1] as the brand id.
 */
package com.quatatec.members.service.excel;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.quatatec.members.facade.service.inner.MemberScreenService;
import com.quatatec.members.service.ServiceTest;
import com.quatatec.utils.tokens.SysAccountPO;

/**
 * Excel 导入会员: 读表 (姓名, 手机号, 生日, 性别, 卡等级code, 开卡店铺code), 逐行校验后经 connector 开卡并写入会员,
 * 结果记在 t_mbr_member_import.
 */
class MemberExcelImportTest extends ServiceTest {

    @Autowired
    private MemberScreenService memberScreenService;

    @Test
    void phoneWithInvisibleCharactersFindsTheMemberAlreadyOnline() throws Exception {
        long[] b = brandWithCardSystem();
        String phone = phone();
        // A member with the plain phone number already exists in the brand before the import runs.
        jdbc.update("insert into t_mbr_members (member_code, sys_company_id, brand_id, phone, valid) values (?, ?, ?, ?, 1)",
                "M" + uid(), b[0], b[1], phone);
        // copied from a contact card: the digits wrapped in direction marks
        String typed = "\u202d" + phone + "\u202c";

        importRows(b, new String[]{"张三", typed, null});

        // The phone wrapped in marks must still match the existing member. The row fails with
        // 线上已存在 and the brand keeps its single member.
        assertThat(result(b, typed)).containsEntry("import_status", 0).containsEntry("error_info", "线上已存在");
        assertThat(jdbc.queryForObject("select count(*) from t_mbr_members where brand_id = ?", Long.class, b[1])).isOne();
    }

    @Test
    void collectionStoreOfOtherBrandsIsRefusedAndOneOfThisBrandOpensTheCard() throws Exception {
        long[] b = brandWithCardSystem();
        long foreign = uid();
        long shared = uid();
        // Both stores belong to the company. slaveSysBrandId ties the foreign store to an
        // unrelated brand and the shared store to this brand.
        giveStore(b[0], uid(), foreign, "slaveSysBrandId", String.valueOf(uid()));
        giveStore(b[0], uid(), shared, "slaveSysBrandId", String.valueOf(b[1]));
        String refused = phone();
        String opened = phone();

        importRows(b, new String[]{"李四", refused, "S" + foreign}, new String[]{"王五", opened, "S" + shared});

        // The row naming the foreign store fails and creates no member. The shared store's row
        // opens a card that records that store's id and code.
        assertThat(result(b, refused)).containsEntry("import_status", 0).containsEntry("error_info", "店铺在品牌下不存在");
        assertThat(result(b, opened)).containsEntry("import_status", 1);
        assertThat(row("select open_card_store_id, open_card_store_code from t_mbr_members where brand_id = ? and phone = ?", b[1], opened))
                .containsEntry("open_card_store_id", shared).containsEntry("open_card_store_code", "S" + shared);
        assertThat(jdbc.queryForObject("select count(*) from t_mbr_members where phone = ?", Long.class, refused)).isZero();
    }

    /** Imports a sheet of these rows (name, phone, store code) as the brand's account. */
    private void importRows(long[] b, String[]... rows) throws Exception {
        Path file = Files.createTempFile("members-import", ".xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
            Sheet sheet = wb.createSheet();
            String[] titles = {"姓名", "手机号", "生日", "性别", "卡等级code", "开卡店铺code"};
            Row title = sheet.createRow(0);
            for (int i = 0; i < titles.length; i++) {
                title.createCell(i).setCellValue(titles[i]);
            }
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r + 1);
                // Name and phone go in columns 0 and 1, and the store code goes in column 5 under
                // 开卡店铺code. Birthday, gender and level code are left empty.
                row.createCell(0).setCellValue(rows[r][0]);
                row.createCell(1).setCellValue(rows[r][1]);
                // A null store code leaves that cell absent rather than blank.
                if (rows[r][2] != null) {
                    row.createCell(5).setCellValue(rows[r][2]);
                }
            }
            wb.write(out);
        }
        SysAccountPO account = new SysAccountPO();
        account.setSysCompanyId(b[0]);
        account.setBrandId(b[1]);
        // The file is passed as its URI string. A zero code means the import was accepted, and the
        // outcome of each row is awaited separately through result.
        assertThat(memberScreenService.importMemberExcel(file.toUri().toString(), account).getCode()).isZero();
    }

    /** The import record of the phone, once the import has dealt with it. */
    private Map<String, Object> result(long[] b, String phone) {
        // Polls the phone's import row until import_status differs from 100, so the assertions see
        // a settled outcome.
        return await(() -> row("select import_status, error_info from t_mbr_member_import where brand_id = ? and phone = ?", b[1], phone),
                r -> !Integer.valueOf(100).equals(r.get("import_status")));
    }
}
