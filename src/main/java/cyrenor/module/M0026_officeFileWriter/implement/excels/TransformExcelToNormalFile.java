/*
 * Turns an .xlsx workbook of region codes into JSON nodes keyed by code, and can also fill derived
 * sheets inside that same workbook. readXlsxContent loads several lookup sheets into code-to-name
 * maps, then walks sheet 0. Each row there holds province, city and district name/code pairs in
 * columns 0 to 5, and the walk builds nodes linked by "parent" codes and "child" code arrays.
 * readXlsxToNormalFile passes those nodes to JsonFileWriter, while writeToFileByProcessData fills
 * helper sheets and saves the workbook back over its source path. Every cell read goes through
 * getCellValue, so a missing cell or an unsupported cell type reads as an empty string.
 */
package cyrenor.module.M0026_officeFileWriter.implement.excels;

import android.text.TextUtils;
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

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description excel文件转实体json文件:TransformExcelToNormalFile
 */

public class TransformExcelToNormalFile {

    /**
     * Values for a province node's "type" field; getProvinceType picks one by the lookup sheet
     * that holds the code, and falls back to NORMAL.
     */
    private static final int TYPE_PROVINCE_NORMAL = 1;
    private static final int TYPE_PROVINCE_CITY = 2;
    private static final int TYPE_PROVINCE_AUTO = 3;
    private static final int TYPE_PROVINCE_SPECIAL = 4;

    /**
     * Values for a district node's "type" field, chosen by getDistrictType from the district
     * lookup sheets.
     */
    private static final int TYPE_DISTRICT_NORMAL = 1;
    private static final int TYPE_DISTRICT_CITY = 2;
    private static final int TYPE_DISTRICT_PROVINCE = 3;
    private static final int TYPE_DISTRICT_SPECIAL = 4;

    /**
     * Values for a city node's "type" field, chosen by getCityType from the hot and special city
     * lookup sheets.
     */
    private final static int TYPE_CITY_NORMAL = 1;
    private final static int TYPE_CITY_HOT = 2;
    private final static int TYPE_CITY_SPECIAL = 3;


    /**
     * Values for the "level" field, one per tier of the province, city and district hierarchy.
     */
    private static final int LEVEL_PROVINCE = 1;
    private static final int LEVEL_CITY = 2;
    private static final int LEVEL_DISTRICT = 3;

