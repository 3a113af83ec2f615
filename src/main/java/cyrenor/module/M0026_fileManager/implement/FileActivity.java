/*
 * Receives a file from another app through a VIEW or SEND intent and turns its URI into a local
 * path. It fires a newFile event carrying that path on the module's singleton instance, finishes,
 * and then relaunches the host app's launcher activity with the path in the newFileData extra.
 * Media provider URIs are resolved through their _data column, and other content URIs are copied
 * into a temp folder under the external cache directory. Plain URIs use their path component, and
 * URIs whose host is this app's own FileProvider authority yield an empty path. initData fills
 * mFilePath before the event and the relaunch read it.
 */
package cyrenor.module.M0026_fileManager.implement;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import core.DoServiceContainer;
import core.interfaces.DoISingletonModuleFactory;
import core.object.DoInvokeResult;
import core.object.DoModule;

import cyrenor.module.M0026_fileManager.app.M0026_fileManager_App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class FileActivity extends Activity {
    private static String TAG = "FileActivity";

    /**
     * Path handed both to the module event and to the relaunched app; initData ensures it is never
     * null, using an empty string when nothing could be resolved.
     */
    private String mFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run first because both the newFile event below and wakeUpApp read
        // mFilePath.
        initData();
        // 1、通过 newFile 事件将文件路径传递给模块
        try {
            String typeID = M0026_fileManager_App.getInstance().getTypeID();
            DoISingletonModuleFactory customerModuleFactory = DoServiceContainer.getSingletonModuleFactory();
            if (customerModuleFactory != null) {
                DoModule customerModule = customerModuleFactory.getSingletonModuleByID(null,
                        typeID);
                if (customerModule != null) {
                    // The result is keyed by the module's unique key and carries the resolved path
                    // as text, which may be empty.
                    DoInvokeResult _invokeResult = new DoInvokeResult(customerModule.getUniqueKey());
                    _invokeResult.setResultText(mFilePath);
                    customerModule.getEventCenter().fireEvent("newFile", _invokeResult);
                }
            }
        } catch (Exception e) {
            // A failure in the lookup or the event dispatch is only printed, so the activity still
            // finishes and relaunches the app.
            e.printStackTrace();
        }
        // 2、关闭当前Activity
        finish();

        //唤醒一下当前应用，将文件路径传递过去
        wakeUpApp(this);
    }

    private void initData() {
        String fileUri = "";
        Intent intent = getIntent();
        String action = intent.getAction();
        Log.d(TAG, "action " + action);

        String providerAuthorities = getPackageName() + ".FileProvider";
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                Log.d(TAG, "uri " + uri.toString());
                String host = uri.getHost();
                // Media provider URIs, with host "media", are resolved through the _data column;
                // any exception there leaves fileUri empty.
                if (TextUtils.equals("media", host)) {
                    try {
                        fileUri = getFilePathFromMediaUri(this, uri);
                    } catch (Exception error) {
                    }
                } else if (!providerAuthorities.equals(host)) {
                    // Any other host, including none, is copied as content when the scheme is
                    // content, and otherwise the raw path component is used, as for a file URI.
                    String scheme = uri.getScheme();
                    if (!TextUtils.isEmpty(scheme) && scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                        fileUri = getFilePathFromContentUri(this, uri);
                    } else {
                        fileUri = uri.getPath();
                    }

                }
            }
        } else if (Intent.ACTION_SEND.equals(action)) {
            // SEND delivers the file as the EXTRA_STREAM parcelable rather than as the intent
            // data.
            Uri uri = getIntent().getExtras().getParcelable(Intent.EXTRA_STREAM);
            if (uri != null) {
                Log.d(TAG, "uri " + uri.toString());
                String host = uri.getHost();
                // Unlike the VIEW branch, a URI without a host takes its path here directly,
                // without checking the scheme.
                if (TextUtils.isEmpty(host)) {
                    fileUri = uri.getPath();
                } else if (TextUtils.equals("media", host)) {
                    try {
                        fileUri = getFilePathFromMediaUri(this, uri);
                    } catch (Exception error) {
                    }
                } else if (!host.equals(providerAuthorities)) {
                    String scheme = uri.getScheme();
                    if (!TextUtils.isEmpty(scheme) && scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                        fileUri = getFilePathFromContentUri(this, uri);
                    } else {
                        fileUri = uri.getPath();
                    }
                }
            }
        }

        Log.d(TAG, "filePath " + fileUri);

        mFilePath = fileUri;
        // A null column value from the media query or a null uri.getPath() would leave the field
        // null, so null is normalized to an empty string.
        if (mFilePath == null) {
            mFilePath = "";
        }
    }

    /**
     * Reads the _data column of the first row. Returns empty when the cursor is null or has no
     * rows. getColumnIndexOrThrow throws if the column is absent. The cursor is closed after the
     * read.
     */
    public static String getFilePathFromMediaUri(Activity context, Uri uri) {
        String fileName = "";
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        // The projection is null, so every column comes back; filePathColumn only supplies the
        // column name to look up.
        Cursor cursor = context.getContentResolver().query(uri,
                null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor
                    .getColumnIndexOrThrow(filePathColumn[0]);
            fileName = cursor.getString(columnIndex);
            try {
                // Below ICE_CREAM_SANDWICH the cursor is closed right after the read, and the
                // isClosed check further down closes it in every other case without closing it
                // twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    cursor.close();
                }
            } catch (Exception error) {
                Log.e("file path exception ", "error:" + error);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return fileName;
    }

    // 将 content uri 的内容复制到外部缓存的 temp 目录，返回复制后的文件路径
    public String getFilePathFromContentUri(Context context, Uri uri) {
        // A null display name is concatenated as the text null, so the copy would then be named
        // temp/null.
        String fileName = getFileName(context, uri);
        if (fileName != null) {
            // Keeping only the last segment strips directories from the provider's display name,
            // for example a/b/c.txt becomes c.txt.
            fileName = new File(fileName).getName();
        }
        String path = context.getExternalCacheDir().getAbsolutePath()+"/temp/" + fileName;
        File file = new File(path);
        // Rejects names such as "..", which would resolve to the cache directory itself; nothing
        // is copied and the empty string is returned.
        if (!isInsideDir(file, new File(context.getExternalCacheDir().getAbsolutePath() + "/temp"))) {
            return "";
        }
        File parent = file.getParentFile();
        // The .nomedia marker is only created when the temp folder is first made.
        if (!parent.exists()){
            parent.mkdirs();
            createNomediaFile(parent.getAbsolutePath());
        }
        saveFileFromUri(context, uri, path);
        // Existence is the only success signal, because saveFileFromUri deletes the output on an
        // IO error and reports nothing to the caller.
        return file.exists() ? path : "";
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. The appended separator keeps a sibling such as temp2 from matching temp, and the
     * directory itself does not count as inside it. A path that cannot be resolved counts as
     * outside.
     */
    private static boolean isInsideDir(File file, File dir) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The empty .nomedia file tells Android media scanners to skip the folder; a failure is logged
     * and ignored.
     */
    private void createNomediaFile(String path) {
        try {
            File nomediaFile = new File(path + "/" + ".nomedia");
            nomediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "createNomediaFile fail.");
        }
    }

    /**
     * Returns the provider's display name, or null when the provider reports no MIME type, the
     * query returns no cursor, no row or no display name column.
     */
    private String getFileName(Context context, Uri uri) {
        String fileName = null;
        if (context.getContentResolver().getType(uri) != null) {

            Cursor cursor = context.getContentResolver().query(uri,
                    null, null, null, null);
            if (cursor!=null){
                int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (cursor.moveToFirst() && displayNameIndex >= 0) {
                    fileName = cursor.getString(displayNameIndex);
                }
                cursor.close();
            }
        }
        return fileName;
    }

    /**
     * Copies the URI's bytes to outputPath in 1024-byte chunks, truncating any existing file at
     * that path.
     */
    private void saveFileFromUri(Context context, Uri contentUri, String outputPath) {
        ParcelFileDescriptor pfd = null;
        FileDescriptor fd;
        FileInputStream fis = null;
        BufferedOutputStream out = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(contentUri, "r");
            fd = pfd.getFileDescriptor();
            fis = new FileInputStream(fd);
            out = new BufferedOutputStream(new FileOutputStream(outputPath, false));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // Copy errors are logged and the partial or older copy removed; the caller detects
            // failure by checking whether the file exists.
            e.printStackTrace();
            new File(outputPath).delete();
        } finally {
            // Closing out is what flushes the buffered bytes to disk, so the copy is only complete
            // after this block; an exception from one close skips the closes after it.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (out != null) {
                    out.close();
                }
                if (pfd != null) {
                    pfd.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    // 通过FileProvider：uri转filePath
    public static String getFilePathUriToContentUri(Context context, Uri _content) {
        // Scans every installed package's providers for one whose authority matches the URI. It
        // then calls the support FileProvider's private getPathStrategy and
        // PathStrategy.getFileForUri by reflection to map the URI back to a file. It returns null
        // when no provider matches or the reflection fails.
        try {
            List<PackageInfo> info = context.getPackageManager().getInstalledPackages(
                    PackageManager.GET_PROVIDERS);

            if (info == null) {
                return null;
            }

            for (PackageInfo packageInfo : info) {
                ProviderInfo[] providers = packageInfo.providers;

                if (providers == null) {
                    continue;
                }

                // Find AppProvider
                for (ProviderInfo provider : providers) {
                    if (_content.getAuthority().equals(provider.authority)) {
                        try {
                            Method method = FileProvider.class.getDeclaredMethod("getPathStrategy",
                                    Context.class, String.class);
                            method.setAccessible(true);
                            // The receiver is null because getPathStrategy is static; the
                            // authority selects which path configuration is loaded.
                            Object invoke = method.invoke(null, context, _content.getAuthority());
                            if (invoke != null) {
                                String PathStrategyStringClass = FileProvider.class.getName() + "$PathStrategy";
                                Class PathStrategy = Class.forName(PathStrategyStringClass);
                                Method getFileForUriMethod = PathStrategy.getDeclaredMethod("getFileForUri", Uri.class);
                                getFileForUriMethod.setAccessible(true);
                                Object invokeFile = getFileForUriMethod.invoke(invoke, _content);
                                if (invokeFile instanceof File) {
                                    File mFile = (File) invokeFile;
                                    return mFile.getAbsolutePath();
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        // After the first matching provider, the rest of that package's providers
                        // are skipped, but the outer loop goes on to later packages.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 通过uri获取后缀名:无后缀名会返回null
    public static String getExtName(String filePath) {
        // Uses the last dot anywhere in the string, so "dir.v2/file" gives "v2/file", "a.tar.gz"
        // gives "gz", and a trailing dot gives an empty string.
        int index = filePath.lastIndexOf(".");
        if (index == -1) {
            return null;
        }
        return filePath.substring(index + 1);
    }


    //模块启动app
    private void wakeUpApp(Context context) {
        // Resolves this package's launcher activities and starts only the first one, in a new
        // task, passing mFilePath as newFileData; if the package has none, nothing is started.
        Intent intent_ = new Intent(Intent.ACTION_MAIN, null);
        intent_.addCategory(Intent.CATEGORY_LAUNCHER);

        intent_.setPackage(context.getPackageName());
        List<ResolveInfo> localyList_ = context.getPackageManager()
                .queryIntentActivities(intent_, 0);

        if (localyList_.size() != 0) {
            Intent boot_ = new Intent(Intent.ACTION_MAIN);

            ResolveInfo localyInfo = localyList_.iterator().next();
            String packageName = localyInfo.activityInfo.packageName;
            String activityName = localyInfo.activityInfo.name;
            ComponentName componentName = new ComponentName(packageName, activityName);
            boot_.addCategory(Intent.CATEGORY_LAUNCHER);
            boot_.setComponent(componentName);
            boot_.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boot_.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            boot_.putExtra("newFileData", mFilePath);
            context.startActivity(boot_);
        }
    }

}
