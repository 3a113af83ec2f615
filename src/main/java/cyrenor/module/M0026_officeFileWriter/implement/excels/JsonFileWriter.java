/*
 * Turns a workbook of region lists into a text file of labelled JSON fragments, or writes a map of
 * objects as one JSON object. writeContentToFile(XSSFWorkbook, String) reads seven named sheets in
 * a fixed order; each step appends a "//label" line and then either an array of column-0 values or
 * an object mapping column 1 to column 0. Every write opens the file in append mode, so existing
 * content is kept and a second run adds the sections again. The label lines are not JSON syntax,
 * so the workbook output is a sequence of fragments rather than one JSON document.
 */
package cyrenor.module.M0026_officeFileWriter.implement.excels;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileWriter {

    private final int LEVEL_PROVINCE = 1;
    private final int LEVEL_CITY = 2;
    private final int LEVEL_DISTRICT = 3;

    private final int TYPE_PROVINCE_NORMAL = 1;
    private final int TYPE_PROVINCE_CITY = 2;
    private final int TYPE_PROVINCE_AUTO = 3;
    private final int TYPE_PROVINCE_SPECIAL = 4;

    private final int TYPE_CITY_NORMAL = 1;
    private final int TYPE_CITY_HOT = 2;
    private final int TYPE_CITY_SPECIAL = 3;

    private final int TYPE_DISTRICT_NORMAL = 1;
    private final int TYPE_DISTRICT_CITY = 2;
    private final int TYPE_DISTRICT_PROVINCE = 3;
    private final int TYPE_DISTRICT_SPECIAL = 4;
    /**
     * Sections land in the file in this call order. Each sheet must exist: getSheet returns null
     * for a missing name and the following getLastRowNum call then throws.
     */
    public static void writeContentToFile(XSSFWorkbook wb, String filePath) {
        writeProvinceCityToFile(wb, filePath);
        writeProvinceAutoToFile(wb, filePath);
        writeProvinceSpecialToFile(wb, filePath);

        writeHotCityToFile(wb, filePath);

        writeDistrictCityToFile(wb, filePath);
        writeDistrictProvinceToFile(wb, filePath);
        writeDistrictSpecialToFile(wb, filePath);
    }

    public static void writeContentToFile(String filePath, Map<String, JSONObject> map) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, JSONObject> entry: map.entrySet()) {
                if (entry == null) {
                    continue;
                }
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            String jsonString = jsonObject.toString();
            // Puts each following entry on its own line: {"a":{..},"b":{..}} becomes
            // {"a":{..},\n"b":{..}}; a "}," inside nested values is split the same way.
            jsonString = jsonString.replace("},", "},\n");

            // Appends to the file, so it must be empty or absent to hold only this object.
            writeToJsonFile(filePath, jsonString);
        } catch (JSONException e) {
            // On a JSON error nothing is written.
            e.printStackTrace();
            Log.d("writeContentToFile", "json excep");
        }
    }

    /**
     * 直辖市
     * @param wb XSSFWorkbook
     * @param filePath 文件路径
     */
    private static void writeProvinceCityToFile(XSSFWorkbook wb, String filePath) {
        XSSFSheet sheet = wb.getSheet("直辖市");
        int lastRowNum = sheet.getLastRowNum();
        JSONArray jsonArray = new JSONArray();
        // getLastRowNum is the index of the last row, so the bound is inclusive; rows that were
        // never created come back null and are skipped.
        for (int i = 0; i <= lastRowNum ; i++) {
            XSSFRow row = sheet.getRow(i);
            if (row == null) continue;
            String value  = getCellValue(row, 0);
            // Rows whose first cell is blank or neither text nor number still add "" to the array.
            jsonArray.put(value);
        }

        // The label is written even when the array is empty, since only the array write skips
        // empty input.
        String json = "\n" + "//直辖市" + "\n";
        writeToJsonFile(filePath, json);
        // No newline follows the array; the next section's label starts with one.
        writeToJsonFile(filePath, jsonArray);
    }

    /**
     * 自治区
     * @param wb XSSFWorkbook
     * @param filePath 文件路径
     */
    private static void writeProvinceAutoToFile(XSSFWorkbook wb, String filePath) {
        XSSFSheet sheet = wb.getSheet("自治区");
        int lastRowNum = sheet.getLastRowNum();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i <= lastRowNum ; i++) {
            XSSFRow row = sheet.getRow(i);
            if (row == null) continue;
            String value  = getCellValue(row, 0);
            jsonArray.put(value);
        }

        String json = "\n" + "//自治区" + "\n";
        writeToJsonFile(filePath, json);
        writeToJsonFile(filePath, jsonArray);
    }

    /**
     * 特别行政区
     * @param wb XSSFWorkbook
     * @param filePath 文件路径
     */
    private static void writeProvinceSpecialToFile(XSSFWorkbook wb, String filePath) {
        XSSFSheet sheet = wb.getSheet("特别行政区");
        int lastRowNum = sheet.getLastRowNum();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i <= lastRowNum ; i++) {
            XSSFRow row = sheet.getRow(i);
            if (row == null) continue;
            String value  = getCellValue(row, 0);
            jsonArray.put(value);
        }

        String json = "\n" + "//特别行政区" + "\n";
        writeToJsonFile(filePath, json);
        writeToJsonFile(filePath, jsonArray);
    }

    /**
     * 热门城市
     * @param wb XSSFWorkbook
     * @param filePath 文件路径
     */
    private static void writeHotCityToFile(XSSFWorkbook wb, String filePath) {
        XSSFSheet sheet = wb.getSheet("热门城市");
        int lastRowNum = sheet.getLastRowNum();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i <= lastRowNum ; i++) {
            XSSFRow row = sheet.getRow(i);
            if (row == null) continue;
            String value  = getCellValue(row, 0);
            jsonArray.put(value);
        }

        String json = "\n" + "//热门城市" + "\n";
        writeToJsonFile(filePath, json);
        writeToJsonFile(filePath, jsonArray);
    }

    /**
     * 省直辖县（包含县级市）
     * @param wb XSSFWorkbook
     * @param filePath 文件路径
     */
    private static void writeDistrictProvinceToFile(XSSFWorkbook wb, String filePath) {
        XSSFSheet sheet = wb.getSheet("省直辖县（包含县级市）");
        int lastRowNum = sheet.getLastRowNum();
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i <= lastRowNum; i++) {
                XSSFRow row = sheet.getRow(i);
                if (row == null) continue;
                String text  = getCellValue(row, 0);
                String key  = getCellValue(row, 1);
                // Column 1 is the key, column 0 the value: a row ("X", "101") adds "101":"X". A
                // repeated key keeps the later row, and rows with an empty column 1 all share the
                // key "".
                jsonObject.put(key, text);
            }

            // The label is written only after the whole sheet has been read, so a JSON error drops
            // both label and object.
            String json = "\n" + "//省直辖县（包含县级市）" + "\n";
            writeToJsonFile(filePath, json);
            // An object with no entries is still written as {}, unlike an empty array.
            writeToJsonFile(filePath, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 市县同名-县级
     * @param wb XSSFWorkbook
     * @param filePath 文件路径
     */
    private static void writeDistrictSpecialToFile(XSSFWorkbook wb, String filePath) {
        XSSFSheet sheet = wb.getSheet("市县同名-县级");
        int lastRowNum = sheet.getLastRowNum();
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i <= lastRowNum ; i++) {
                XSSFRow row = sheet.getRow(i);
                if (row == null) continue;
                String text  = getCellValue(row, 0);
                String key  = getCellValue(row, 1);
                jsonObject.put(key, text);
            }

            String json = "\n" + "//市县同名-县级" + "\n";
            writeToJsonFile(filePath, json);
            writeToJsonFile(filePath, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 县级市
     * @param wb XSSFWorkbook
     * @param filePath 文件路径
     */
    private static void writeDistrictCityToFile(XSSFWorkbook wb, String filePath) {
        XSSFSheet sheet = wb.getSheet("县级市");
        int lastRowNum = sheet.getLastRowNum();
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i <= lastRowNum ; i++) {
                XSSFRow row = sheet.getRow(i);
                if (row == null) continue;
                String text  = getCellValue(row, 0);
                String key  = getCellValue(row, 1);
                jsonObject.put(key, text);
            }

            String json = "\n" + "//县级市" + "\n";
            writeToJsonFile(filePath, json);
            writeToJsonFile(filePath, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getCellValue (XSSFRow row, int colName) {
        XSSFCell cell = row.getCell(colName);
        if (cell == null) {
            return "";
        }

        String value = "";
        // Only string and numeric cells are read; formula, boolean, blank and error cells give "".
        if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
            value = cell.getStringCellValue();
        } else if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
            // Numbers are cut to an int: 110101.0 gives "110101", 3.7 gives "3", and values past
            // the int range clamp to its limits.
            int intval = (int) cell.getNumericCellValue();
            value = value + intval;
        }
        // Also turns a null string value into "", so callers never get null.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    private static void writeToJsonFile(String filePath, JSONArray json) {
        // A null or empty array writes nothing, which leaves just the label for that section.
        if (json == null || json.length() == 0) {
            return;
        }

        String jsonstr = json.toString();
        writeToJsonFile(filePath, jsonstr);
    }

    private static void writeToJsonFile(String filePath, JSONObject json) {
        if (json == null) {
            return;
        }

        String jsonstr = json.toString();
        writeToJsonFile(filePath, jsonstr);
    }

    private static void writeToJsonFile(String filePath, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        FileWriter writer;
        try {
            // true opens in append mode, so each call adds to the end and creates the file if it
            // is absent.
            writer = new FileWriter(filePath, true);
            try {
                writer.write(json);
            } finally {
                // Closed in finally so the handle is released even when write fails.
                writer.close();
            }
        } catch (IOException e) {
            // I/O errors are only printed, so a failed section does not stop the later ones.
            e.printStackTrace();
        }
    }

}
