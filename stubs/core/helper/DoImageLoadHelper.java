/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DoImageLoadHelper {
	private static final DoImageLoadHelper instance = new DoImageLoadHelper();

	public static DoImageLoadHelper getInstance() {
		return instance;
	}

	/** Decodes a local image, scaled to w x h when both are positive. */
	public Bitmap loadLocal(String path, int w, int h) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null && w > 0 && h > 0)
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		return bitmap;
	}
}
