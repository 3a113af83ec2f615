/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DoImageLoadHelper {
	private static final DoImageLoadHelper instance = new DoImageLoadHelper();

	public static DoImageLoadHelper getInstance() {
		return instance;
	}

	/** Decodes a local image (a file or the apk's assets), scaled to w x h when both are positive. */
	public Bitmap loadLocal(String path, int w, int h) throws Exception {
		byte[] data = DoIOHelper.readAllBytes(path);
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap != null && w > 0 && h > 0)
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		return bitmap;
	}
}
