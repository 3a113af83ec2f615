/*
 * Holds a process-wide debug flag and static helpers for storage locations and asset reading.
 * getDataDirName turns the app's package name into a data directory name. getDataRootPath picks
 * external storage when it is mounted and has more than 5 MB free, and otherwise the app's
 * internal files directory. getSDFreeSize does the free-space check. readAllBytes loads one whole
 * asset into memory.
 */
package frame.helper;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 实时帮助类...
 */
public class DoRuntimeHelper {

    /**
     * Static, so every caller in the process sees one value; it stays false until setIsDebug is
     * called.
     */
    private static boolean isDebug;
    /**
     * Each package-name constant pairs with the data-directory constant just below it, giving the
     * three pairs that getDataDirName checks.
     */
    private final static String timeflow = "dordenia.cn";
    private final static String timeflow_data = "huiying.tf.data";
    private final static String timeflowdev = "timeflowdev.com";
    private final static String timeflow_dev_data = "huiying.tfdev.data";
    private final static String timeflowrel = "timeflowtest.com";
    private final static String timeflow_rel_data = "huiying.tfrel.data";

    /**
     *  设置是否开启调试
     */
    public static void setIsDebug(boolean b)
    {
        isDebug = b;
    }

    /**
     *  是否开启调试
     */
    public static boolean getIsDebug()
    {
        return isDebug;
    }

    public static String getDataDirName(Context context)
    {
        String pName = context.getPackageName();
        // equals is an exact, case-sensitive match against the package name.
        if (pName.equals(timeflow))
            return timeflow_data;
        else if (pName.equals(timeflowdev))
            return timeflow_dev_data;
        else if (pName.equals(timeflowrel))
            return timeflow_rel_data;
        // Any package outside the three pairs uses its own package name as the directory name.
        return  pName;
    }

    /**
     * 获取数据存储根目录
     */
    public static String getDataRootPath(Context context) {
        String dataRootPath = "";
        // The && skips the StatFs query when storage is not mounted. The free size is whole
        // megabytes rounded down, so 5.9 MB gives 5 and falls back to internal storage; at least 6
        // MB is needed.
        if (existSDCard() && getSDFreeSize() > 5) //存在SD卡，并且剩余空间大于5M
            dataRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        else
            dataRootPath = context.getFilesDir().getAbsolutePath();
        return dataRootPath;
    }



    /**
     * 获取资源文件存放路径根目录
     */
    public static String getSourceRootPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
    /**
     * 获取外部存储根目录
     */
    public static String getExternalRootPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * SD卡是否存在
     */
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取sd卡的剩余容量 单位MB
     */
    @SuppressWarnings("deprecation")
    public static long getSDFreeSize() {
        // 取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 获取空闲数据块数
        long freeBlocks = sf.getAvailableBlocks();
        // The product is taken in long before dividing, so large volumes do not overflow int. For
        // example, 2560 free blocks of 4096 bytes give 10485760 bytes, which is 10 MB.
        return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
    }

    public static byte[] readAllBytes(Context context, String key) throws IOException
    {
        // key is a path inside the app's assets; open throws IOException if there is no such
        // asset.
        InputStream inputStream = context.getAssets().open(key);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(4096);
        byte[] buffer = new byte[4096];
        int len;
        // read gives -1 at end of stream and may fill less than the buffer, so only len bytes are
        // copied each time.
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inputStream.close();
        // Closing a ByteArrayOutputStream has no effect, and toByteArray still returns everything
        // written.
        outStream.close();
        return outStream.toByteArray();
    }
}
