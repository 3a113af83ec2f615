/*
 * Builds an .xlsx workbook from a JSON description with Apache POI and saves it to a path.
 * createXlsxFile creates the workbook and, for model type 1, calls the export builder, which adds
 * up to three sheets in order from the "explain", "overview" and "details" objects. Each builder
 * skips its sheet when its object, sheet name or content is missing, and catches its own JSON
 * errors. Builders place rows by carrying firstRow/lastRow counters forward, pick fills through
 * getBgColor and getColorVal, and draw thin black borders through setCellBorderStyle. The file is
 * written only after all sheets are built.
 */
package cyrenor.module.M0026_officeFileWriter.implement.excels;

import android.util.Log;

import core.helper.DoJsonHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static and each call works only on the workbook passed
 * in.
 */
public class ExcelWriter {

	//边框颜色索引
	private static final short borderColor = IndexedColors.BLACK.getIndex();

	/**
	 * 根据模式列头数据，创建一个xlsx类型的excel文件
	 *
	 * @param modelType（1:导出）
	 * @param filePath 文件路径
	 * @param excelJson excel内容
	 * @return true 创建成功 false 创建失败
	 */
	public static boolean createXlsxFile(int modelType, String filePath, JSONObject excelJson) {
		// Stays false unless both the write and the close below finish without throwing.
		boolean ret = false;
		// 声明一个工作薄
		XSSFWorkbook wb = new XSSFWorkbook();
		// Any other model type adds no sheets, and the write below still runs on the sheetless
		// workbook; sheet building sits outside the try, so the catches there do not cover it.
		if (1 == modelType) {
			//创建导出文件
			createExportToDoExcel(wb, excelJson);
		}

		try {
			File newFile = new File(filePath);
			// getParent returns null for a path with no directory part; the File constructor then
			// throws NullPointerException, which the Throwable catch turns into a false result.
			File fileDir = new File(newFile.getParent());
			if (!fileDir.exists()) {
				// The result of mkdirs is not checked; a directory that could not be made surfaces
				// as FileNotFoundException when the stream opens.
				fileDir.mkdirs();
			}
			FileOutputStream fout = new FileOutputStream(newFile);
			try {
				wb.write(fout);
			} finally {
				// Closing in finally releases the file handle even when write throws; that
				// exception then reaches the catches below and ret stays false.
				fout.close();
			}
			ret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			//其它异常视为创建失败
		}
		return ret;
	}

	/**
	 * 创建导出待办，工作概览，待办详情，excel
	 *
	 * @param wb 工作薄
	 * @param excelJson excel内容
	 */
	private static void createExportToDoExcel(XSSFWorkbook wb, JSONObject excelJson) {
		//创建导出说明sheet
		createExportExplainSheet(wb, excelJson);
		//创建工作概览sheet
		createOverviewSheet(wb, excelJson);
		//创建待办详情sheet
		createDetailsSheet(wb, excelJson);
	}

