/*
 * Decodes images from a file descriptor in two ways: a power-of-two subsampled decode for small
 * previews, and a full decode scaled down to fit a box. Both methods throw IOException when
 * BitmapFactory returns null.
 */
package cyrenor.module.do_Album.selectPhotos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * 图片解码与缩放
 */
public class BitmapUtils {

	/**
	 * 按2的幂次采样解码，使宽高都不超过maxWidth x maxHeight（预览用）
	 */
	public static Bitmap revitionImageSize(FileDescriptor fd, int maxWidth, int maxHeight) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fd, null, options);
		int sample = 1;
		// Sample doubles until both sides fit, e.g. 4000x3000 into 200x200 still gives 250 at 16,
		// so sample ends at 32, giving 125x93.
		while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight)
			sample *= 2;
		// A fresh Options object drops inJustDecodeBounds, so the second decode returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
		if (bitmap == null)
			throw new IOException("not an image");
		return bitmap;
	}

	/**
	 * 解码原图并等比缩放到maxWidth x maxHeight之内（不放大）
	 */
	public static Bitmap resizeRealImage(FileDescriptor fd, int maxWidth, int maxHeight) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd);
		if (bitmap == null)
			throw new IOException("not an image");
		// scale is capped at 1, so images that already fit are returned unscaled; e.g. 2160x3840
		// into 1080x1920 gives 0.5 and 1080x1920, and Math.max keeps each side at least one pixel.
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		if (scale >= 1f)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}
}