    /**
     * Returns true only when the workbook parses and the JSON write returns without throwing; any
     * exception is printed and gives false. The input stream is closed as soon as the workbook is
     * built, because nothing later reads from it.
     */
    public static boolean readXlsxToNormalFile(String xlsxFromPath, String normalFileToPath) {
        boolean isSuccess = false;
        try {
            InputStream xlsxInput = new FileInputStream(xlsxFromPath);
            XSSFWorkbook xssfWorkbook;
            try {
                xssfWorkbook = new XSSFWorkbook(xlsxInput);
            } finally {
                xlsxInput.close();
            }
            // readXlsxContent catches exceptions from its row walk itself, so a map that stopped
            // partway through the rows can still be written here and reported as success.
            Map<String, JSONObject> map = readXlsxContent(xssfWorkbook);
            JsonFileWriter.writeContentToFile(normalFileToPath, map);
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Runs the sheet reads and the two handle steps on the in-memory workbook, then saves it over
     * the file it came from. An exception from any step is printed and the method returns false
     * before the save happens.
     */
    public static boolean writeToFileByProcessData(String xlsxFromPath) {
        try {
            InputStream xlsxInput = new FileInputStream(xlsxFromPath);
            XSSFWorkbook xssfWorkbook;
            try {
                xssfWorkbook = new XSSFWorkbook(xlsxInput);
            } finally {
                xlsxInput.close();
            }
            readXlsxContentBySheetIndex(xssfWorkbook, 1);
            readXlsxContentBySheetIndex(xssfWorkbook, 2);
            readXlsxContentBySheetIndex(xssfWorkbook, 3);
            readXlsxContentBySheetIndex(xssfWorkbook, 4);
            readXlsxContentBySheetIndex(xssfWorkbook, 5);
            readXlsxContentBySheetIndex(xssfWorkbook, 6);
            readXlsxContentBySheetIndex(xssfWorkbook, 10);
            // Both handle steps change only the in-memory workbook. Nothing reaches disk until the
            // write below, so a failure in either one leaves the source file untouched.
            handleDistrictData(xssfWorkbook);
            handleSameCityDistrict(xssfWorkbook);


            // Opening a FileOutputStream on the source path truncates that file. This is only done
            // after the input stream has been closed and the whole workbook is held in memory.
            File file = new File(xlsxFromPath);
            FileOutputStream fios = new FileOutputStream(file);
            try {
                xssfWorkbook.write(fios);
            } finally {
                fios.close();
            }
            xlsxInput.close();

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lookup sheets 1 to 3 classify provinces, sheets 4 and 8 classify cities, and sheets 5, 6 and
     * 9 classify districts. The sheet found by name marks district codes that sit directly under a
     * province. These reads run outside the try below, so a missing sheet throws to the caller.
     */
    private static Map<String, JSONObject> readXlsxContent(XSSFWorkbook xssfWorkbook) {
        Map<String, String> provincesCityMap = readXlsxContentBySheetIndex(xssfWorkbook, 1);
        Map<String, String> provincesAutoMap = readXlsxContentBySheetIndex(xssfWorkbook, 2);
        Map<String, String> provincesSpecialMap = readXlsxContentBySheetIndex(xssfWorkbook, 3);
        Map<String, String> cityHotMap = readXlsxContentBySheetIndex(xssfWorkbook, 4);
        Map<String, String> citySpecialMap = readXlsxContentBySheetIndex(xssfWorkbook, 8);
        Map<String, String> districtCityMap = readXlsxContentBySheetIndex(xssfWorkbook, 5);
        Map<String, String> districtProvinceMap = readXlsxContentBySheetIndex(xssfWorkbook, 6);
        Map<String, String> districtSpecialMap = readXlsxContentBySheetIndex(xssfWorkbook, 9);
        Map<String, String> specialDistrictMap = readXlsxContentBySheetName(xssfWorkbook, "省直辖县（包含县级市）");

        XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(0);
        Map<String, JSONObject> map = new HashMap<>();
        try {
            // getLastRowNum is the zero-based index of the last row, which is why the loop bound
            // is inclusive.
            int count = xssfSheet.getLastRowNum();
            for (int rowID = 0; rowID <= count; rowID++) {
                XSSFRow row = xssfSheet.getRow(rowID);
                if (row == null) {
                    continue;
                }
                String value1 = getCellValue(row, 0);
                String code1 = getCellValue(row, 1);
                String value2 = getCellValue(row, 2);
                String code2 = getCellValue(row, 3);
                String value3 = getCellValue(row, 4);
                String code3 = getCellValue(row, 5);
                //省 只能是省
                JSONObject cityObject = null;
                // A province node is created only for the first row carrying its code, so that
                // row's name and type stay fixed; later rows only add children.
                JSONObject provinceObject = map.get(code1);
                if (provinceObject == null) {
                    //没有该省,添加到map中
                    int provincesType = getProvinceType(code1, provincesCityMap, provincesAutoMap, provincesSpecialMap);
                    provinceObject = new JSONObject();
                    provinceObject.put("name", value1);
                    provinceObject.put("level", LEVEL_PROVINCE);
                    provinceObject.put("type", provincesType);
                    map.put(code1, provinceObject);
                }
                // A row whose three codes are equal describes the province itself and contributes
                // no child.
                if (code1.equals(code2) && code1.equals(code3)) {
                    continue;
                }
                JSONObject districtObject = null;
                // The city tier is skipped when code2 equals the province code or appears in
                // either district lookup. cityObject then stays null, so the district is attached
                // straight to the province. Example: codes P, P, D make D a child of P.
                if (code1.equals(code2) || specialDistrictMap.containsKey(code2) || districtSpecialMap.containsKey(code2)) {
                    //没有省直管的市
                } else {
                    //市
                    cityObject = map.get(code2);
                    if (cityObject == null) {
                        //并且没有该市
                        //创建该市
                        int cityTypeNormal = getCityType(code2, cityHotMap, citySpecialMap);

                        cityObject = new JSONObject();
                        cityObject.put("name", value2);
                        cityObject.put("level", LEVEL_CITY);
                        cityObject.put("type", cityTypeNormal);
                        cityObject.put("parent", code1);
                        //把该市的信息放入map
                        map.put(code2, cityObject);
                    }
                    //把该市放入省的child下
                    addToChild(provinceObject, code2);
                    // For a city listed in citySpecialMap, the row ends once the city is linked,
                    // so no district node is made from it.
                    if (citySpecialMap.containsKey(code2)) {
                        // 是特殊的县级市，不添加 县
                        continue;
                    }

                }
                //区/县
                districtObject = map.get(code3);
                // District nodes are shared by code, so a repeated code keeps its first name and
                // type. Its "parent" is rewritten by every row that reaches the branch below.
                if (districtObject == null) {
                    //没有该区/县
                    //创建该区/县
                    int districtType = getDistrictType(code3, districtProvinceMap, districtCityMap, districtSpecialMap);

                    districtObject = new JSONObject();
                    districtObject.put("name", value3);
                    districtObject.put("level", LEVEL_DISTRICT);
                    districtObject.put("type", districtType);
                    map.put(code3, districtObject);
                }

                // A null cityObject means the city tier was skipped for this row, so the province
                // becomes the district's parent.
                if (cityObject == null) {
                    //把该区加入到省的child下
                    districtObject.put("parent", code1);
                    addToChild(provinceObject, code3);
                } else {
                    //把该区加入到市的child下
                    districtObject.put("parent", code2);
                    addToChild(cityObject, code3);
                }


            }
        } catch (JSONException e) {
            // Either catch ends the row walk early; nodes built from earlier rows stay in the
            // returned map.
            Log.d("readXlsxContent", "json excep");
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("readXlsxContent", "other excep");
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Appends a code to the parent's "child" array, creating the array when it is absent. The
     * duplicate test is a substring search over the array's JSON text, not a comparison with each
     * element.
     */
    private static void addToChild(JSONObject parent, String code) throws JSONException {
        if (parent == null) {
            return;
        }
        JSONArray array = DoJsonHelper.getJSONArray(parent, "child");
        if (array == null) {
            array = new JSONArray();
        } else if (array.toString().contains(code)) {
            return;
        }
        array.put(code);
        // Storing the array back is what attaches a newly created array to the parent.
        parent.put("child", array);
    }

    /**
     * Checks run in a fixed order, so a code listed in several lookups gets the first match.
     * Example: a code in both the city and the special maps returns TYPE_PROVINCE_CITY.
     */
    private static int getProvinceType(String code, Map<String, String> provincesCityMap, Map<String, String> provincesAutoMap, Map<String, String> provincesSpecialMap) {
        if (provincesCityMap.containsKey(code)) {
            return TYPE_PROVINCE_CITY;
        } else if (provincesAutoMap.containsKey(code)) {
            return TYPE_PROVINCE_AUTO;
        } else if (provincesSpecialMap.containsKey(code)) {
            return TYPE_PROVINCE_SPECIAL;
        } else {
            return TYPE_PROVINCE_NORMAL;
        }
    }

    /**
     * Hot is tested before special, so a code in both maps is typed TYPE_CITY_HOT.
     */
    private static int getCityType(String code, Map<String, String> cityHotMap, Map<String, String> citySpecialMap) {
        if (cityHotMap.containsKey(code)) {
            return TYPE_CITY_HOT;
        } else if (citySpecialMap.containsKey(code)) {
            return TYPE_CITY_SPECIAL;
        } else {
            return TYPE_CITY_NORMAL;
        }
    }

    /**
     * The province-governed map is tested first, then the city map, then the special map; a code
     * found in none is NORMAL.
     */
    private static int getDistrictType(String code, Map<String, String> districtProvinceMap, Map<String, String> districtCityMap, Map<String, String> districtSpecialMap) {
        if (districtProvinceMap.containsKey(code)) {
            return TYPE_DISTRICT_PROVINCE;
        } else if (districtCityMap.containsKey(code)) {
            return TYPE_DISTRICT_CITY;
        } else if (districtSpecialMap.containsKey(code)) {
            return TYPE_DISTRICT_SPECIAL;
        } else {
            return TYPE_DISTRICT_NORMAL;
        }
    }

    /**
     * Scans the district columns of sheet 0 and keeps each district name ending in "市" with the
     * first code seen for it. That name-to-code map is written to its helper sheet and also
     * returned. Names that appear with more than one code are logged.
     */
    private static Map<String, String> readXlsxDistrict(XSSFWorkbook xssfWorkbook) {
        XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(0);
        Map<String, String> codeMap = new HashMap<>();
        Map<String, String> valueMap = new HashMap<>();
        Map<String, String> checkCodeMap = new HashMap<>();
        Map<String, String> multiCode = new HashMap<>();
        int count = xssfSheet.getLastRowNum();
        for (int rowID = 0; rowID <= count; rowID++) {

            XSSFRow row = xssfSheet.getRow(rowID);
            if (row == null) {
                continue;
            }
            String value3 = getCellValue(row, 4);
            String code3 = getCellValue(row, 5);
            if (!codeMap.containsKey(code3)) {
                codeMap.put(code3, value3);
            }

            if (checkCodeMap.containsKey(value3)) {
                String code = checkCodeMap.get(value3);
                if (!code.equals(code3)) {
                    multiCode.put(code, value3);
                    multiCode.put(code3, value3);
                    Log.d("readXlsxDistrict", "code=" + code3 + ", value=" + value3);
                }
            } else {
                checkCodeMap.put(value3, code3);
            }


            // The containsKey guard keeps the first code for a name, so a later row with the same
            // name but a different code does not replace it.
            if (value3.endsWith("市") && !valueMap.containsKey(value3)) {
                valueMap.put(value3, code3);
            }

        }
        writeDistrictCityToXlsx(xssfWorkbook, valueMap);
        return valueMap;
    }

    /**
     * Writes one map entry per row from row 0 of the named sheet: the key parsed as an int goes in
     * column type and the value in column type + 1. Existing rows are reused, so other columns
     * keep their cells.
     */
    private static void writeAllDistrictToXlsx(XSSFWorkbook xssfWorkbook, Map<String, String> areaMap, int type) {
        XSSFSheet xssfSheet = xssfWorkbook.getSheet("所有区县");
        int j = 0;
        for (Map.Entry<String, String> stringStringEntry : areaMap.entrySet()) {
            XSSFRow row = xssfSheet.getRow(j);
            if (row == null) {
                row = xssfSheet.createRow(j);
            }
            // Integer.parseInt throws NumberFormatException when the key is not a plain integer,
            // such as an empty code.
            setCellValue(row, type, Integer.parseInt(stringStringEntry.getKey()));
            setCellValue(row, type + 1, stringStringEntry.getValue());
            j++;
        }
    }

    /**
     * createRow starts a fresh row at each index from 0, putting the parsed code in column 0 and
     * the name in column 1. Row order follows HashMap iteration, so it is not the order of sheet
     * 0.
     */
    private static void writeDistrictCityToXlsx(XSSFWorkbook xssfWorkbook, Map<String, String> areaMap) {
        XSSFSheet xssfSheet = xssfWorkbook.getSheet("县级市和市县同名");
        int j = 0;
        for (Map.Entry<String, String> stringStringEntiry : areaMap.entrySet()) {
            XSSFRow row = xssfSheet.createRow(j);
            setCellValue(row, 0, Integer.parseInt(stringStringEntiry.getValue()));
            setCellValue(row, 1, stringStringEntiry.getKey());
            j++;
        }
    }

    /**
     * Fills column 0 of sheet 5 for rows that carry a name but no code, using the name-to-code map
     * from readXlsxDistrict. Names with no match are logged and left without a code.
     */
    private static void handleDistrictData(XSSFWorkbook sourceWorkbook) {
        Map<String, String> cityMap = readXlsxDistrict(sourceWorkbook);
        XSSFSheet testXssfSheet = sourceWorkbook.getSheetAt(5);
        int addCount = testXssfSheet.getLastRowNum();
        for (int addId = 0; addId <= addCount; addId++) {
            XSSFRow row = testXssfSheet.getRow(addId);
            if (row == null) {
                continue;
            }
            String code = getCellValue(row, 0);
            String value = getCellValue(row, 1);
            if ("" == code) {
                String code3 = cityMap.get(value);
                if (TextUtils.isEmpty(code3)) {
                    Log.d("handleDistrictData", "value=" + value);
                } else {
                    setCellValue(row, 0, Integer.parseInt(code3));
                }
            }
        }
    }

    /**
     * Writes the code parsed as an int into column 0 and the name into column 1, one fresh row per
     * entry, in HashMap order.
     */
    private static void writeSameCityDistrictToXlsx(XSSFWorkbook xssfWorkbook, Map<String, String> areaMap) {
        XSSFSheet xssfSheet = xssfWorkbook.getSheet("市县同名");
        int j = 0;
        for (Map.Entry<String, String> stringStringEntiry : areaMap.entrySet()) {
            XSSFRow row = xssfSheet.createRow(j);
            setCellValue(row, 0, Integer.parseInt(stringStringEntiry.getKey()));
            setCellValue(row, 1, stringStringEntiry.getValue());
            j++;
        }
    }

    /**
     * Only the first row for each district code is examined. A district is recorded when its code
     * equals its city's code and the city name ends with the district name. Example: city "AB" and
     * district "B" sharing one code records that code with "B".
     */
    private static void handleSameCityDistrict(XSSFWorkbook sourceWorkbook) {
        XSSFSheet xssfSheet = sourceWorkbook.getSheetAt(0);
        Map<String, String> codeMap = new HashMap<>();
        Map<String, String> valueMap = new HashMap<>();
        int count = xssfSheet.getLastRowNum();
        for (int rowID = 0; rowID <= count; rowID++) {
            Log.d("readXlsxContent", "row=" + rowID);
            XSSFRow row = xssfSheet.getRow(rowID);
            if (row == null) {
                continue;
            }
            String value3 = getCellValue(row, 4);
            String code3 = getCellValue(row, 5);
            if (!codeMap.containsKey(code3)) {
                codeMap.put(code3, value3);
            } else {
                continue;
            }

            String value2 = getCellValue(row, 2);
            String code2 = getCellValue(row, 3);
            if (code2.equals(code3)) {
                if (value2.endsWith(value3)) {
                    valueMap.put(code3, value3);
                } else {
                    Log.d("handleSameCityDistrict", "value3=" + value3 + "code3=" + code3);
                }
            }
        }
        writeSameCityDistrictToXlsx(sourceWorkbook, valueMap);
    }

    /**
     * getSheetIndex returns -1 for an unknown name, and getSheetAt then throws instead of
     * returning an empty map.
     */
    private static Map<String, String> readXlsxContentBySheetName(XSSFWorkbook xssfWorkbook, String name) {
        return readXlsxContentBySheetIndex(xssfWorkbook, xssfWorkbook.getSheetIndex(name));
    }

    /**
     * Maps column 0 to column 1 for every non-null row. A repeated key keeps the last row's value,
     * and a row with no first cell adds the key "". The lookup callers use only containsKey.
     */
    private static Map<String, String> readXlsxContentBySheetIndex(XSSFWorkbook xssfWorkbook, int sheetIndex) {
        Map<String, String> map = new HashMap<>();

        XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(sheetIndex);
        int count = xssfSheet.getLastRowNum();
        for (int rowID = 0; rowID <= count; rowID++) {
            XSSFRow row = xssfSheet.getRow(rowID);
            if (row == null) {
                continue;
            }

            String key = getCellValue(row, 0);
            String value = getCellValue(row, 1);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Never returns null. String cells come back as stored, numeric cells are truncated to int and
     * printed, and every other cell type reads as "". Example: 110101.0 becomes "110101"; a number
     * above Integer.MAX_VALUE becomes "2147483647" under Java's narrowing rule.
     */
    private static String getCellValue(XSSFRow xssfRow, int index) {
        String value = "";
        XSSFCell xssfCell = xssfRow.getCell(index);
        if (xssfCell == null) {
            return value;
        }

        //需要自己判断这一列的类型是字符串，数字，还是其他
        if (xssfCell.getCellType() == XSSFCell.CELL_TYPE_STRING) {
            value = xssfCell.getStringCellValue();
        } else if (xssfCell.getCellType() == XSSFCell.CELL_TYPE_NUMERIC) {
            //前者double转int,后者int转String
            value = "" + (int) xssfCell.getNumericCellValue();
        }
        // TextUtils.isEmpty is also true for null, so a null string cell value becomes "" here.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }


    /**
     * createCell puts a new cell at the index, replacing any value that was already there.
     */
    private static void setCellValue(XSSFRow xssfRow, int index, String value) {
        XSSFCell xssfCell = xssfRow.createCell(index);
        if (xssfCell == null) {
            return;
        }

        xssfCell.setCellValue(value);
    }

    /**
     * The int widens to a numeric cell value, so getCellValue reads it back as the same digits
     * without a fractional part.
     */
    private static void setCellValue(XSSFRow xssfRow, int index, int value) {
        XSSFCell xssfCell = xssfRow.createCell(index);
        if (xssfCell == null) {
            return;
        }

        xssfCell.setCellValue(value);
    }

}
