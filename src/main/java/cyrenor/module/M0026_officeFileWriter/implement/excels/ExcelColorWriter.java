/*
 * Builds an .xlsx workbook whose single sheet is a swatch grid of POI's indexed fill colours,
 * saves it to the given path and reports success as a boolean. One static method does all the work
 * in two phases. First it creates ten rows, each holding four or five cells labelled with literal
 * text and given their own solid-fill style, and only then does it open the output file. The
 * workbook lives only in memory until the write phase, so an exception while building the sheet
 * propagates out of the method before anything touches the disk. No state outlives the call,
 * because each invocation starts a fresh workbook.
 */
package cyrenor.module.M0026_officeFileWriter.implement.excels;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Holds no fields or instance state, so its single static method can be called without creating an
 * instance.
 */
public class ExcelColorWriter {
	/**
	 * Returns true only after the workbook has been written and the stream closed without an
	 * exception. Any exception inside the write phase is caught and turned into false, and a stack
	 * trace is printed for FileNotFoundException and IOException but not for other throwables. A
	 * relative filePath resolves against the process's working directory, and an existing file at
	 * that path is overwritten.
	 */
	public static boolean createOtherExcel(String filePath) {
		// XSSFWorkbook produces the Office Open XML spreadsheet format and keeps every style and
		// cell in memory until write is called.
		XSSFWorkbook wb = new XSSFWorkbook();
		// Each colour keeps its own style variable, which is assigned once and attached to exactly
		// one cell below.
		CellStyle styleAqua;
		CellStyle styleAutomatic;
		CellStyle styleBlue;
		CellStyle styleBlueGrey;
		CellStyle styleBrightGreen;

		CellStyle styleBrown;
		CellStyle styleCoral;
		CellStyle styleCornflowerBlue;
		CellStyle styleDarkBlue;
		CellStyle styleDarkGreen;
		CellStyle styleDarkRed;
		CellStyle styleDarkTeal;
		CellStyle styleDarkYellow;
		CellStyle styleGold;
		CellStyle styleGreen;

		CellStyle styleGrey25;
		CellStyle styleGrey40;
		CellStyle styleGrey50;
		CellStyle styleGrey80;
		CellStyle styleIndigo;
		CellStyle styleLavender;
		CellStyle styleLemonChiffon;
		CellStyle styleLightBlue;
		CellStyle styleBlack;
		CellStyle styleLightCornflowerBlue;
		CellStyle styleLightGreen;
		CellStyle styleLightOrange;

		CellStyle styleLightTurquoise;
		CellStyle styleLightYellow;
		CellStyle styleLime;
		CellStyle styleMaroon;
		CellStyle styleOliveGreen;
		CellStyle styleOrange;
		CellStyle styleOrchid;
		CellStyle stylePaleBlue;
		CellStyle stylePink;
		CellStyle stylePlum;
		CellStyle styleRed;
		CellStyle styleRose;
		CellStyle styleRoyalBlue;
		CellStyle styleSeaGreen;
		CellStyle styleSkyBlue;
		CellStyle styleTan;
		CellStyle styleTeal;
		CellStyle styleTurquoise;
		CellStyle styleViolet;
		CellStyle styleWhite;
		CellStyle styleYellow;

		// No sheet name is passed, so POI chooses the default name.
		Sheet sheet = wb.createSheet();
		// Both counters are pre-incremented before use, so the first row has index 1 and the first
		// cell in every row has column index 1. Row 0 and column A stay empty, and cell X1 lands
		// at B2.
		int rownum = 0;
		int cellNum = 0;
		// The cast to short leaves the values 1 to 10 used here unchanged, and createRow receives
		// them widened back to int.
		Row row1 = sheet.createRow((short) ++rownum);
		// createCellStyle adds a new style to the workbook's style table on each call, so the file
		// ends up with one extra style per coloured cell, 48 in all.
		styleAqua = wb.createCellStyle();
		// The fill foreground colour paints the cell background, and it is given as an index into
		// the workbook's built-in palette rather than as an RGB value.
		styleAqua.setFillForegroundColor(IndexedColors.AQUA.getIndex());
		// Without a fill pattern the cell has no fill and the foreground colour set above would
		// not show; SOLID_FOREGROUND fills the whole cell with it.
		styleAqua.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell1 = row1.createCell(++cellNum);
		// Labels are literal strings that are not computed from the counters, so renumbering a
		// cell means editing its text by hand.
		cell1.setCellValue("X1");
		cell1.setCellStyle(styleAqua);
		styleAutomatic = wb.createCellStyle();
		// AUTOMATIC comes from the same enum as the named colours and goes through the identical
		// solid-fill setup.
		styleAutomatic.setFillForegroundColor(IndexedColors.AUTOMATIC
				.getIndex());
		styleAutomatic.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell2 = row1.createCell(++cellNum);
		cell2.setCellValue("X2");
		cell2.setCellStyle(styleAutomatic);

		styleBlue = wb.createCellStyle();
		styleBlue.setFillForegroundColor(IndexedColors.BLUE.getIndex());
		styleBlue.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell3 = row1.createCell(++cellNum);
		cell3.setCellValue("X3");
		cell3.setCellStyle(styleBlue);

		styleBlueGrey = wb.createCellStyle();
		styleBlueGrey.setFillForegroundColor(IndexedColors.BLUE_GREY.getIndex());
		styleBlueGrey.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell4 = row1.createCell(++cellNum);
		cell4.setCellValue("X4");
		cell4.setCellStyle(styleBlueGrey);

		styleBrightGreen = wb.createCellStyle();
		styleBrightGreen.setFillForegroundColor(IndexedColors.BRIGHT_GREEN.getIndex());
		styleBrightGreen.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell5 = row1.createCell(++cellNum);
		cell5.setCellValue("X5");
		cell5.setCellStyle(styleBrightGreen);

		// The next line resets cellNum to zero so that this row's first cell again sits in column
		// index 1. Without the reset, cells would continue to the right of the previous row's last
		// column.
		Row row2 = sheet.createRow((short) ++rownum);
		cellNum = 0;
		styleBrown = wb.createCellStyle();
		styleBrown.setFillForegroundColor(IndexedColors.BROWN.getIndex());
		styleBrown.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell6 = row2.createCell(++cellNum);
		cell6.setCellValue("X6");
		cell6.setCellStyle(styleBrown);

		styleCoral = wb.createCellStyle();
		styleCoral.setFillForegroundColor(IndexedColors.CORAL.getIndex());
		styleCoral.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell7 = row2.createCell(++cellNum);
		cell7.setCellValue("X7");
		cell7.setCellStyle(styleCoral);

		styleCornflowerBlue = wb.createCellStyle();
		styleCornflowerBlue.setFillForegroundColor(IndexedColors.CORNFLOWER_BLUE.getIndex());
		styleCornflowerBlue.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell8  = row2.createCell(++cellNum);
		cell8.setCellValue("X8");
		cell8.setCellStyle(styleCornflowerBlue);

		styleDarkBlue = wb.createCellStyle();
		styleDarkBlue.setFillForegroundColor(IndexedColors.DARK_BLUE.getIndex());
		styleDarkBlue.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell9 = row2.createCell(++cellNum);
		cell9.setCellValue("X9");
		cell9.setCellStyle(styleDarkBlue);

		styleDarkGreen = wb.createCellStyle();
		styleDarkGreen.setFillForegroundColor(IndexedColors.DARK_GREEN.getIndex());
		styleDarkGreen.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell10 = row2.createCell(++cellNum);
		cell10.setCellValue("X10");
		cell10.setCellStyle(styleDarkGreen);

		Row row3 = sheet.createRow((short) ++rownum);
		cellNum = 0;
		styleDarkRed = wb.createCellStyle();
		styleDarkRed.setFillForegroundColor(IndexedColors.DARK_RED.getIndex());
		styleDarkRed.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell11 = row3.createCell(++cellNum);
		cell11.setCellValue("X11");
		cell11.setCellStyle(styleDarkRed);

		styleDarkTeal = wb.createCellStyle();
		styleDarkTeal.setFillForegroundColor(IndexedColors.DARK_TEAL.getIndex());
		styleDarkTeal.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell12 = row3.createCell(++cellNum);
		cell12.setCellValue("X12");
		cell12.setCellStyle(styleDarkTeal);

		styleDarkYellow = wb.createCellStyle();
		styleDarkYellow.setFillForegroundColor(IndexedColors.DARK_YELLOW.getIndex());
		styleDarkYellow.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell13 = row3.createCell(++cellNum);
		cell13.setCellValue("X13");
		cell13.setCellStyle(styleDarkYellow);

		styleGold = wb.createCellStyle();
		styleGold.setFillForegroundColor(IndexedColors.GOLD.getIndex());
		styleGold.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell14 = row3.createCell(++cellNum);
		cell14.setCellValue("X14");
		cell14.setCellStyle(styleGold);

		styleGreen = wb.createCellStyle();
		styleGreen.setFillForegroundColor(IndexedColors.GREEN.getIndex());
		styleGreen.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell15 = row3.createCell(++cellNum);
		cell15.setCellValue("X15");
		cell15.setCellStyle(styleGreen);

		Row row4 = sheet.createRow((short) ++rownum);
		cellNum = 0;
		// The grey entries in this row are ordered by the percentage in their enum names: 25, 40,
		// 50, 80.
		styleGrey25 = wb.createCellStyle();
		styleGrey25.setFillForegroundColor(IndexedColors.GREY_25_PERCENT
				.getIndex());
		styleGrey25.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell16 = row4.createCell(++cellNum);
		cell16.setCellValue("X16");
		cell16.setCellStyle(styleGrey25);

		styleGrey40 = wb.createCellStyle();
		styleGrey40.setFillForegroundColor(IndexedColors.GREY_40_PERCENT
				.getIndex());
		styleGrey40.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell17 = row4.createCell(++cellNum);
		cell17.setCellValue("X17");
		cell17.setCellStyle(styleGrey40);

		styleGrey50 = wb.createCellStyle();
		styleGrey50.setFillForegroundColor(IndexedColors.GREY_50_PERCENT
				.getIndex());
		styleGrey50.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell18 = row4.createCell(++cellNum);
		cell18.setCellValue("X18");
		cell18.setCellStyle(styleGrey50);

		styleGrey80 = wb.createCellStyle();
		styleGrey80.setFillForegroundColor(IndexedColors.GREY_80_PERCENT
				.getIndex());
		styleGrey80.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell19 = row4.createCell(++cellNum);
		cell19.setCellValue("X19");
		cell19.setCellStyle(styleGrey80);

		styleIndigo = wb.createCellStyle();
		styleIndigo.setFillForegroundColor(IndexedColors.INDIGO.getIndex());
		styleIndigo.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell20 = row4.createCell(++cellNum);
		cell20.setCellValue("X20");
		cell20.setCellStyle(styleIndigo);

		// Row index 5 holds only four cells, X21 to X24, and its last one is filled with black.
		Row row5 = sheet.createRow((short) ++rownum);
		cellNum = 0;
		styleLavender = wb.createCellStyle();
		styleLavender.setFillForegroundColor(IndexedColors.LAVENDER.getIndex());
		styleLavender.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell21 = row5.createCell(++cellNum);
		cell21.setCellValue("X21");
		cell21.setCellStyle(styleLavender);

		styleLemonChiffon = wb.createCellStyle();
		styleLemonChiffon.setFillForegroundColor(IndexedColors.LEMON_CHIFFON.getIndex());
		styleLemonChiffon.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell22 = row5.createCell(++cellNum);
		cell22.setCellValue("X22");
		cell22.setCellStyle(styleLemonChiffon);

		styleLightBlue = wb.createCellStyle();
		styleLightBlue.setFillForegroundColor(IndexedColors.LIGHT_BLUE.getIndex());
		styleLightBlue.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell23 = row5.createCell(++cellNum);
		cell23.setCellValue("X23");
		cell23.setCellStyle(styleLightBlue);

		styleBlack = wb.createCellStyle();
		styleBlack.setFillForegroundColor(IndexedColors.BLACK.getIndex());
		styleBlack.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell24 = row5.createCell(++cellNum);
		cell24.setCellValue("X24");
		cell24.setCellStyle(styleBlack);


		// Row index 6 starts at label X26, so no cell in the sheet carries the text X25. Labels
		// and positions are independent, and the grid has 48 cells in total.
		Row row6 = sheet.createRow((short) ++rownum);
		cellNum = 0;
		styleLightCornflowerBlue = wb.createCellStyle();
		styleLightCornflowerBlue.setFillForegroundColor(IndexedColors.LIGHT_CORNFLOWER_BLUE.getIndex());
		styleLightCornflowerBlue.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell26 = row6.createCell(++cellNum);
		cell26.setCellValue("X26");
		cell26.setCellStyle(styleLightCornflowerBlue);

		styleLightGreen = wb.createCellStyle();
		styleLightGreen.setFillForegroundColor(IndexedColors.LIGHT_GREEN.getIndex());
		styleLightGreen.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell27 = row6.createCell(++cellNum);
		cell27.setCellValue("X27");
		cell27.setCellStyle(styleLightGreen);

		styleLightOrange = wb.createCellStyle();
		styleLightOrange.setFillForegroundColor(IndexedColors.LIGHT_ORANGE.getIndex());
		styleLightOrange.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell28 = row6.createCell(++cellNum);
		cell28.setCellValue("X28");
		cell28.setCellStyle(styleLightOrange);

		styleLightTurquoise = wb.createCellStyle();
		styleLightTurquoise.setFillForegroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		styleLightTurquoise.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell29 = row6.createCell(++cellNum);
		cell29.setCellValue("X29");
		cell29.setCellStyle(styleLightTurquoise);

		styleLightYellow = wb.createCellStyle();
		styleLightYellow.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
		styleLightYellow.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell30 = row6.createCell(++cellNum);
		cell30.setCellValue("X30");
		cell30.setCellStyle(styleLightYellow);


		Row row7 = sheet.createRow((short) ++rownum);
		cellNum = 0;
		styleLime = wb.createCellStyle();
		styleLime.setFillForegroundColor(IndexedColors.LIME.getIndex());
		styleLime.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell31 = row7.createCell(++cellNum);
		cell31.setCellValue("X31");
		cell31.setCellStyle(styleLime);

		styleMaroon = wb.createCellStyle();
		styleMaroon.setFillForegroundColor(IndexedColors.MAROON.getIndex());
		styleMaroon.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell32 = row7.createCell(++cellNum);
		cell32.setCellValue("X32");
		cell32.setCellStyle(styleMaroon);

		styleOliveGreen = wb.createCellStyle();
		styleOliveGreen.setFillForegroundColor(IndexedColors.OLIVE_GREEN.getIndex());
		styleOliveGreen.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell33 = row7.createCell(++cellNum);
		cell33.setCellValue("X33");
		cell33.setCellStyle(styleOliveGreen);

		styleOrange = wb.createCellStyle();
		styleOrange.setFillForegroundColor(IndexedColors.ORANGE.getIndex());
		styleOrange.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell34 = row7.createCell(++cellNum);
		cell34.setCellValue("X34");
		cell34.setCellStyle(styleOrange);

		styleOrchid = wb.createCellStyle();
		styleOrchid.setFillForegroundColor(IndexedColors.ORCHID.getIndex());
		styleOrchid.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell35 = row7.createCell(++cellNum);
		cell35.setCellValue("X35");
		cell35.setCellStyle(styleOrchid);

		Row row8 = sheet.createRow((short) ++rownum);
		cellNum = 0;
		stylePaleBlue = wb.createCellStyle();
		stylePaleBlue.setFillForegroundColor(IndexedColors.PALE_BLUE.getIndex());
		stylePaleBlue.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell36 = row8.createCell(++cellNum);
		cell36.setCellValue("X36");
		cell36.setCellStyle(stylePaleBlue);

		stylePink = wb.createCellStyle();
		stylePink.setFillForegroundColor(IndexedColors.PINK.getIndex());
		stylePink.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell37 = row8.createCell(++cellNum);
		cell37.setCellValue("X37");
		cell37.setCellStyle(stylePink);

		stylePlum = wb.createCellStyle();
		stylePlum.setFillForegroundColor(IndexedColors.PLUM.getIndex());
		stylePlum.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell38 = row8.createCell(++cellNum);
		cell38.setCellValue("X38");
		cell38.setCellStyle(stylePlum);

		styleRed = wb.createCellStyle();
		styleRed.setFillForegroundColor(IndexedColors.RED.getIndex());
		styleRed.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell39 = row8.createCell(++cellNum);
		cell39.setCellValue("X39");
		cell39.setCellStyle(styleRed);

		styleRose = wb.createCellStyle();
		styleRose.setFillForegroundColor(IndexedColors.ROSE.getIndex());
		styleRose.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell40 = row8.createCell(++cellNum);
		cell40.setCellValue("X40");
		cell40.setCellStyle(styleRose);

		Row row9 = sheet.createRow((short) ++rownum);
		cellNum = 0;
		styleRoyalBlue = wb.createCellStyle();
		styleRoyalBlue.setFillForegroundColor(IndexedColors.ROYAL_BLUE.getIndex());
		styleRoyalBlue.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell41 = row9.createCell(++cellNum);
		cell41.setCellValue("X41");
		cell41.setCellStyle(styleRoyalBlue);

		styleSeaGreen = wb.createCellStyle();
		styleSeaGreen.setFillForegroundColor(IndexedColors.SEA_GREEN.getIndex());
		styleSeaGreen.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell42 = row9.createCell(++cellNum);
		cell42.setCellValue("X42");
		cell42.setCellStyle(styleSeaGreen);

		styleSkyBlue = wb.createCellStyle();
		styleSkyBlue.setFillForegroundColor(IndexedColors.SKY_BLUE.getIndex());
		styleSkyBlue.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell43 = row9.createCell(++cellNum);
		cell43.setCellValue("X43");
		cell43.setCellStyle(styleSkyBlue);

		styleTan = wb.createCellStyle();
		styleTan.setFillForegroundColor(IndexedColors.TAN.getIndex());
		styleTan.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell44 = row9.createCell(++cellNum);
		cell44.setCellValue("X44");
		cell44.setCellStyle(styleTan);

		styleTeal = wb.createCellStyle();
		styleTeal.setFillForegroundColor(IndexedColors.TEAL.getIndex());
		styleTeal.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell45 = row9.createCell(++cellNum);
		cell45.setCellValue("X45");
		cell45.setCellStyle(styleTeal);

		// The last row, index 10, holds four cells, so X49 sits at column index 4, which is cell
		// E11.
		Row row10 = sheet.createRow((short) ++rownum);
		cellNum = 0;
		styleTurquoise = wb.createCellStyle();
		styleTurquoise.setFillForegroundColor(IndexedColors.TURQUOISE.getIndex());
		styleTurquoise.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell46 = row10.createCell(++cellNum);
		cell46.setCellValue("X46");
		cell46.setCellStyle(styleTurquoise);

		styleViolet = wb.createCellStyle();
		styleViolet.setFillForegroundColor(IndexedColors.VIOLET.getIndex());
		styleViolet.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell47 = row10.createCell(++cellNum);
		cell47.setCellValue("X47");
		cell47.setCellStyle(styleViolet);

		styleWhite = wb.createCellStyle();
		styleWhite.setFillForegroundColor(IndexedColors.WHITE.getIndex());
		styleWhite.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell48 = row10.createCell(++cellNum);
		cell48.setCellValue("X48");
		cell48.setCellStyle(styleWhite);

		styleYellow = wb.createCellStyle();
		styleYellow.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
		styleYellow.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Cell cell49 = row10.createCell(++cellNum);
		cell49.setCellValue("X49");
		cell49.setCellStyle(styleYellow);

		try {
			// new File throws NullPointerException for a null path, which lands in the Throwable
			// handler below, and the method returns false.
			File f = new File(filePath);

			// The directories are created before the stream is opened, because FileOutputStream
			// throws FileNotFoundException when the parent directory does not exist. A plain file
			// name has its parent taken from the absolute path.
			File dir = f.getAbsoluteFile().getParentFile();
			// If the absolute path has no parent, dir is null and this dereference throws
			// NullPointerException, which the Throwable handler turns into false.
			if (!dir.exists()) {
				// The result of mkdirs is not checked. If the directories cannot be created,
				// opening the stream on the next lines throws FileNotFoundException and the method
				// returns false there.
				dir.mkdirs();
			}
			FileOutputStream out;
			// Opening the stream truncates any existing file at the path, so its old contents are
			// gone even if the write that follows fails.
			out = new FileOutputStream(f);
			try {
				// write serialises the whole in-memory workbook into the stream in one call.
				wb.write(out);
			} finally {
				// The finally block closes the stream whether or not write throws, and an
				// exception from write still reaches the handlers below after the close. If close
				// itself throws IOException, that replaces any exception from write.
				out.close();
			}
			// Reached only when both write and close succeeded.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Throwable e) {
			return false;
		}
	}
}