	/**
	 * 导出说明 sheet
	 *
	 * @param wb 工作薄
	 * @param excelJson excel内容 json 数据
	 */
	private static void createExportExplainSheet(XSSFWorkbook wb, JSONObject excelJson) {
		try {
			JSONObject explainJson = DoJsonHelper.getJSONObject(excelJson, "explain");
			// Returning here leaves the workbook without this sheet; the other two builders still
			// run.
			if (explainJson == null) {
				return;
			}
			String sheetName = DoJsonHelper.getString(explainJson, "sheetName", "");
			String title = DoJsonHelper.getString(explainJson, "title", "");
			String appName = DoJsonHelper.getString(explainJson, "appName", "");
			String time = DoJsonHelper.getString(explainJson, "time", "");
			JSONArray contentArray = DoJsonHelper.getJSONArray(explainJson, "content");
			// An empty sheet name is rejected before createSheet, so a missing name skips the
			// sheet rather than creating one.
			if (sheetName.isEmpty() || contentArray == null) {
				return;
			}

			// Every block below is a merged region across columns 2 to 10, and firstRow moves down
			// by each block's height; with two content strings the title takes rows 2-4, content
			// 5-7 and 8-10, app name 11-12, time 13-14 and the closing row 15.
			int firstRow = 2;    //start index
			int firstCol = 2;    //C column
			int lastCol = 10;    //K column

			XSSFSheet sheet = wb.createSheet(sheetName);
			//1.文档标题单元格
			sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow + 2, firstCol, lastCol));
			// Only the top-left cell of a merged region gets a value and style; Excel shows that
			// cell across the whole region.
			Row row = sheet.createRow(firstRow);
			Cell cell = row.createCell(firstCol);
			cell.setCellValue(title);
			CellStyle style = wb.createCellStyle();
			style.setVerticalAlignment(CellStyle.VERTICAL_CENTER); //居中
			style.setAlignment(CellStyle.ALIGN_CENTER);
			// This one fill colour is reused by all four styles on the sheet, so the blocks form
			// one coloured panel.
			short backGroundColor = getBgColor(Constants.BG_COLOR_TYPE_DEF); //导出说明背景
			style.setFillForegroundColor(backGroundColor);
			style.setFillPattern(CellStyle.SOLID_FOREGROUND);
			Font font = wb.createFont();
			font.setBold(true);
			font.setFontHeightInPoints((short) 11);
			font.setColor(IndexedColors.BLACK.getIndex());
			style.setFont(font);
			cell.setCellStyle(style);

