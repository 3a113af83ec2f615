/*
 * Fills a prebuilt .xlsx template from a JSON payload and writes the result back over the same
 * path. createXlsxFile loads the workbook, builds one font from the payload, and calls one of four
 * builders chosen by type. Each builder renames and fills fixed sheet positions, then deletes a
 * helper sheet whose cells only carry sample styles. Cell styles are built or copied from that
 * helper sheet first, then applied to created cells. The static font field is replaced on every
 * call and read by every style builder, so styles built for one call use that call's font.
 */
package cyrenor.module.M0026_officeFileWriter.implement.excels;

import android.util.Log;

import core.helper.DoJsonHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and fields; nothing is kept per instance, and the shared font makes
 * one call's settings visible to the next style that is built.
 */
@SuppressWarnings("unused")
public class TemplateExcelWriter {

	/**
	 * Set by createXlsxFile before any builder runs; every style created below attaches it, so it
	 * must belong to the workbook being filled.
	 */
	private static Font font;

	/**
	 * Applied to all four edges by setBorderStyle, whatever the edge width.
	 */
	private static final short borderColor = IndexedColors.BLACK.getIndex();

	/**
	 * Written in place of a JSON true in the configured boolean column.
	 */
	private static final String trueChar = "✔";


	/**
	 * Returns true only after the filled workbook has been written; every exception, and any other
	 * Throwable, ends in false instead of propagating. filePath is both the template source and
	 * the output, and the output stream opens only after all sheets are filled. A failure during
	 * filling therefore leaves the file as it was.
	 */
	public static boolean createXlsxFile(int type, String filePath, JSONObject dataJo) {
		try {
			InputStream is = new FileInputStream(filePath);
			XSSFWorkbook workbook;
			// The workbook is read whole into memory, so the stream is closed once it is built.
			try {
				workbook = new XSSFWorkbook(is);
			} finally {
				is.close();
			}
			// Stored in the static field before dispatch because the builders read it when
			// creating styles.
			font = workbook.createFont();
			
			String fontName = DoJsonHelper.getString(dataJo,
					"fontName", Constants.FONT_NAME);
			font.setFontName(fontName);
			// Missing fontSize means 11 points; the value is cast to short, so 11 stays 11.
			int fontSize = DoJsonHelper.getInt(dataJo,
					"fontSize", 11);
			font.setFontHeightInPoints((short) fontSize);


			// Any type other than export, week or month falls through to createOtherExcel, which
			// runs the same steps as the weekly and monthly builders.
			if (Constants.EXCEL_TEMPLATE_EXPORT == type) {
				createExportToDoExcel(workbook, dataJo);

			} else if (Constants.EXCEL_TEMPLATE_WEEK == type) {
				createWeeklyReportExcel(workbook, dataJo);
			} else if (Constants.EXCEL_TEMPLATE_MONTH == type) {
				createMonthlyReportExcel(workbook, dataJo);
			} else {
				createOtherExcel(workbook, dataJo);
			}



			// The template was just read from this path, so its parent existed at read time; for a
			// bare file name getParent returns null, the File constructor throws, and the generic
			// catch returns false.
			File file = new File(filePath);
			File fileParent = new File(file.getParent());
			if (!fileParent.exists()) {
				fileParent.mkdirs();
			}
			
			// Writing replaces the template file with the filled workbook.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				workbook.write(fos);
			} finally {
				fos.close();
			}


			is.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} catch (Throwable e) {
			return false;
		}
	}



	/**
	 * Export templates use four sheets: explanation at 0, overview at 1, to-do details at 2, and
	 * colour samples at 3. The details step reads its colour styles from sheet 3, so the removal
	 * must come last. Removing the sheet keeps the copied styles, because POI keeps styles at
	 * workbook level.
	 */
	private static void createExportToDoExcel(XSSFWorkbook workbook, JSONObject dataJo) {
		/*
		 * 导出待办的说明Sheet,模板已经定义，进行文字填写
		 * */
		createExportExplainSheet(workbook, dataJo);

		/*
		 * 导出待办的统计Sheet
		 * */
		createOverviewSheet(workbook, dataJo, 1);

		/*
		 * 导出待办的明细
		 * */
		createToDoDetailsSheet(workbook, dataJo);

		/*
		 * 最后删除颜色序列和颜色分类
		 * */
		removeColorSheet(workbook, 3);
	}


	/**
	 * Weekly templates put the overview at sheet 0 and the details at sheet 1. createDetailsTable
	 * copies name, header and spacer styles from sheet 2, so that sheet is deleted only after the
	 * details are written.
	 */
	private static void createWeeklyReportExcel(XSSFWorkbook workbook, JSONObject dataJo) {
		/*
		 * 周报的统计Sheet
		 * */
		createOverviewSheet(workbook, dataJo, 0);

		/*
		 * 周报的明细
		 * */
		createDetailsSheet(workbook, dataJo, 1);

		/*
		 * 最后删除多余的sheet
		 * */
		removeColorSheet(workbook, 2);
	}



	/**
	 * Runs exactly the same steps as the weekly builder; only the template file loaded by the
	 * caller differs.
	 */
	private static void createMonthlyReportExcel(XSSFWorkbook workbook, JSONObject dataJo) {
		/*
		 * 月报的统计Sheet
		 * */
		createOverviewSheet(workbook, dataJo, 0);

		/*
		 * 月报的明细
		 * */
		createDetailsSheet(workbook, dataJo, 1);

		/*
		 * 最后删除多余的sheet
		 * */
		removeColorSheet(workbook, 2);
	}

	/**
	 * Identical in steps to the weekly and monthly builders.
	 */
	private static void createOtherExcel(XSSFWorkbook workbook, JSONObject dataJo) {
		/*
		 * 其他的统计Sheet
		 * */
		createOverviewSheet(workbook, dataJo, 0);

		/*
		 * 其他的明细
		 * */
		createDetailsSheet(workbook, dataJo, 1);

		/*
		 * 最后删除多余的sheet
		 * */
		removeColorSheet(workbook, 2);



	}


	/*
	 * 创建说明sheet
	 * */
	private static void createExportExplainSheet(XSSFWorkbook workbook, JSONObject dataJo){
		// Fills cells that already exist in the template, always in column 2. The title goes in
		// row 2, and each content string goes three rows below the last. appName goes three rows
		// after the final content string, and time two rows after that. Example: two content
		// strings land in rows 5 and 8, appName in row 11 and time in row 13. A missing template
		// row raises a NullPointerException, which this catch does not handle. createXlsxFile then
		// returns false.
		try {

			JSONObject explainJo = DoJsonHelper.getJSONObject(dataJo, "explain");
			// Without an explain object the sheet keeps its template text and name.
			if(explainJo == null){
				return;
			}

			String sheetName = DoJsonHelper.getString(explainJo, "sheetName", "");
			String title = DoJsonHelper.getString(explainJo, "title", "");
			String appName = DoJsonHelper.getString(explainJo, "appName", "");
			String time = DoJsonHelper.getString(explainJo, "time", "");
			JSONArray content =  DoJsonHelper.getJSONArray(explainJo, "content");

			// Both a sheet name and a content array are required before anything is written.
			if(sheetName.isEmpty() || content == null){
				return;
			}
			/*
			 * 获取指定位置的sheet
			 * */
			XSSFSheet sheet = workbook.getSheetAt(0);
			workbook.setSheetName(0, sheetName);


			int rowNum = 2;
			/*
			 * 获取title行columnIndex为2的cell
			 * */
			sheet.getRow(rowNum).getCell(2).setCellValue(title);
			for(int i = 0 ; i < content.length() ; i++){
				/*
				 * 0:title
				 * 每次跳3行
				 * */
				rowNum = rowNum + 3;
				sheet.getRow(rowNum).getCell(2).setCellValue(content.getString(i));
			}
			rowNum = rowNum + 3;
			sheet.getRow(rowNum).getCell(2).setCellValue(appName);
			rowNum = rowNum + 2;
			sheet.getRow(rowNum).getCell(2).setCellValue(time);

		}catch (JSONException e){
			e.printStackTrace();
			Log.d("createXlsxFile","createExportExplainSheet json parse fail");
		}
	}


	/*
	 * 创建总览sheet
	 * */
	private static void createOverviewSheet(XSSFWorkbook workbook, JSONObject dataJo, int sheetIndex) {
		// Writes into sheet sheetIndex. The time, names and header rows are template rows and
		// cells that must already exist. Statistics data rows are created fresh with bordered
		// styles. Only a JSONException is caught here; it stops filling and leaves the rows
		// written so far.
		try {
			JSONObject overview = DoJsonHelper.getJSONObject(dataJo, "overview");
			if (overview == null) {
				return;
			}
			String sheetName = DoJsonHelper.getString(overview, "sheetName", "");
			String time = DoJsonHelper.getString(overview, "time", "");
			int columNum = DoJsonHelper.getInt(overview, "columNum", 5);
			JSONObject contentJo = DoJsonHelper.getJSONObject(overview, "content");
			JSONObject statisJo = DoJsonHelper.getJSONObject(overview, "statis");

			// An empty sheet name or missing content leaves the sheet untouched, which also skips
			// the statistics block.
			if (sheetName.isEmpty() || contentJo == null) {
				return;
			}

			/*
			 * 获取指定位置的sheet
			 * */
			XSSFSheet sheet = workbook.getSheetAt(sheetIndex);
			workbook.setSheetName(sheetIndex, sheetName);

			/*
			 * 获取time行columnIndex为0的cell
			 * */
			sheet.getRow(0).getCell(0).setCellValue(time);

			// rowNum always holds the last row written. The time goes in row 0, the optional name
			// in row 1, then the header and the data each go one row further down. Without a name,
			// the header lands in row 1.
			int rowNum = 0;
			String contentName = DoJsonHelper.getString(contentJo, "name", "");
			JSONArray contentDataArray =  DoJsonHelper.getJSONArray(contentJo, "data");
			JSONArray contentHeadArray =  DoJsonHelper.getJSONArray(contentJo, "header");

			/*
			 * 获取contentName行columnIndex为0的cell
			 * */
			if (!contentName.isEmpty()) {
				sheet.getRow(1).getCell(0).setCellValue(contentName);
				rowNum = 1;
			}

			/*
			 * 填写表头,例如业务、新增、已超期、本月完成、结转、小计、备注
			 * */
			if (contentHeadArray != null) {
				rowNum++;
				XSSFRow headerRow = sheet.getRow(rowNum);
				for (int i = 0; i < contentHeadArray.length(); i++) {
					headerRow.getCell(i).setCellValue(contentHeadArray.getString(i));
				}
			}


			/*
			 * 填写数据,例如待报开通项目、3、2、1、4、1、11、1
			 * */
			if (contentDataArray != null) {
				rowNum++;
				XSSFRow dataRow = sheet.getRow(rowNum);
				for (int i = 0; i < contentDataArray.length(); i++) {
					dataRow.getCell(i).setCellValue(contentDataArray.getString(i));
				}
			}


			/*
			 * 业务量统计
			 * */
			if (statisJo != null && statisJo.length() > 0) {
				rowNum++;
				String statisName = DoJsonHelper.getString(statisJo, "name", "");
				JSONArray statisDataArray =  DoJsonHelper.getJSONArray(statisJo, "data");
				JSONArray statisHeadArray =  DoJsonHelper.getJSONArray(statisJo, "header");
				if (!statisName.isEmpty()) {
					rowNum++;
					sheet.getRow(rowNum).getCell(0).setCellValue(statisName);
				}
				if (statisHeadArray != null) {
					rowNum++;
					XSSFRow headerRow = sheet.getRow(rowNum);
					for (int i = 0; i < statisHeadArray.length(); i++) {
						headerRow.getCell(i).setCellValue(statisHeadArray.getString(i));
					}
				}

				if (statisDataArray != null) {
					// The six styles share alignment and font and differ only in borders: medium
					// on the left of column 0, the right of the last column and the bottom of the
					// last row. Each call adds new styles to the workbook.
					CellStyle cellStyle = workbook.createCellStyle();
					cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
					cellStyle.setFont(font);
					setCellBorderStyle(cellStyle);

					CellStyle cellStyleLeft = workbook.createCellStyle();
					cellStyleLeft.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					cellStyleLeft.setAlignment(CellStyle.ALIGN_CENTER);
					cellStyleLeft.setFont(font);
					setLeftBorderStyle(cellStyleLeft);

					CellStyle cellStyleRight = workbook.createCellStyle();
					cellStyleRight.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					cellStyleRight.setAlignment(CellStyle.ALIGN_CENTER);
					cellStyleRight.setFont(font);
					setRightBorderStyle(cellStyleRight);

					CellStyle cellStyleBottom = workbook.createCellStyle();
					cellStyleBottom.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					cellStyleBottom.setAlignment(CellStyle.ALIGN_CENTER);
					cellStyleBottom.setFont(font);
					setBottomBorderStyle(cellStyleBottom);

					CellStyle cellStyleLeftBottom = workbook.createCellStyle();
					cellStyleLeftBottom.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					cellStyleLeftBottom.setAlignment(CellStyle.ALIGN_CENTER);
					cellStyleLeftBottom.setFont(font);
					setLeftBtmBorderStyle(cellStyleLeftBottom);

					CellStyle cellStyleRightBottom = workbook.createCellStyle();
					cellStyleRightBottom.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					cellStyleRightBottom.setAlignment(CellStyle.ALIGN_CENTER);
					cellStyleRightBottom.setFont(font);
					setRightBtmBorderStyle(cellStyleRightBottom);

					// createRow replaces any template row at that index. An empty inner array
					// yields an empty row. A non-array element throws a JSONException, which ends
					// the whole method.
					for (int i = 0; i < statisDataArray.length(); i++) {
						rowNum++;
						XSSFRow dataRow = sheet.createRow(rowNum);
						JSONArray dataRowArray = statisDataArray.getJSONArray(i);
						if (dataRowArray != null && dataRowArray.length() > 0) {
							for (int j = 0; j < dataRowArray.length(); j++) {
								Cell cell = dataRow.createCell(j);
								cell.setCellValue(dataRowArray.getString(j));
								// The last row is judged by the outer array length and the right
								// edge by each row's own length. Example: three rows of four cells
								// give rows 0 and 1 left, middle, middle, right, and row 2
								// left-bottom, bottom, bottom, right-bottom. A one-cell row takes
								// only the left-edge style, because j == 0 is tested first.
								if (i == statisDataArray.length() - 1) {
									if (j == 0) {
										cell.setCellStyle(cellStyleLeftBottom);
									} else if (j == dataRowArray.length() - 1) {
										cell.setCellStyle(cellStyleRightBottom);
									} else {
										cell.setCellStyle(cellStyleBottom);
									}
								} else {
									if (j == 0) {
										cell.setCellStyle(cellStyleLeft);
									} else if (j == dataRowArray.length() - 1) {
										cell.setCellStyle(cellStyleRight);
									} else {
										cell.setCellStyle(cellStyle);
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("createXlsxFile","createOverviewSheet json parse fail");
		}
	}

	/*
	 * 创建待办列表sheet
	 * */
	private static void createToDoDetailsSheet(XSSFWorkbook workbook, JSONObject dataJo) {
		// Writes into fixed sheet 2 of the export template. Colour-column cells take their styles
		// from sample sheet 3, and every other cell gets the bordered left-aligned styles. Only
		// JSON errors are caught; they stop filling and leave earlier rows in place.
		try {
			JSONObject detailsJo = DoJsonHelper.getJSONObject(dataJo, "details");
			if (detailsJo == null) {
				return;
			}
			String sheetName = DoJsonHelper.getString(detailsJo, "sheetName", "");
			int columNum = DoJsonHelper.getInt(detailsJo, "columNum", 5);
			JSONObject contentJo = DoJsonHelper.getJSONObject(detailsJo, "content");
			if (sheetName.isEmpty() || contentJo == null) {
				return;
			}

			/*
			 * 获取指定位置的sheet
			 * */
			XSSFSheet sheet = workbook.getSheetAt(2);
			workbook.setSheetName(2, sheetName);

			String contentName = DoJsonHelper.getString(contentJo, "name", "");
			JSONArray contentDataArray =  DoJsonHelper.getJSONArray(contentJo, "data");
			JSONArray contentHeadArray =  DoJsonHelper.getJSONArray(contentJo, "header");
			JSONObject otherJo = DoJsonHelper.getJSONObject(contentJo, "other");

			int rowNum = 0;

			/*
			 * 获取contentName行columnIndex为0的cell
			 * */
			if (!contentName.isEmpty()) {
				// The table name goes in template row 0, column 0; row 0 is used even when there
				// is no header.
				sheet.getRow(0).getCell(0).setCellValue(contentName);
			}


			/*
			 * 填写表头,例如序号、标题、重要紧急程度、工时以（小时）、待办类型、发件人、可办开始时间、期望完成时间、超期
			 * */
			if (contentHeadArray != null) {
				// Data rows start right after rowNum. Without a header row, rowNum stays 0 and the
				// data begins at row 1.
				rowNum = 1;
				XSSFRow headerRow = sheet.getRow(rowNum);
				for (int i = 0; i < contentHeadArray.length(); i++) {
					headerRow.getCell(i).setCellValue(contentHeadArray.getString(i));
				}

			}

			short bgcolor;

			/*
			 * 填写数据
			 * */
			if (contentDataArray != null) {
				bgcolor = getBgColor(Constants.BG_COLOR_TYPE_TIME);
				CellStyle cellStyle = workbook.createCellStyle();
				cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyle.setWrapText(true);
				cellStyle.setFont(font);
				setCellBorderStyle(cellStyle);

				CellStyle cellStyleLeft = workbook.createCellStyle();
				cellStyleLeft.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleLeft.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleLeft.setWrapText(true);
				cellStyleLeft.setFont(font);
				setLeftBorderStyle(cellStyleLeft);

				CellStyle cellStyleRight = workbook.createCellStyle();
				cellStyleRight.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleRight.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleRight.setWrapText(true);
				cellStyleRight.setFont(font);
				setRightBorderStyle(cellStyleRight);

				CellStyle cellStyleBottom = workbook.createCellStyle();
				cellStyleBottom.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleBottom.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleBottom.setWrapText(true);
				cellStyleBottom.setFont(font);
				setBottomBorderStyle(cellStyleBottom);

				CellStyle cellStyleLeftBottom = workbook.createCellStyle();
				cellStyleLeftBottom.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleLeftBottom.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleLeftBottom.setWrapText(true);
				cellStyleLeftBottom.setFont(font);
				setLeftBtmBorderStyle(cellStyleLeftBottom);

				CellStyle cellStyleRightBottom = workbook.createCellStyle();
				cellStyleRightBottom.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleRightBottom.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleRightBottom.setWrapText(true);
				cellStyleRightBottom.setFont(font);
				setRightBtmBorderStyle(cellStyleRightBottom);

				CellStyle cellStyleColor = workbook.createCellStyle();
				cellStyleColor.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleColor.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleColor.setFillForegroundColor(bgcolor);
				cellStyleColor.setFillPattern(CellStyle.SOLID_FOREGROUND);
				cellStyleColor.setWrapText(true);
				cellStyleColor.setFont(font);


				// Must run before removeColorSheet deletes sheet 3. Keys end in _0 for ordinary
				// rows and _1 for the last row.
				Map<String, CellStyle> colorCellStyleMap = getColorCellStyleMap(workbook);

				setCellBorderStyle(cellStyleColor);

				// A missing boolCols object makes getBoolCol return an empty string for every
				// column, so no column is treated as boolean.
				JSONObject boolColJo = DoJsonHelper.getJSONObject(otherJo, "boolCols");


				// Defaults to column 9, the tenth cell of each row. Its raw value is a colour code
				// that picks the style and is replaced by getColorStr's text.
				int colorCol = DoJsonHelper.getInt(otherJo,
						"colorCol", 9);



				for (int i = 0; i < contentDataArray.length(); i++) {
					//数据从表头的下一行开始
					rowNum++;
					XSSFRow dataRow = sheet.createRow(rowNum);
					JSONArray dataRowArray = contentDataArray.getJSONArray(i);

					if (dataRowArray != null && dataRowArray.length() > 0) {
						for (int j = 0; j < dataRowArray.length(); j++) {
							Cell cell = dataRow.createCell(j);
							String cellValue;
							// The colour cell takes its whole style from the sample sheet, so the
							// edge-based border choice below is skipped for it.
							if (colorCol == j) {
								String colorTmp = dataRowArray.getString(j);
								CellStyle styleTmp;
								if (i == contentDataArray.length() - 1) {
									styleTmp = getColorCellStyle(colorCellStyleMap, colorTmp, 1);
								} else {
									styleTmp = getColorCellStyle(colorCellStyleMap, colorTmp, 0);
								}
								cellValue = getColorStr(colorTmp);
								cell.setCellStyle(styleTmp);
							} else {
								// A non-empty configured text marks column j as boolean. true
								// writes trueChar, and false keeps that configured text as the
								// cell value.
								cellValue = getBoolCol(j, boolColJo);
								if (!cellValue.isEmpty()) {
									// org.json accepts a boolean or the strings "true" and "false"
									// here; anything else throws, which ends the rest of the
									// sheet.
									boolean bool = dataRowArray.getBoolean(j);
									if (bool) {
										cellValue = trueChar;
									}
								} else {
									cellValue = dataRowArray.getString(j);
								}

								if (i == contentDataArray.length() - 1) {
									if (j == 0) {
										cell.setCellStyle(cellStyleLeftBottom);
									} else if (j == dataRowArray.length() - 1) {
										cell.setCellStyle(cellStyleRightBottom);
									} else {
										cell.setCellStyle(cellStyleBottom);
									}
								} else {
									if (j == 0) {
										cell.setCellStyle(cellStyleLeft);
									} else if (j == dataRowArray.length() - 1) {
										cell.setCellStyle(cellStyleRight);
									} else {
										cell.setCellStyle(cellStyle);
									}
								}
							}
							// Set after the style so both branches share one write of the computed
							// value.
							cell.setCellValue(cellValue);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("createToDoListSheet","toDoDatas json parse fail");

		}
	}


	/*
	 * 创建明细sheet
	 * */
	private static void createDetailsSheet(XSSFWorkbook workbook, JSONObject dataJo, int sheetIndex) {
		// Builds up to two tables on sheet sheetIndex. curDetails starts at row 0, and an optional
		// nextDetails follows one merged spacer row below it. The row arithmetic assumes the first
		// table has both a name row and a header row, so its data runs from row 2.
		try {
			JSONObject detailsJo = DoJsonHelper.getJSONObject(dataJo, "details");
			if (detailsJo == null) {
				return;
			}
			String sheetName = DoJsonHelper.getString(detailsJo, "sheetName", "");
			// Defaults to 9. It sets the width of every merged row and decides which header cell
			// gets the right-edge style.
			int columnNum = DoJsonHelper.getInt(detailsJo, "columNum", 9);

			JSONObject contentJo = DoJsonHelper.getJSONObject(detailsJo, "content");
			if (sheetName.isEmpty() || contentJo == null) {
				return;
			}

			JSONObject curDetailsJo = DoJsonHelper.getJSONObject(contentJo, "curDetails");
			// An empty or missing curDetails returns before the sheet is renamed, so the template
			// sheet stays as it was.
			if (curDetailsJo == null || curDetailsJo.length() == 0) {
				return;
			}

			/*
			 * 获取指定位置的sheet
			 * */
			XSSFSheet sheet = workbook.getSheetAt(sheetIndex);
			workbook.setSheetName(sheetIndex, sheetName);

			createDetailsTable(workbook, sheet, curDetailsJo, 0, columnNum, 0);

			JSONObject nextDetailsJo = DoJsonHelper.getJSONObject(contentJo, "nextDetails");
			if (nextDetailsJo == null || nextDetailsJo.length() == 0) {
				return;
			}

			JSONArray dataArray = DoJsonHelper.getJSONArray(curDetailsJo, "data");

			// With n data rows in rows 2 to n+1, rowTmp becomes n+2, the first free row. Example:
			// 5 rows fill rows 2 to 6, the spacer goes in row 7 and the second table starts at row
			// 8. A missing data array counts as one row.
			int rowTmp = dataArray == null ? 1 : dataArray.length();
			rowTmp = rowTmp + 2;

			// Cells in the last row share the bottom-edge style objects created for that row.
			// Setting a thin bottom on them therefore changes every cell of the row that uses
			// them. Null cells are skipped.
			XSSFRow rowLast = sheet.getRow(rowTmp - 1);
			for (int i = rowLast.getFirstCellNum(); i < columnNum; i ++) {
				XSSFCell cell = rowLast.getCell(i);
				if (cell != null) {
					XSSFCellStyle style = cell.getCellStyle();
					if (style != null) {
						style.setBorderBottom(CellStyle.BORDER_THIN);
						cell.setCellStyle(style);
					}
				}
			}

			// Passing 2 as sheetNum selects the spacer sample: the style of cell 0 and the height
			// of row 4 on template sheet 2.
			Map<String, Object> mapCell = getTableCellDataMap(workbook, 2, 2);
			// Example: with the default 9 columns, the spacer merges columns 0 to 8 of row rowTmp.
			CellRangeAddress cra = new CellRangeAddress(rowTmp, rowTmp, 0, columnNum - 1);
			sheet.addMergedRegion(cra);

			XSSFRow row = sheet.createRow(rowTmp);
			// The map stores the boxed Short returned by getHeight, so this cast unboxes it.
			row.setHeight((short) mapCell.get(Constants.SPACE_ROW_HEIGHT));
			XSSFCell cell = row.createCell(0);
			XSSFCellStyle style = (XSSFCellStyle) mapCell.get(Constants.SPACE_ROW_STYLE);
			if (style != null) {
				cell.setCellStyle(style);

				// The last cell of the merged range gets the same style, so the range's right edge
				// uses it as well.
				row.createCell(cra.getLastColumn()).setCellStyle(style);

			}

			// sheetNum 1 makes the second table copy its name and header styles from column 1 of
			// the sample rows; the first table used column 0.
			createDetailsTable(workbook, sheet, nextDetailsJo, rowTmp + 1, columnNum, 1);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("createToDoListSheet","toDoDatas json parse fail");

		}
	}


	/*
	 * 创建表格
	 * */
	private static void createDetailsTable(XSSFWorkbook workbook, XSSFSheet sheet, JSONObject dataJo, int curRowIndex, int columnNum, int sheetNum) {
		// Lays out one table from curRowIndex. The name sits in a merged row at curRowIndex, the
		// header at curRowIndex + 1, and data from the row after the header. Without a header,
		// rowNum stays at curRowIndex, so data begins at curRowIndex + 1. sheetNum selects the
		// sample column for name and header styles.
		try {
			String name = DoJsonHelper.getString(dataJo, "name", "");
			JSONArray headArray = DoJsonHelper.getJSONArray(dataJo, "header");
			JSONArray dataArray = DoJsonHelper.getJSONArray(dataJo, "data");
			JSONObject otherJo = DoJsonHelper.getJSONObject(dataJo, "other");
			int rowNum = curRowIndex;

			Map<String, Object> mapCell = getTableCellDataMap(workbook, 2, sheetNum);

			if (!name.isEmpty()) {
				CellRangeAddress cra = new CellRangeAddress(curRowIndex, curRowIndex, 0, columnNum - 1);
				sheet.addMergedRegion(cra);

				XSSFRow row = sheet.createRow(curRowIndex);
				// The height was stored as a boxed Short by getTableCellDataMap.
				row.setHeight((short) mapCell.get(Constants.TABLE_NAME_HEIGHT));
				XSSFCell cell = row.createCell(0);
				cell.setCellValue(name);
				XSSFCellStyle style = (XSSFCellStyle) mapCell.get(Constants.TABLE_NAME_STYLE);
				cell.setCellStyle(style);

				row.createCell(cra.getLastColumn()).setCellStyle(style);
			}
			if (headArray != null) {
				rowNum = curRowIndex + 1;
				XSSFRow row = sheet.createRow(rowNum);
				for (int i = 0; i < headArray.length(); i ++) {
					XSSFCell cell = row.createCell(i);
					cell.setCellValue(headArray.getString(i));
					// Edge styles follow columnNum, not the header count. Example: with columnNum
					// 9 and seven headers, header 6 gets the middle style, and no cell gets the
					// right one.
					if (i == 0) {
						cell.setCellStyle((CellStyle) mapCell.get(Constants.TABLE_HEADER_STYLE_LEFT));
					} else if (i == columnNum - 1) {
						cell.setCellStyle((CellStyle) mapCell.get(Constants.TABLE_HEADER_STYLE_RIGHT));
					} else {
						cell.setCellStyle((CellStyle) mapCell.get(Constants.TABLE_HEADER_STYLE_MIDDLE));
					}
				}
			}

			if (dataArray != null) {
				CellStyle cellStyle = workbook.createCellStyle();
				cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyle.setWrapText(true);
				cellStyle.setFont(font);
				setCellBorderStyle(cellStyle);

				CellStyle cellStyleLeft = workbook.createCellStyle();
				cellStyleLeft.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleLeft.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleLeft.setWrapText(true);
				cellStyleLeft.setFont(font);
				setLeftBorderStyle(cellStyleLeft);

				CellStyle cellStyleRight = workbook.createCellStyle();
				cellStyleRight.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleRight.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleRight.setWrapText(true);
				cellStyleRight.setFont(font);
				setRightBorderStyle(cellStyleRight);

				CellStyle cellStyleBottom = workbook.createCellStyle();
				cellStyleBottom.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleBottom.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleBottom.setWrapText(true);
				cellStyleBottom.setFont(font);
				setBottomBorderStyle(cellStyleBottom);

				CellStyle cellStyleLeftBottom = workbook.createCellStyle();
				cellStyleLeftBottom.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleLeftBottom.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleLeftBottom.setWrapText(true);
				cellStyleLeftBottom.setFont(font);
				setLeftBtmBorderStyle(cellStyleLeftBottom);

				CellStyle cellStyleRightBottom = workbook.createCellStyle();
				cellStyleRightBottom.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyleRightBottom.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleRightBottom.setWrapText(true);
				cellStyleRightBottom.setFont(font);
				setRightBtmBorderStyle(cellStyleRightBottom);

				JSONObject boolColJo = DoJsonHelper.getJSONObject(otherJo, "boolCols");


				// Rows are created fresh at each index and replace any template row there. Border
				// choice follows the same edge rules as the overview statistics block.
				for (int i = 0; i < dataArray.length(); i++) {
					//数据从表头的下一行开始
					rowNum++;
					XSSFRow dataRow = sheet.createRow(rowNum);
					JSONArray dataRowArray = dataArray.getJSONArray(i);

					if (dataRowArray != null && dataRowArray.length() > 0) {
						for (int j = 0; j < dataRowArray.length(); j++) {
							Cell cell = dataRow.createCell(j);
							// Same boolean-column rule as the to-do sheet: true writes trueChar,
							// and false writes the configured text.
							String cellValue = getBoolCol(j, boolColJo);
							if (!cellValue.isEmpty()) {
								boolean bool = dataRowArray.getBoolean(j);
								if (bool) {
									cellValue = trueChar;
								}
							} else {
								cellValue = dataRowArray.getString(j);
							}

							if (i == dataArray.length() - 1) {
								if (j == 0) {
									cell.setCellStyle(cellStyleLeftBottom);
								} else if (j == dataRowArray.length() - 1) {
									cell.setCellStyle(cellStyleRightBottom);
								} else {
									cell.setCellStyle(cellStyleBottom);
								}
							} else {
								if (j == 0) {
									cell.setCellStyle(cellStyleLeft);
								} else if (j == dataRowArray.length() - 1) {
									cell.setCellStyle(cellStyleRight);
								} else {
									cell.setCellStyle(cellStyle);
								}
							}

							cell.setCellValue(cellValue);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("createDetailsTable","json parse fail");
		}
	}





	/*
	 * 删除颜色sheet
	 * */
	private static void removeColorSheet(XSSFWorkbook workbook, int sheetIndex) {
		/*
		 * 删除颜色序列和颜色分类
		 * */
		workbook.removeSheetAt(sheetIndex);
	}

	/**
	 * Maps a colour code to a key in the map from getColorCellStyleMap. Any unmatched code falls
	 * back to the green key. index picks the sample: 0 for ordinary rows, 1 for the last row.
	 * Example: the red code on the last row looks up COLOR_KEY_RED + "_1".
	 */
	private static CellStyle getColorCellStyle(Map<String, CellStyle> cellStyleMap, String color, int index) {
		String colorStr = "";
		if(color.equals(Constants.COLOR_TYPE_RED)) {
			colorStr = Constants.COLOR_KEY_RED + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_ORANGE)){
			colorStr = Constants.COLOR_KEY_ORANGE + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_YELLOW)){
			colorStr = Constants.COLOR_KEY_YELLOW + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_CYAN)){
			colorStr = Constants.COLOR_KEY_CYAN + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_BLUE)){
			colorStr = Constants.COLOR_KEY_BLUE + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_PURPLE)){
			colorStr = Constants.COLOR_KEY_PURPLE + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_GREY)){
			colorStr = Constants.COLOR_KEY_GREY + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_GREEN2)){
			colorStr = Constants.COLOR_KEY_GREEN2 + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_RED2)){
			colorStr = Constants.COLOR_KEY_RED2 + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_ORANGE2)){
			colorStr = Constants.COLOR_KEY_ORANGE2 + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_YELLOW2)){
			colorStr = Constants.COLOR_KEY_YELLOW2 + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_BLUE2)){
			colorStr = Constants.COLOR_KEY_BLUE2 + "_" + index;
		}else if(color.equals(Constants.COLOR_TYPE_PURPLE2)) {
			colorStr = Constants.COLOR_KEY_PURPLE2 + "_" + index;
		} else {
			colorStr = Constants.COLOR_KEY_GREEN + "_" + index;
		}
		return cellStyleMap.get(colorStr);
	}

	/**
	 * Reads 14 rows of template sheet 3 in the order of colorArr. Column 0 gives the _0 style and
	 * column 1 the _1 style. The loop bound and the array length must both stay 14 and match the
	 * template's row order.
	 */
	private static Map<String, CellStyle> getColorCellStyleMap(XSSFWorkbook workbook) {
		Map<String, CellStyle> cellMap = new HashMap<>();
		String[] colorArr = {Constants.COLOR_KEY_GREEN, Constants.COLOR_KEY_RED, Constants.COLOR_KEY_ORANGE, Constants.COLOR_KEY_YELLOW, Constants.COLOR_KEY_CYAN, Constants.COLOR_KEY_BLUE, Constants.COLOR_KEY_PURPLE, Constants.COLOR_KEY_GREY,
				Constants.COLOR_KEY_GREEN2, Constants.COLOR_KEY_RED2, Constants.COLOR_KEY_ORANGE2, Constants.COLOR_KEY_YELLOW2, Constants.COLOR_KEY_BLUE2, Constants.COLOR_KEY_PURPLE2};
		XSSFSheet sheet = workbook.getSheetAt(3);
		for (int i = 0; i < 14; i++) {
			XSSFRow row = sheet.getRow(i);
			XSSFCellStyle styleTmp = row.getCell(0).getCellStyle();
			cellMap.put(colorArr[i] + "_" + 0, styleTmp);
			styleTmp = row.getCell(1).getCellStyle();
			cellMap.put(colorArr[i] + "_" + 1, styleTmp);
		}
		return cellMap;
	}


	/**
	 * Copies sample styles and heights from sheet tableNum. sheetNum 2 reads only the spacer
	 * sample in row 4, column 0. Any other value is a column index into rows 0 to 3: the name
	 * style and height, the left header style and height, then the middle and right header styles.
	 * Heights are stored as boxed Short values.
	 */
	private static Map<String, Object> getTableCellDataMap(XSSFWorkbook workbook, int tableNum, int sheetNum) {
		Map<String, Object> mapCell = new HashMap<>();
		XSSFSheet sheet = workbook.getSheetAt(tableNum);
		if (2 == sheetNum) {
			XSSFRow row = sheet.getRow(4);
			mapCell.put(Constants.SPACE_ROW_STYLE, row.getCell(0).getCellStyle());
			mapCell.put(Constants.SPACE_ROW_HEIGHT, row.getHeight());
		} else {
			XSSFRow row = sheet.getRow(0);
			mapCell.put(Constants.TABLE_NAME_STYLE, row.getCell(sheetNum).getCellStyle());
			mapCell.put(Constants.TABLE_NAME_HEIGHT, row.getHeight());
			row = sheet.getRow(1);
			mapCell.put(Constants.TABLE_HEADER_STYLE_LEFT, row.getCell(sheetNum).getCellStyle());
			mapCell.put(Constants.TABLE_HEADER_HEIGHT, row.getHeight());
			mapCell.put(Constants.TABLE_HEADER_STYLE_MIDDLE, sheet.getRow(2).getCell(sheetNum).getCellStyle());
			mapCell.put(Constants.TABLE_HEADER_STYLE_RIGHT, sheet.getRow(3).getCell(sheetNum).getCellStyle());
		}
		return mapCell;
	}





	/*
	 * 匹配是否需要转换成打钩
	 * */
	private static String getBoolCol(int index, JSONObject boolColsJo) {
		// Only one column can be boolean: the one at "index", default 2. For any other column, or
		// with no config, the result is an empty string.
		String text = "";
		if (boolColsJo == null) {
			return text;
		}
		try {
			int colIndex = DoJsonHelper.getInt(boolColsJo,
					"index", 2);
			if (colIndex == index) {
				text = DoJsonHelper.getString(boolColsJo, "text", "");
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return text;
	}


	/**
	 * Medium left edge, thin elsewhere; used for column 0 of non-final rows.
	 */
	private static void setLeftBorderStyle(CellStyle cellStyle) {
		setBorderStyle(cellStyle, CellStyle.BORDER_MEDIUM, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN);
	}

	/**
	 * Medium right edge for the last cell of non-final rows.
	 */
	private static void setRightBorderStyle(CellStyle cellStyle) {
		setBorderStyle(cellStyle, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN, CellStyle.BORDER_MEDIUM, CellStyle.BORDER_THIN);
	}

	/**
	 * Medium bottom edge for middle cells of the final row.
	 */
	private static void setBottomBorderStyle(CellStyle cellStyle) {
		setBorderStyle(cellStyle, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN, CellStyle.BORDER_MEDIUM);
	}

	/**
	 * Medium left and bottom edges for the first cell of the final row.
	 */
	private static void setLeftBtmBorderStyle(CellStyle cellStyle) {
		setBorderStyle(cellStyle, CellStyle.BORDER_MEDIUM, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN, CellStyle.BORDER_MEDIUM);
	}

	/**
	 * Medium right and bottom edges for the last cell of the final row.
	 */
	private static void setRightBtmBorderStyle(CellStyle cellStyle) {
		setBorderStyle(cellStyle, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN, CellStyle.BORDER_MEDIUM, CellStyle.BORDER_MEDIUM);
	}

	/**
	 * Thin on all four edges, for interior cells.
	 */
	private static void setCellBorderStyle(CellStyle cellStyle) {
		setBorderStyle(cellStyle, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN, CellStyle.BORDER_THIN);
	}

	/**
	 * Arguments run left, top, right, bottom. Every edge gets borderColor regardless of width.
	 */
	private static void setBorderStyle(CellStyle cellStyle, short left, short top, short right, short bottom) {
		cellStyle.setBorderLeft(left);
		cellStyle.setBorderTop(top);
		cellStyle.setBorderRight(right);
		cellStyle.setBorderBottom(bottom);

		cellStyle.setLeftBorderColor(borderColor);
		cellStyle.setTopBorderColor(borderColor);
		cellStyle.setRightBorderColor(borderColor);
		cellStyle.setBottomBorderColor(borderColor);
	}

	/**
	 * Gives the text written into the colour column, testing the same codes in the same order as
	 * getColorCellStyle. Unmatched codes give COLOR_GREEN, matching that method's green fallback
	 * style.
	 */
	private static String getColorStr(String color){
		if(color.equals(Constants.COLOR_TYPE_RED)) {
			return Constants.COLOR_RED;
		}else if(color.equals(Constants.COLOR_TYPE_ORANGE)) {
			return Constants.COLOR_ORANGE;
		}else if(color.equals(Constants.COLOR_TYPE_YELLOW)){
			return Constants.COLOR_YELLOW;
		}else if(color.equals(Constants.COLOR_TYPE_CYAN)){
			return Constants.COLOR_CYAN;
		}else if(color.equals(Constants.COLOR_TYPE_BLUE)){
			return Constants.COLOR_BLUE;
		}else if(color.equals(Constants.COLOR_TYPE_PURPLE)){
			return Constants.COLOR_PURPLE;
		}else if(color.equals(Constants.COLOR_TYPE_GREY)){
			return Constants.COLOR_GREY;
		}else if(color.equals(Constants.COLOR_TYPE_GREEN2)){
			return Constants.COLOR_GREEN2;
		}else if(color.equals(Constants.COLOR_TYPE_RED2)){
			return Constants.COLOR_RED2;
		}else if(color.equals(Constants.COLOR_TYPE_ORANGE2)){
			return Constants.COLOR_ORANGE2;
		}else if(color.equals(Constants.COLOR_TYPE_YELLOW2)){
			return Constants.COLOR_YELLOW2;
		}else if(color.equals(Constants.COLOR_TYPE_BLUE2)){
			return Constants.COLOR_BLUE2;
		}else if(color.equals(Constants.COLOR_TYPE_PURPLE2)){
			return Constants.COLOR_PURPLE2;
		}
		return Constants.COLOR_GREEN;
	}

	/**
	 * Covers only the first seven colour codes; any other code, including the second series,
	 * yields IndexedColors.GREEN.
	 */
	private static short getColorVal(String color){
		short value = IndexedColors.GREEN.getIndex();
		if(color.equals(Constants.COLOR_TYPE_RED)) {
			value = IndexedColors.RED.getIndex();
		}else if(color.equals(Constants.COLOR_TYPE_ORANGE)) {
			value = IndexedColors.ORANGE.getIndex();
		}else if(color.equals(Constants.COLOR_TYPE_YELLOW)){
			value = IndexedColors.YELLOW.getIndex();
		}else if(color.equals(Constants.COLOR_TYPE_CYAN)){
			value = IndexedColors.SKY_BLUE.getIndex();
		}else if(color.equals(Constants.COLOR_TYPE_BLUE)){
			value = IndexedColors.BLUE.getIndex();
		}else if(color.equals(Constants.COLOR_TYPE_PURPLE)){
			value = IndexedColors.PLUM.getIndex();
		}else if(color.equals(Constants.COLOR_TYPE_GREY)){
			value = IndexedColors.GREY_40_PERCENT.getIndex();
		}
		return value;
	}

	/**
	 * Every branch overwrites the initial value, so an unmatched type gives GREY_50_PERCENT rather
	 * than LIGHT_TURQUOISE. Example: BG_COLOR_TYPE_TABLE_NAME_GREEN yields AQUA.
	 */
	private static short getBgColor(int type) {
		short colorIndex = IndexedColors.LIGHT_TURQUOISE.getIndex();
		if (Constants.BG_COLOR_TYPE_DEF == type) {
			colorIndex = IndexedColors.LIGHT_TURQUOISE.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_HEADER_BLUE == type) {
			colorIndex = IndexedColors.PALE_BLUE.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_HEADER_YELLOW == type) {
			colorIndex = IndexedColors.TAN.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_BLUE == type) {
			colorIndex = IndexedColors.SKY_BLUE.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_YELLOW == type) {
			colorIndex = IndexedColors.LIGHT_ORANGE.getIndex();
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_GREEN == type) {
			colorIndex = IndexedColors.AQUA.getIndex();
		} else {
			colorIndex = IndexedColors.GREY_50_PERCENT.getIndex();
		}
		return colorIndex;
	}

	/**
	 * Follows the same branch order as getBgColor but returns a hex constant converted to bytes by
	 * HexUtils; an unmatched type uses BG_COLOR_TIME.
	 */
	private static byte[] getBgColorToByte(int type) {
		String hex = Constants.BG_COLOR_DEF;
		if (Constants.BG_COLOR_TYPE_DEF == type) {
			hex = Constants.BG_COLOR_DEF;
		} else if (Constants.BG_COLOR_TYPE_TABLE_HEADER_BLUE == type) {
			hex = Constants.BG_COLOR_TABLE_HEADER_BLUE;
		} else if (Constants.BG_COLOR_TYPE_TABLE_HEADER_YELLOW == type) {
			hex = Constants.BG_COLOR_TABLE_HEADER_YELLOW;
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_BLUE == type) {
			hex = Constants.BG_COLOR_TABLE_NAME_BLUE;
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_YELLOW == type) {
			hex = Constants.BG_COLOR_TABLE_NAME_YELLOW;
		} else if (Constants.BG_COLOR_TYPE_TABLE_NAME_GREEN == type) {
			hex = Constants.BG_COLOR_TABLE_NAME_GREEN;
		} else {
			hex = Constants.BG_COLOR_TIME;
		}

		return HexUtils.hexStringToBytes(hex);

	}
}
