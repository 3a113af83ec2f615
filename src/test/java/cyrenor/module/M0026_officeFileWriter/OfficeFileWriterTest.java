package cyrenor.module.M0026_officeFileWriter;

import static org.junit.Assert.assertEquals;

import com.gartevia.Script;

import core.DoServiceContainer;
import core.helper.DoIOHelper;

import java.io.FileInputStream;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfficeFileWriterTest {

	/** The template copied from the app's sources to data://out.xlsx, as a script does first. */
	private static String copyTemplate(String name) throws Exception {
		String path = DoServiceContainer.getDataFS().getFileFullPathByName("data://out.xlsx");
		DoIOHelper.copyFileByBybeBuffer(DoServiceContainer.getSourceFS().getFileFullPathByName("source://template/" + name), path);
		return path;
	}

	/**
	 * POI's getRow gives null for an unwritten row, so a missing row fails the test with a
	 * NullPointerException, and a non-string cell makes getStringCellValue throw.
	 */
	private static String cell(XSSFSheet sheet, int row, int col) {
		return sheet.getRow(row).getCell(col).getStringCellValue();
	}

	@Test
	public void todoTemplateGetsExplainOverviewAndDetails() throws Exception {
		Script script = Script.start();
		String path = copyTemplate("todo.xlsx");
		script.run("M0026_officeFileWriter.writeToExcel {\"type\":1,\"path\":\"data://out.xlsx\",\"data\":{"
				+ "\"explain\":{\"sheetName\":\"说明\",\"title\":\"待办导出\",\"appName\":\"App\",\"time\":\"2026-12-17\",\"content\":[\"one\",\"two\"]},"
				+ "\"overview\":{\"sheetName\":\"统计\",\"time\":\"12月\",\"content\":{\"name\":\"总览\",\"header\":[\"业务\",\"新增\"],\"data\":[\"项目\",\"3\"]},"
				+ "\"statis\":{\"name\":\"业务量\",\"header\":[\"a\",\"b\"],\"data\":[[\"1\",\"2\"],[\"3\",\"4\"]]}},"
				+ "\"details\":{\"sheetName\":\"明细\",\"content\":{\"name\":\"列表\",\"header\":[\"序号\",\"标题\"],\"data\":[[\"1\",\"写报告\"],[\"2\",\"开会\"]]}}}}");
		assertEquals("true", Script.await("callback M0026_officeFileWriter.writeToExcel"));
		XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(path));
		assertEquals(3, book.getNumberOfSheets());
		XSSFSheet explain = book.getSheet("说明");
		// Explain sheet, column 2: the title is at row 2, the second content line "two" at row 8
		// and the app name at row 11.
		assertEquals("待办导出", cell(explain, 2, 2));
		assertEquals("two", cell(explain, 8, 2));
		assertEquals("App", cell(explain, 11, 2));
		XSSFSheet overview = book.getSheet("统计");
		// The overview header is at row 2 with its values at row 3; the statis table's last value
		// "4" lands at row 8, column 1.
		assertEquals("新增", cell(overview, 2, 1));
		assertEquals("3", cell(overview, 3, 1));
		assertEquals("4", cell(overview, 8, 1));
		XSSFSheet details = book.getSheet("明细");
		assertEquals("标题", cell(details, 1, 1));
		assertEquals("开会", cell(details, 3, 1));
	}

	@Test
	public void reportTemplateGetsBothDetailTables() throws Exception {
		Script script = Script.start();
		String path = copyTemplate("report.xlsx");
		script.run("M0026_officeFileWriter.writeToExcel {\"type\":2,\"path\":\"data://out.xlsx\",\"data\":{"
				+ "\"overview\":{\"sheetName\":\"周报\",\"time\":\"第51周\",\"content\":{\"header\":[\"完成\"],\"data\":[\"5\"]}},"
				+ "\"details\":{\"sheetName\":\"明细\",\"columNum\":2,\"content\":{"
				+ "\"curDetails\":{\"name\":\"本周\",\"header\":[\"事项\",\"状态\"],\"data\":[[\"A\",\"完成\"],[\"B\",\"进行\"]]},"
				+ "\"nextDetails\":{\"name\":\"下周\",\"header\":[\"事项\",\"状态\"],\"data\":[[\"C\",\"计划\"]]}}}}}");
		assertEquals("true", Script.await("callback M0026_officeFileWriter.writeToExcel"));
		XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(path));
		assertEquals(2, book.getNumberOfSheets());
		assertEquals("第51周", cell(book.getSheet("周报"), 0, 0));
		assertEquals("5", cell(book.getSheet("周报"), 2, 0));
		XSSFSheet details = book.getSheet("明细");
		// Both detail tables stack in one sheet: the current table's name is at row 0 and its
		// second data row "进行" at row 3, then the next table's name is at row 5 and its only data
		// row at row 7.
		assertEquals("本周", cell(details, 0, 0));
		assertEquals("进行", cell(details, 3, 1));
		assertEquals("下周", cell(details, 5, 0));
		assertEquals("计划", cell(details, 7, 1));
	}

	@Test
	public void missingPathOrDataGivesFalse() throws Exception {
		Script script = Script.start();
		// The first call has no path and the second has no data; either gap on its own gives a
		// false callback.
		script.run("M0026_officeFileWriter.writeToExcel {\"type\":1,\"data\":{}}");
		assertEquals("false", Script.await("callback M0026_officeFileWriter.writeToExcel"));
		script.run("M0026_officeFileWriter.writeToExcel {\"type\":1,\"path\":\"data://out.xlsx\"}");
		assertEquals("false", Script.await("callback M0026_officeFileWriter.writeToExcel"));
	}
}