			//2.文档说明内容
			CellStyle style1 = wb.createCellStyle();
			style1.setVerticalAlignment(CellStyle.VERTICAL_CENTER); //居中
			style1.setWrapText(true);
			style1.setFillForegroundColor(backGroundColor);
			style1.setFillPattern(CellStyle.SOLID_FOREGROUND);
			// Each content string gets its own three-row merged block after the previous one; wrap
			// text lets long text use the block's height.
			for (int i = 0; i < contentArray.length(); i++) {
				firstRow += 3;
				sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow + 2, firstCol, lastCol));
				row = sheet.createRow(firstRow);
				cell = row.createCell(firstCol);
				String cellString = contentArray.getString(i);
				cell.setCellValue(cellString);
				cell.setCellStyle(style1);
			}

			//3.导出应用
			firstRow += 3;
			// App name and time each take a two-row block and share the right-aligned style2.
			sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow + 1, firstCol, lastCol));
			row = sheet.createRow(firstRow);
			cell = row.createCell(firstCol);
			cell.setCellValue(appName);
			CellStyle style2 = wb.createCellStyle();
			style2.setAlignment(CellStyle.ALIGN_RIGHT);
			style2.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			style2.setFillForegroundColor(backGroundColor);
			style2.setFillPattern(CellStyle.SOLID_FOREGROUND);
			cell.setCellStyle(style2);

			//4.导出时间
			firstRow += 2;
			sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow + 1, firstCol, lastCol));
			row = sheet.createRow(firstRow);
			cell = row.createCell(firstCol);
			cell.setCellValue(time);
			cell.setCellStyle(style2);

			//5.空行
			firstRow += 2;
			// A single filled row closes the panel; it has a fill but no value.
			sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow, firstCol, lastCol));
			row = sheet.createRow(firstRow);
			cell = row.createCell(firstCol);
			CellStyle style3 = wb.createCellStyle();
			style3.setFillForegroundColor(backGroundColor);
			style3.setFillPattern(CellStyle.SOLID_FOREGROUND);
			cell.setCellStyle(style3);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error stops the sheet where it is; rows already added stay in the workbook,
			// which is still saved.
			Log.d("createXlsxFile", "createExportExplainSheet json parse fail");
		}
	}

	/**
	 * 工作概览sheet
	 *
	 * @param wb 工作薄
	 * @param excelJson excel内容 json 数据
	 */
	private static void createOverviewSheet(XSSFWorkbook wb, JSONObject excelJson) {
		try {
			JSONObject overviewJson = DoJsonHelper.getJSONObject(excelJson, "overview");
			if (overviewJson == null) {
				return;
			}
			String sheetName = DoJsonHelper.getString(overviewJson, "sheetName", "");
			String time = DoJsonHelper.getString(overviewJson, "time", "");
			// columNum sets how many columns the merged date, name and blank rows span; the
			// default of 5 gives columns 0 to 4 through lastCol.
			int columNum = DoJsonHelper.getInt(overviewJson, "columNum", 5);
			JSONObject contentObj = DoJsonHelper.getJSONObject(overviewJson, "content");
			JSONObject statisJson = DoJsonHelper.getJSONObject(overviewJson, "statis");
			// content is required here, while statis is optional and checked only after the first
			// table.
			if (sheetName.isEmpty() || contentObj == null) {
				return;
			}

			XSSFSheet sheet = wb.createSheet(sheetName);
			// Row heights below are multiples of this default, in twips (1/20 point); for example
			// a default of 300 gives 600 for the date row and 450 for name rows.
			short rowHeight = sheet.getDefaultRowHeight();
			short dateColor = getBgColor(Constants.BG_COLOR_TYPE_TIME); //日期背景色
			int firstRow = 0;
			int firstCol = 0;
			int lastRow = 0;
			int lastCol = firstCol + columNum - 1;
			int taCount = 0;
			Row row;
			Cell cell;
			Font font = wb.createFont();
			font.setColor(IndexedColors.WHITE.getIndex());
			// The inner catch handles the same JSONException as the outer one; either way the
			// sheet ends and rows added so far remain.
			try {
				//1.日期
				sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstCol, lastCol));
				row = sheet.createRow(firstRow);
				// The doubled height is kept in height and reused for the blank separator row
				// before the statistics table.
				short height = (short) (rowHeight * 2);
				row.setHeight(height);
				cell = row.createCell(firstCol);
				cell.setCellValue(time);

				CellStyle style = wb.createCellStyle();
				style.setFont(font);
				style.setVerticalAlignment(CellStyle.VERTICAL_CENTER); //垂直居中
				style.setFillForegroundColor(dateColor);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				setCellBorderStyle(style);
				cell.setCellStyle(style);

				//2.工作进度
				String name = DoJsonHelper.getString(contentObj, "name", "");
				JSONArray dataArray = DoJsonHelper.getJSONArray(contentObj, "data");
				JSONArray headerArray = DoJsonHelper.getJSONArray(contentObj, "header");
				taCount = 0;
				Font font1 = wb.createFont();
				font1.setBold(true);
				// progressColor starts as the date colour and is replaced only when a name row is
				// drawn.
				short progressColor = dateColor;
				if (!name.isEmpty()) {
					firstRow += 1;
					// lastRow tracks the last row written; when name is empty it stays 0, so the
					// header lands on row 1 right under the date.
					lastRow = firstRow;
					sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow, firstCol, lastCol));
					row = sheet.createRow(firstRow);
					double temRowHeight = 1.5 * rowHeight;
					row.setHeight((short) temRowHeight);
					cell = row.createCell(0);
					cell.setCellValue(name);
					progressColor = getBgColor(Constants.BG_COLOR_TYPE_TABLE_NAME_YELLOW); //工作进度背景色
					CellStyle style1 = wb.createCellStyle();
					style1.setFont(font1);
					style1.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					style1.setFillForegroundColor(progressColor);
					style1.setFillPattern(CellStyle.SOLID_FOREGROUND);
					setCellBorderStyle(style1);
					cell.setCellStyle(style1);
				}

				//3.标题
				firstRow = lastRow + 1;
				taCount = 0;
				Font font2 = wb.createFont();
				// The header row is written only when header exists; without it, the data row
				// takes its place at lastRow + 1.
				if (headerArray != null) {
					row = sheet.createRow(firstRow);
					// font2 becomes bold 14pt only in this branch, and the statistics header style
					// reuses it, so that header uses a plain font when this header is absent.
					font2.setBold(true);
					font2.setFontHeightInPoints((short) 14);
					font2.setColor(IndexedColors.BLACK.getIndex());

					short headerColor = getBgColor(Constants.BG_COLOR_TYPE_TABLE_HEADER_YELLOW); //表单标题背景色
					CellStyle style2 = wb.createCellStyle();
					style2.setFont(font2);
					style2.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					style2.setAlignment(CellStyle.ALIGN_CENTER);
					style2.setFillForegroundColor(headerColor);
					style2.setFillPattern(CellStyle.SOLID_FOREGROUND);
					setCellBorderStyle(style2);
					taCount = headerArray.length();
					for (int i = 0; i < taCount; i++) {
						cell = row.createCell(i);
						cell.setCellValue(headerArray.getString(i));
						cell.setCellStyle(style2);
						// POI column widths are in 1/256 of a character, so 256 * 22 makes each
						// header column 22 characters wide; only this first header sets widths.
						sheet.setColumnWidth(i, 256 * 22);
					}
					lastRow = firstRow;
				}

				//4.表单数据（一级表单）
				if (dataArray != null) {
					// The first-level data is one flat array written as a single row, unlike the
					// statistics data below, which is an array of rows.
					firstRow = lastRow + 1;
					lastRow = firstRow;
					row = sheet.createRow(firstRow);
					taCount = dataArray.length();
					CellStyle style3 = wb.createCellStyle();
					style3.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					style3.setAlignment(CellStyle.ALIGN_CENTER);
					setCellBorderStyle(style3);
					for (int i = 0; i < taCount; i++) {
						cell = row.createCell(i);
						cell.setCellValue(dataArray.getString(i));
						cell.setCellStyle(style3);
					}

					lastRow = firstRow;
				}

				// Without a non-empty statistics object the sheet ends after the first table.
				if (statisJson == null || statisJson.length() <= 0) {
					return;
				}
				//5.空行
				firstRow = lastRow + 1;
				lastRow = firstRow;
				// A merged, double-height empty row separates the two tables.
				sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow, firstCol, lastCol));
				row = sheet.createRow(firstRow);
				row.setHeight(height);

				//6.表单统计模块名称（二级表单）
				String name2 = DoJsonHelper.getString(statisJson, "name", "");
				JSONArray dataArray2 = DoJsonHelper.getJSONArray(statisJson, "data");
				JSONArray headerArray2 = DoJsonHelper.getJSONArray(statisJson, "header");
				// The optional statistics name row uses the blue name colour and the bold font1
				// made for the first name row.
				if (!name2.isEmpty()) {
					firstRow = lastRow + 1;
					lastRow = firstRow;
					sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow, firstCol, lastCol));
					row = sheet.createRow(firstRow);
					row.setHeight((short) (1.5 * rowHeight));
					cell = row.createCell(0);
					cell.setCellValue(name2);
					short bgProgressColor = getBgColor(Constants.BG_COLOR_TYPE_TABLE_NAME_BLUE);
					CellStyle style4 = wb.createCellStyle();
					style4.setFont(font1);
					style4.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					style4.setFillForegroundColor(bgProgressColor);
					style4.setFillPattern(CellStyle.SOLID_FOREGROUND);
					setCellBorderStyle(style4);
					cell.setCellStyle(style4);
					lastRow = firstRow;
				}
				//7.表单统计模块，标题行（二级表单）
				firstRow = lastRow + 1;
				taCount = 0;
				// If this header is absent, lastRow is unchanged and the first data row takes the
				// index just computed.
				if (headerArray2 != null) {
					row = sheet.createRow(firstRow);
					short bgHeaderColor = getBgColor(Constants.BG_COLOR_TYPE_TABLE_HEADER_BLUE); //表单标题背景色
					CellStyle style5 = wb.createCellStyle();
					style5.setFont(font2);
					style5.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					style5.setAlignment(CellStyle.ALIGN_CENTER);
					style5.setFillForegroundColor(bgHeaderColor);
					style5.setFillPattern(CellStyle.SOLID_FOREGROUND);
					setCellBorderStyle(style5);
					taCount = headerArray2.length();
					for (int i = 0; i < taCount; i++) {
						cell = row.createCell(i);
						cell.setCellValue(headerArray2.getString(i));
						cell.setCellStyle(style5);
					}
					lastRow = firstRow;
				}
				//8.表单统计模块，数据行（二级表单）
				if (dataArray2 != null) {
					CellStyle style6 = wb.createCellStyle();
					style6.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					style6.setAlignment(CellStyle.ALIGN_CENTER);
					setCellBorderStyle(style6);
					taCount = dataArray2.length();
					for (int i = 0; i < taCount; i++) {
						// Each inner array is one row; the row is created before the empty check,
						// so an empty entry leaves a blank row and still advances the position,
						// e.g. data [[a,b],[],[c]] after a header on row 5 fills rows 6 and 8 and
						// leaves row 7 blank.
						firstRow = lastRow + 1;
						lastRow = firstRow;
						row = sheet.createRow(firstRow);
						JSONArray rowDataArray = dataArray2.getJSONArray(i);
						if (rowDataArray == null || rowDataArray.length() <= 0) {
							continue;
						}
						int tbCount = rowDataArray.length();
						for (int j = 0; j < tbCount; j++) {
							cell = row.createCell(j);
							cell.setCellValue(rowDataArray.getString(j));
							cell.setCellStyle(style6);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Log.d("createXlsxFile", "createOverviewSheet json parse fail");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("createXlsxFile", "createOverviewSheet json parse fail");
		}
	}

	/**
	 * 待办详情sheet
	 *
	 * @param wb 工作薄
	 * @param excelJson excel内容 json 数据
	 */
	private static void createDetailsSheet(XSSFWorkbook wb, JSONObject excelJson) {
		try {
			JSONObject excelObj = DoJsonHelper.getJSONObject(excelJson, "details");
			if (excelObj == null) {
				return;
			}
			String sheetName = DoJsonHelper.getString(excelObj, "sheetName", "");
			int columNum = DoJsonHelper.getInt(excelObj, "columNum", 5);
			JSONObject contentObj = DoJsonHelper.getJSONObject(excelObj, "content");
			if (sheetName.isEmpty() || contentObj == null) {
				return;
			}
			XSSFSheet sheet = wb.createSheet(sheetName);
			short rowHeight = sheet.getDefaultRowHeight();

			int firstRow = 0;
			int firstCol = 0;
			int lastRow = 0;
			// lastCol bounds only the merged name row; header and data rows use as many columns as
			// their arrays hold.
			int lastCol = firstCol + columNum - 1;
			int taCount = 0;
			Row row;
			Cell cell;
			short bgColor = getBgColor(Constants.BG_COLOR_TYPE_TIME);
			Font font = wb.createFont();
			font.setColor(IndexedColors.BLACK.getIndex());
			font.setBold(true);
			String name = DoJsonHelper.getString(contentObj, "name", "");
			JSONArray dataArray = DoJsonHelper.getJSONArray(contentObj, "data");
			JSONArray headerArray = DoJsonHelper.getJSONArray(contentObj, "header");
			// other supplies colorCol and boolCols, which are read only when data rows exist.
			JSONObject other = DoJsonHelper.getJSONObject(contentObj, "other");
			try {
				//1.创建名称
				if (!name.isEmpty()) {
					// The name row, when present, is row 0 and is 1.5 times the default height.
					sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow, firstCol, lastCol));
					row = sheet.createRow(firstRow);
					double temRowHeight = 1.5 * rowHeight; //设置行高倍数
					row.setHeight((short) temRowHeight);
					cell = row.createCell(firstCol);
					cell.setCellValue(name);
					CellStyle rowStyle = wb.createCellStyle();
					short titleColor = getBgColor(Constants.BG_COLOR_TYPE_TABLE_NAME_BLUE);
					rowStyle.setFont(font);
					rowStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER); //垂直居中
					rowStyle.setFillForegroundColor(titleColor);
					rowStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
					setCellBorderStyle(rowStyle);
					cell.setCellStyle(rowStyle);
				}
				//2.创建表单title
				firstRow = lastRow + 1;
				taCount = 0;
				Font font1 = wb.createFont();
				// lastRow is still 0 here, so the header is always row 1; with no name, row 0
				// stays empty.
				if (headerArray != null) {
					row = sheet.createRow(firstRow);
					font1.setBold(true);
					font1.setFontHeightInPoints((short) 14);
					font1.setColor(IndexedColors.BLACK.getIndex());
					short headerColor = getBgColor(Constants.BG_COLOR_TYPE_TABLE_HEADER_BLUE);
					CellStyle titleStyle = wb.createCellStyle();
					titleStyle.setFont(font1);
					titleStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					titleStyle.setAlignment(CellStyle.ALIGN_CENTER);
					titleStyle.setFillForegroundColor(headerColor);
					titleStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
					setCellBorderStyle(titleStyle);
					taCount = headerArray.length();
					for (int i = 0; i < taCount; i++) {
						cell = row.createCell(i);
						cell.setCellValue(headerArray.getString(i));
						cell.setCellStyle(titleStyle);
						sheet.setColumnWidth(i, 256 * 22);
					}
					lastRow = firstRow;
				}

				//3.添加详细数据
				if (dataArray != null) {
					// boolCols names one column index and its text; getBoolCol reads both.
					JSONObject colJson = DoJsonHelper.getJSONObject(other, "boolCols");
					// colorCol, 9 by default, is the column whose values are colour labels rather
					// than text.
					int colorColume = DoJsonHelper.getInt(other, "colorCol", 9);
					taCount = dataArray.length();
					String cellValue = "";
					// Cells share one style per fill colour (-1 for none), since a workbook holds a
					// limited number of styles.
					Map<Short, CellStyle> rowStyles = new HashMap<Short, CellStyle>();
					for (int i = 0; i < taCount; i++) {
						// Rows follow the header, or start at row 1 without one; each entry of
						// data is one row, and an empty entry leaves a blank row.
						firstRow = lastRow + 1;
						row = sheet.createRow(firstRow);
						lastRow = firstRow;
						JSONArray one = dataArray.getJSONArray(i);
						if (one == null || one.length() <= 0) {
							continue;
						}
						int tbCount = one.length();
						for (int j = 0; j < tbCount; j++) {
							cell = row.createCell(j);
							// Styles are looked up by fill: the colour column keys on its
							// IndexedColors index and every other column on -1, so e.g. all plain
							// cells share one style and all red cells another.
							Short styleKey = j == colorColume ? getColorVal(one.getString(j)) : -1;
							CellStyle rowStyle = rowStyles.get(styleKey);
							if (rowStyle == null) {
								rowStyle = wb.createCellStyle();
								rowStyles.put(styleKey, rowStyle);
							}
							// These settings are applied again each time a shared style is reused;
							// they are the same for every key, so repeating them changes nothing.
							rowStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);//垂直默认居中
							rowStyle.setAlignment(CellStyle.ALIGN_LEFT);//水平方向居左
							rowStyle.setWrapText(true);
							if (j == colorColume) {//底色列
								// A colour cell shows the colour's name from getColorStr and is
								// filled with the matching index; an unmatched label gives green
								// in both.
								String color = one.getString(j);
								short colorVal = getColorVal(color);
								cellValue = getColorStr(color);//颜色名称
								rowStyle.setFillForegroundColor(colorVal);
								rowStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
							} else {
								// A non-empty result marks this as the boolean column; every other
								// column shows its string value.
								cellValue = getBoolCol(j, colJson);
								if (cellValue.isEmpty()) {
									cellValue = one.getString(j);
								} else {
									// A true value shows a check mark and a false one keeps the
									// configured text; a value that is not a boolean throws
									// JSONException and ends the sheet.
									if (one.getBoolean(j)) {
										cellValue = "√";
									}
								}
							}
							cell.setCellValue(cellValue);
							// Borders are set on the shared style, so every data cell gets the
							// same thin black border.
							setCellBorderStyle(rowStyle);
							cell.setCellStyle(rowStyle);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.d("createToDoListSheet", "toDoDatas json parse fail");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("createToDoListSheet", "toDoDatas json parse fail");
		}
	}

	/**
	 * 创建高亮周报excel
	 *
	 * @param wb 工作薄
	 * @param excelJson excel内容
	 */
	private static void createWeeklyReportExcel(XSSFWorkbook wb, JSONObject excelJson) {
	}

	/**
	 * 创建高亮月报excel
	 *
	 * @param wb 工作薄
	 * @param excelJson excel内容
	 */
	private static void createMonthlyReportExcel(XSSFWorkbook wb, JSONObject excelJson) {
	}

	/**
	 * 创建其它excel文件
	 *
	 * @param wb 工作薄
	 * @param excelJson excel内容
	 */
	private static void createOtherExcel(XSSFWorkbook wb, JSONObject excelJson) {
	}

	/**
	 * 获取指定索引的字符串
	 *
	 * @param index    索引
	 * @param boolCols 指定字符串json
	 * @return 索引匹配时的文本，否则为空字符串
	 */
	private static String getBoolCol(int index, JSONObject boolCols) {
		String ret = "";
		try {
			if (boolCols != null) {
				// The fallback index is 2; only that one column is treated as boolean, and a parse
				// error returns an empty string, which means no boolean column.
				int cIndex = DoJsonHelper.getInt(boolCols, "index", 2);
				if (cIndex == index) {
					ret = DoJsonHelper.getString(boolCols, "text", "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 设置单元格：边框样式 (边框线样式)细线
	 *
	 * @param style 单元格样式
	 */
	private static void setCellBorderStyle(CellStyle style) {
		//边框线样式
		short borderStyle = CellStyle.BORDER_THIN;
		//上 右 下 左
		style.setBorderTop(borderStyle);
		style.setBorderRight(borderStyle);
		style.setBorderBottom(borderStyle);
		style.setBorderLeft(borderStyle);

		// Colours come from the class-wide black index, so changing that field changes every
		// bordered cell.
		style.setTopBorderColor(borderColor);
		style.setRightBorderColor(borderColor);
		style.setBottomBorderColor(borderColor);
		style.setLeftBorderColor(borderColor);
	}

	/**
	 * 设置篇跨区域的：边框样式 (边框线样式)细线
	 *
	 * @param style 单元格样式
	 */
	private static void setRegionBorderStyle(CellStyle style) {
		//边框线样式
		short borderStyle = CellStyle.BORDER_THIN;
		//边框颜色
		short borderColor = IndexedColors.BLACK.getIndex();
		//上 右 下 左
		style.setBorderTop(borderStyle);
		style.setBorderRight(borderStyle);
		style.setBorderBottom(borderStyle);
		style.setBorderLeft(borderStyle);

		// A local black index with the same value as the class field is used, so these borders
		// match setCellBorderStyle.
		style.setTopBorderColor(borderColor);
		style.setRightBorderColor(borderColor);
		style.setBottomBorderColor(borderColor);
		style.setLeftBorderColor(borderColor);
	}

	/**
	 * 根据颜色lable获取汉字颜色字符串
	 * f37c7dff;红 fec46aff;橙 f4f58dff;黄 8ae4e0ff;青 b1e0ffff;蓝
	 * d6bbf2ff;紫 9d9d9cff;灰 其它;绿
	 *
	 * @param color 颜色 标签
	 * @return 颜色名称
	 */
	private static String getColorStr(String color) {
		String ret = "";
		// Labels are compared with equals against the Constants labels in a fixed order; the first
		// match wins and anything unmatched is named green.
		if (color.equals(Constants.COLOR_TYPE_RED)) {
			ret = Constants.COLOR_RED;
		} else if (color.equals(Constants.COLOR_TYPE_ORANGE)) {
			ret = Constants.COLOR_ORANGE;
		} else if (color.equals(Constants.COLOR_TYPE_YELLOW)) {
			ret = Constants.COLOR_YELLOW;
		} else if (color.equals(Constants.COLOR_TYPE_CYAN)) {
			ret = Constants.COLOR_CYAN;
		} else if (color.equals(Constants.COLOR_TYPE_BLUE)) {
			ret = Constants.COLOR_BLUE;
		} else if (color.equals(Constants.COLOR_TYPE_PURPLE)) {
			ret = Constants.COLOR_PURPLE;
		} else if (color.equals(Constants.COLOR_TYPE_GREY)) {
			ret = Constants.COLOR_GREY;
		} else {
			ret = Constants.COLOR_GREEN;
		}
		return ret;
	}


	/**
	 * f37c7dff;红 fec46aff;橙 f4f58dff;黄 8ae4e0ff;青 b1e0ffff;蓝
	 * d6bbf2ff;紫 9d9d9cff;灰 其它;绿
	 *
	 * @param color 颜色 标签
	 * @return IndexedColors 颜色值
	 */
	private static short getColorVal(String color) {
		// Starts at green so an unmatched label keeps it; the branches follow getColorStr, with
		// cyan mapped to SKY_BLUE and purple to PLUM.
		short ret = IndexedColors.GREEN.getIndex();
		if (color.equals(Constants.COLOR_TYPE_RED)) {
			ret = IndexedColors.RED.getIndex();
		} else if (color.equals(Constants.COLOR_TYPE_ORANGE)) {
			ret = IndexedColors.ORANGE.getIndex();
		} else if (color.equals(Constants.COLOR_TYPE_YELLOW)) {
			ret = IndexedColors.YELLOW.getIndex();
		} else if (color.equals(Constants.COLOR_TYPE_CYAN)) {
			ret = IndexedColors.SKY_BLUE.getIndex();
		} else if (color.equals(Constants.COLOR_TYPE_BLUE)) {
			ret = IndexedColors.BLUE.getIndex();
		} else if (color.equals(Constants.COLOR_TYPE_PURPLE)) {
			ret = IndexedColors.PLUM.getIndex();
		} else if (color.equals(Constants.COLOR_TYPE_GREY)) {
			ret = IndexedColors.GREY_40_PERCENT.getIndex();
		}
		return ret;
	}

	/**
	 * 获取背景色
	 *
	 * @param index 类型 1 导出说明，2 表单标题，3 一级表单标题， 4 二级标题，5 一级表单名称，6 二级名称，7 日期
	 * @return IndexedColors 颜色值
	 */
	private static short getBgColor(int index) {
		// Each type constant maps to one IndexedColors fill; an index that matches no branch gets
		// GREY_50_PERCENT, and the initial value is always overwritten.
		short ret = IndexedColors.LIGHT_TURQUOISE.getIndex();
		if (Constants.BG_COLOR_TYPE_DEF == index) {
			ret = IndexedColors.LIGHT_TURQUOISE.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_HEADER_BLUE == index) {
			ret = IndexedColors.PALE_BLUE.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_HEADER_YELLOW == index) {
			ret = IndexedColors.TAN.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_BLUE == index) {
			ret = IndexedColors.SKY_BLUE.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_YELLOW == index) {
			ret = IndexedColors.LIGHT_ORANGE.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_GREEN == index) {
			ret = IndexedColors.AQUA.getIndex();
		} else {
			ret = IndexedColors.GREY_50_PERCENT.getIndex();
		}
		return ret;
	}

	/***
	 * 获取背景色
	 *
	 * @param index 类型
	 * @return 颜色字节数组
	 */
	private static byte[] getBgColorToByte(int index) {
		// Picks the hex string for the same type constants as getBgColor, falling back to the time
		// colour.
		String hex = Constants.BG_COLOR_DEF;
		if (Constants.BG_COLOR_TYPE_DEF == index) {
			hex = Constants.BG_COLOR_DEF;
		} else if (Constants.BG_COLOR_TYPE_TABLE_HEADER_BLUE == index) {
			hex = Constants.BG_COLOR_TABLE_HEADER_BLUE;
		} else if (Constants.BG_COLOR_TYPE_TABLE_HEADER_YELLOW == index) {
			hex = Constants.BG_COLOR_TABLE_HEADER_YELLOW;
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_BLUE == index) {
			hex = Constants.BG_COLOR_TABLE_NAME_BLUE;
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_YELLOW == index) {
			hex = Constants.BG_COLOR_TABLE_NAME_YELLOW;
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_GREEN == index) {
			hex = Constants.BG_COLOR_TABLE_NAME_GREEN;
		} else {
			hex = Constants.BG_COLOR_TIME;
		}

		// HexUtils returns null for a null or empty string.
		return HexUtils.hexStringToBytes(hex);
	}
}
