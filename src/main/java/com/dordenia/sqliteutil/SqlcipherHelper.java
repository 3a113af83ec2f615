/*
 * Finds an encrypted SQLCipher database file below the app's external files directory and runs
 * parameterised queries and updates on it, returning rows as JSON. The path is built in stages: a
 * data root chosen by the static isDebug flag, then an app id read from the project file
 * app.doproj (or a per-package fallback), then db/<dbName>. openDB opens only a file that already
 * exists and is non-empty, loading the native libraries first and taking the key from CryptUtil.
 * The Context-based querySync and executeSync open and close a connection on each call, while the
 * querySync overload that takes a database leaves closing to the caller. Failures are logged and
 * reported as null or false rather than thrown.
 */
package com.dordenia.sqliteutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dordenia.utils.CryptUtil;

import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;
import core.interfaces.DoIDataFS;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqlcipherHelper {
	private static final String TAG = SqlcipherHelper.class.getSimpleName();

    /**
     * Shared by getSourceRootPath and getDataRootPath, so it should be set before the first open;
     * changing it later makes opens resolve a different directory.
     */
    private static boolean isDebug = false;

	public static void setIsDebug(boolean b){
	    isDebug = b;
    }
    /**
     * 获得deviceone资源目录
     *
     * @return 调试时返回应用files目录下的deviceone目录地址;否则返回do_assets协议的deviceone根目录地址
     */
	private static String getSourceRootPath(Context context) {
	    // The do_assets scheme is what DoIOHelper.isAssets recognises in readUTF8File, so by
	    // default the project file is read from the APK assets.
	    String path = "do_assets://deviceone";
	    if(isDebug){
	        path = context.getFilesDir().getAbsolutePath() + "/deviceone";
        }
		return path;
	}


    /**
     * An asset is read in a single call into a buffer sized by the stream's available() count; any
     * other path is handed to DoIOHelper.
     */
    private static String readUTF8File(Context context, String path) throws IOException {
        if (DoIOHelper.isAssets(path)) {
            String relPath = DoIOHelper.getAssetsRelPath(path);
            InputStream ins = context.getAssets().open(relPath);
            int size = ins.available();
            byte[] buffer = new byte[size];
            BufferedInputStream bis = new BufferedInputStream(ins);
            bis.read(buffer, 0, size);
            bis.close();
            return DoIOHelper.getUTF8String(buffer);
        } else {
            return DoIOHelper.readUTF8File(path);
        }
    }

    /**
     * Returns null rather than throwing when the project file is missing, is not valid JSON or
     * lacks Base.AppID. For example, a file holding {"Base":{"AppID":"x"}} yields "x".
     */
    private static String getAppId(Context context) {
        String appId = null;
        String appProj = getSourceRootPath(context) + "/app.doproj";
        try {
            String jsText = readUTF8File(context, appProj);
            JSONObject appProjObj = DoJsonHelper.loadDataFromText(jsText);
            JSONObject baseObj = appProjObj.getJSONObject("Base");
            appId = baseObj.getString("AppID");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

    /**
     * 获得deviceone数据根目录
     *
     * @return 外部files目录下按调试与否选择的数据目录再加上appId;appId为空时返回空字符串
     */
    private static String getDataRootPath(Context context) {
        StringBuilder sb = new StringBuilder();
        String tmp = context.getExternalFilesDir(null).getAbsolutePath() + File.separator;
        if (isDebug) {
            sb.append(tmp).append("deviceone").append(File.separator).append("data");
        } else {
            sb.append(tmp).append(DoIDataFS.DTAT_DIR_NAME);
        }
        sb.append(File.separator);
        String packageName = context.getPackageName();
        /*
        这里获取appID
         */

        String appId =getAppId(context);
        Log.d(TAG,"appId="+appId);

        // A null id falls back to a constant chosen by package name, and every branch assigns one,
        // so the isEmpty check below can only catch an empty AppID string read from the file.
        if (appId == null) {
            if ("dordenia.cn".equals(packageName)) {
                appId = "YOUR_APP_ID";
            } else if ("timeflowtest.com".equals(packageName)) {
                appId = "YOUR_TEST_APP_ID";
            } else if("timeflowdev.com".equals(packageName)){
                appId = "YOUR_DEV_APP_ID";
            }else{//其它工程也使用同一个appId
                appId = "YOUR_APP_ID";
            }
        }
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        // Example with app id A: outside debug the result is <externalFiles>/<DTAT_DIR_NAME>/A; in
        // debug it is <externalFiles>/deviceone/data/A.
        sb.append(appId);
        return sb.toString();
    }

    /**
     * A zero-length file counts as absent, so openDB will not open it.
     */
    private static boolean existDBFile(String dbFilePath){
        File f = new File(dbFilePath);
        if (!DoIOHelper.existFile(dbFilePath)) {
            return false;
        }
        return f.length()>0;
    }

    private static String getDBPath(Context context, String dbName){
        // Returns null when external storage is not mounted, the data root is empty or the file is
        // missing, so the database is never created here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            SharedPreferences settings = context.getSharedPreferences("timeflowdata", Context.MODE_PRIVATE);
            String appDataRootDir = settings.getString("appDataRootDir", "");

            String dataRootPath = getDataRootPath(context);
            Log.d(TAG,"dataRootPath="+dataRootPath);
            if(TextUtils.isEmpty(dataRootPath)){
                Log.d(TAG, "data root path is empty");
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(dataRootPath);
                // The final path has the form <dataRoot>/db/<dbName>.
                sb.append(File.separator).append("db").append(File.separator).append(dbName);
                String dbFilePath = sb.toString();
                if (!existDBFile(dbFilePath)){
                    return null;
                }
                return dbFilePath;
            }
        } else {
            Log.d(TAG, "SDCard not exist ");
        }
        return null;
    }

    /**
     * Returns null if the path cannot be resolved or opening throws, and logs the error instead of
     * passing it on. Callers must check for null and release the database through closeDB.
     */
    public static SQLiteDatabase openDB(Context context, String dbName){
        SQLiteDatabase db = null;
        String dbPath = getDBPath(context, dbName);
        if (dbPath != null) {
            try{
                // The key comes from native code through CryptUtil and is passed as the database
                // password.
                String password = CryptUtil.getString();
                // Loads SQLCipher's native libraries, which must happen before any database call.
                SQLiteDatabase.loadLibs(context);
                db = SQLiteDatabase.openOrCreateDatabase(dbPath, password, null);
            } catch (SQLiteException exception){
                Log.e(TAG, "open db SQLiteException ");
            } catch (Exception e) {
                Log.e(TAG, "open db Exception ");
            }
        }

        return db;
    }

    public static void closeDB(SQLiteDatabase db){
        if (db!=null) {
            db.close();
        }
    }

    /**
     * 执行查询语句，参数是Json数组形式
     * @return 查询返回的结果
     */
    private static Cursor rawQuery(SQLiteDatabase db, String sql, JSONArray sqlParms) throws JSONException{
        // Each JSON element is turned into a string with getString, because rawQuery binds only
        // strings.
        String[] sqlParmArray = null;
        if (sqlParms != null) {
            int length = sqlParms.length();
            sqlParmArray = new String[length];
            for (int i = 0; i < length; i++) {
                sqlParmArray[i] = sqlParms.getString(i);
            }
        }
        if (sqlParmArray == null) {
            // A null parameter array still results in an empty argument array being passed, never
            // null.
            return db.rawQuery(sql, new String[0]);
        } else {
            return db.rawQuery(sql, sqlParmArray);
        }

    }

    /**
     * 将查询返回的结果集转化为Json数组对象
     */
    private static JSONArray getQueryResult(Cursor cursor, String sql) throws Exception {
        // Every column is read as a string and each row becomes an object keyed by column name.
        // For example, two rows of SELECT id,name give
        // [{"id":"1","name":"a"},{"id":"2","name":"b"}]. If there are no rows, moveToFirst fails
        // and an empty array is returned.
        int count = cursor.getCount();
        JSONArray retResult = new JSONArray();
        if (cursor.moveToFirst()) {
            String[] columns = cursor.getColumnNames();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                JSONObject record = new JSONObject();
                for (int j = 0; j < columns.length; j++) {
                    String columnName = columns[j];
                    // JSONObject.put with a null value removes the key, so SQL NULL columns are
                    // left out of the record.
                    record.put(columnName, cursor.getString(cursor.getColumnIndex(columnName)));
                }
                retResult.put(record);
            }
        }
        return retResult;
    }

    /**
     * 查询语句
     */
    public static JSONArray querySync(Context context, String dbName, String sql, JSONArray sqlParms){
        // A null result means the open failed or an exception occurred, which is different from an
        // empty array meaning no rows matched.
        Cursor cursor = null;
        SQLiteDatabase db = null;
        JSONArray retResult = null;

        db = openDB(context, dbName);
        if (db != null){
            try{
                cursor = rawQuery(db, sql, sqlParms);
                retResult = getQueryResult(cursor, sql);
            } catch (Exception e) {
                Log.e(TAG, "querySync Exception ");
            } finally {
                // The cursor is closed before the database, in the finally block, so it is
                // released whichever way the call ends.
                if (cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
                closeDB(db);
            }
        }

        return retResult;
    }

    /**
     * Works on a database owned by the caller: only the cursor is closed here and db stays open
     * for further calls.
     */
    public static JSONArray querySync(SQLiteDatabase db, String sql, JSONArray sqlParms){
        Cursor cursor = null;
        JSONArray retResult = null;

        if (db != null){
            try{
                cursor = rawQuery(db, sql, sqlParms);
                retResult = getQueryResult(cursor, sql);
            } catch (Exception e) {
                Log.e(TAG, "querySync Exception ");
            } finally {
                if (cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
            }
        }

        return retResult;
    }

    /**
     * 执行更新SQL语句，参数是Json数组形式
     */
    private static void execSQL(SQLiteDatabase db, String sql, JSONArray sqlParms) throws JSONException {
        // Unlike rawQuery, the arguments keep their JSON types through get(i) instead of being
        // converted to strings.
        Object[] bindArgs = null;
        if (sqlParms != null) {
            int length = sqlParms.length();
            bindArgs = new Object[length];
            for (int i = 0; i < length; i++) {
                bindArgs[i] = sqlParms.get(i);
            }
        }
        if (bindArgs == null) {
            // A null array means the statement runs without bind arguments.
            db.execSQL(sql);
        } else {
            db.execSQL(sql, bindArgs);
        }
    }

    /**
     * 除查询以外的其他SQL命令执行
     */
    public static boolean executeSync(Context context, String dbName, String sql, JSONArray sqlParms){
        // True only when execSQL returns normally. It is false if the database could not be opened
        // or a parameter could not be read.
        boolean result = false;

        SQLiteDatabase db = openDB(context, dbName);
        if (db != null){
            try{
                execSQL(db, sql, sqlParms);
                result = true;
            } catch (JSONException e) {
                Log.e(TAG, "executeSync JSONException ");
            } finally {
                closeDB(db);
            }
        }

        return result;
    }
}
