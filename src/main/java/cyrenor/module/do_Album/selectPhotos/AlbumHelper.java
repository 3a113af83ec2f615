/*
 * Scans the device media store into album buckets for a photo and video picker, and loads bitmaps,
 * thumbnails, video copies and EXIF data from content URIs. The single shared instance must get
 * init() before getBucketList() or the Uri form of saveExif(), since both use the stored context
 * or resolver. setImageBucketName() should run before a scan so raw bucket keys can be swapped for
 * localized text. getBucketList() rebuilds the bucket map from image and/or video queries, and
 * each media row becomes an ImageItem appended to its bucket. The bitmap, thumbnail and copy
 * methods act only on Android Q and later, otherwise returning null or false.
 */
package cyrenor.module.do_Album.selectPhotos;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import core.helper.DoResourcesHelper;

import cyrenor.module.do_Album.implement.ConstantValue;

import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Album帮助类
 */
public class AlbumHelper {

	/**
	 * Lazily created by getHelper(); every caller shares this one instance and its state.
	 */
	private static AlbumHelper instance;

	/**
	 * Static, so selections outlive any one picker screen until clearData() empties them.
	 */
	public static List<ImageItem> selectImageList = new ArrayList<>();
	public static List<ImageItem> selectVideoList = new ArrayList<>();
	private Context context;
	private ContentResolver cr;

	/**
	 * Bucket id to bucket; rebuilt from scratch on each getBucketList() call.
	 */
	private HashMap<String, ImageBucket> bucketData = new HashMap<>();
	/**
	 * Maps raw bucket-name keys from ConstantValue to localized names; filled by
	 * setImageBucketName().
	 */
	private HashMap<String, String> bucketNameData = new HashMap<>();

	/**
	 * clearData() resets this to false.
	 */
	public boolean isSelectOriginalImg = false;

	/**
	 * Not reset by clearData().
	 */
	public int curUseAlbumType = 0; // 0选图，1选视频，2混合

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/**
	 * Keeps only the first context given and ignores later calls, so the resolver always comes
	 * from that first context.
	 */
	public void init(Context context) {
		if (this.context == null) {
			this.context = context;
			cr = context.getContentResolver();
		}
	}

	/**
	 * Resets picker state but leaves curUseAlbumType and the stored context as they are.
	 */
	public void clearData() {
		bucketData.clear();
		bucketNameData.clear();
		selectImageList.clear();
		selectVideoList.clear();
		isSelectOriginalImg = false;
	}

	/**
	 * Resolves five string resources by name through fileName and stores them under the
	 * ConstantValue bucket keys, so later scans show these texts instead of the raw keys.
	 */
	public void setImageBucketName(String fileName) {
		int bucketVideoNameId = DoResourcesHelper.getRIdByString("album_video_bucket_name", fileName);
		String bucketVideoName = DoResourcesHelper.getResources().getString(bucketVideoNameId);
		bucketNameData.put(ConstantValue.BUCKET_VIDEO_NAME, bucketVideoName);

		int bucketScreenNameId = DoResourcesHelper.getRIdByString("album_image_bucket_screen_name", fileName);
		String bucketScreenName = DoResourcesHelper.getResources().getString(bucketScreenNameId);
		bucketNameData.put(ConstantValue.BUCKET_IMAGE_SCREENSHOTS_NAME, bucketScreenName);

		int bucketCameraNameId = DoResourcesHelper.getRIdByString("album_image_bucket_camera_name", fileName);
		String bucketCameraName = DoResourcesHelper.getResources().getString(bucketCameraNameId);
		bucketNameData.put(ConstantValue.BUCKET_IMAGE_CAMERA_NAME, bucketCameraName);

		int bucketDownloadNameId = DoResourcesHelper.getRIdByString("album_image_bucket_download_name", fileName);
		String bucketDownloadName = DoResourcesHelper.getResources().getString(bucketDownloadNameId);
		bucketNameData.put(ConstantValue.BUCKET_IMAGE_DOWNLOAD_NAME, bucketDownloadName);

		int bucketWeixinNameId = DoResourcesHelper.getRIdByString("album_image_bucket_weixin_name", fileName);
		String bucketWeixinName = DoResourcesHelper.getResources().getString(bucketWeixinNameId);
		bucketNameData.put(ConstantValue.BUCKET_IMAGE_WEIXIN_NAME, bucketWeixinName);
	}

	/**
	 * Returns the localized name if the raw name is one of the stored keys, else the raw name
	 * unchanged; before setImageBucketName() runs, every name passes through as is.
	 */
	private String getImageBucketName(String oldBucketName) {
		if (bucketNameData.containsKey(oldBucketName)) {
			return bucketNameData.get(oldBucketName);
		}
		return oldBucketName;
	}

	/**
	 * Clearing first drops buckets from earlier scans. The returned list follows HashMap iteration
	 * order, not the media sort order, though items inside each bucket stay newest first.
	 */
	public List<ImageBucket> getBucketList(int type) {
		bucketData.clear();
		buildBucketData(type);
		List<ImageBucket> bucketList = new ArrayList<>();
		Iterator<Map.Entry<String, ImageBucket>> itr = bucketData.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, ImageBucket> entry = itr.next();
			bucketList.add(entry.getValue());
		}
		return bucketList;
	}

	/**
	 * Type 1 scans videos, type 2 scans images and then videos into the same map, and any other
	 * value scans images only.
	 */
	private void buildBucketData(int type) {
		if (type == 1) {
			// 获取视频文件
			getVideoBucketData();
		} else if (type == 2) {
			// 获取图片文件
			getImageBucketData();
			// 获取视频文件
			getVideoBucketData();
		} else {
			// 获取图片文件
			getImageBucketData();
		}
	}

	/**
	 * Groups every external image by its MediaStore bucket id, creating a type 0 bucket on first
	 * sight and counting each row into it.
	 */
	private void getImageBucketData() {
		// 查询结果按修改时间降序排列
		String[] columns = {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.PICASA_ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME
		};
		// 实例化一个游标
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images
				.Media.DATE_MODIFIED + " DESC");
		// An empty or missing result adds no image bucket.
		if (cursor != null && cursor.moveToFirst()) {
			// 获取指定列的索引
			int photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int photoNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			int photoSizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
			int photoBucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int photoBucketIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			// moveToFirst already placed the cursor on the first row, so the do-while reads that
			// row before advancing.
			do {
				// 获取图片在相册中的ID
				String imageId = cursor.getString(photoIDIndex);
				// 获取图片名称
				String imageName = cursor.getString(photoNameIndex);
				// 获取图片大小
				long imageSize = cursor.getLong(photoSizeIndex);
				// 获取图片的相册名称
				String bucketName = cursor.getString(photoBucketNameIndex);
				// 获取图片的相册ID
				String bucketId = cursor.getString(photoBucketIDIndex);

				// Builds the item's content URI, e.g. id 42 gives the images URI with /42
				// appended; items are addressed by this URI, not by the DATA path.
				Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(imageId));

				/******* 将图片对象添加到图片分相册数据(数据类型:HashMap)中 *******/
				ImageBucket bucket = bucketData.get(bucketId);
				// 如果该分相册不存在于分相册数据中
				if (bucket == null) {
					bucket = new ImageBucket();
					bucketData.put(bucketId, bucket);
					bucket.imageList = new ArrayList<>();
					bucket.bucketType = 0;
					// The name comes from the first row seen for this bucket, which is its most
					// recently modified image.
					bucket.bucketName = getImageBucketName(bucketName);
				}
				// 分相册中图片的数量+1
				bucket.count++;
				// 实例化一个图片对象
				ImageItem imageItem = new ImageItem();
				// 设置图片Id
				imageItem.imageId = imageId;
				// 设置图片名称
				imageItem.imageName = imageName;
				// 设置图片大小
				imageItem.size = imageSize;
				// 设置图片路径
				imageItem.imageUri = imageUri;
				// 设置图片类型
				imageItem.type = 0;
				// 设置图片时长
				imageItem.duration = "00:00";
				bucket.imageList.add(imageItem);
			} while (cursor.moveToNext()); // 访问游标的下一行
		}
		// Closed whether or not any rows were read.
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Asks the resolver for a width by height thumbnail; below Q, or when loading throws
	 * IOException, returns null.
	 */
	public Bitmap getImageThumbnail(Context context, Uri imageUri, int width, int height) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try {
				Size size = new Size(width, height);
				return context.getContentResolver().loadThumbnail(imageUri, size, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 根据Uri和指定的图片大小获取预览压缩后的Bitmap图片
	 */
	public Bitmap getPreviewImageData(Context context, Uri sourceImgUri, int maxWidth, int maxHeight) {
		Bitmap sourceBitmap = null;
		// Below Q, or for a null URI, the result stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (sourceImgUri != null) {
				ParcelFileDescriptor parcelFileDescriptor = null;
				try {
					// 根据uri获取文件描述符
					parcelFileDescriptor = context.getContentResolver().openFileDescriptor(sourceImgUri, "r");
					if (parcelFileDescriptor != null) {
						// 将文件描述符解码成Bitmap
						FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
						// This call returns before the finally block closes the descriptor.
						sourceBitmap = BitmapUtils.revitionImageSize(fileDescriptor, maxWidth, maxHeight);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (parcelFileDescriptor != null) {
							parcelFileDescriptor.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return sourceBitmap;
	}

	/**
	 * 根据Uri获取原图的Bitmap图片
	 */
	public Bitmap getOriginalImageData(Context context, Uri sourceImgUri) {
		Bitmap sourceBitmap = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (sourceImgUri != null) {
				ParcelFileDescriptor parcelFileDescriptor = null;
				try {
					// 根据uri获取文件描述符
					parcelFileDescriptor = context.getContentResolver().openFileDescriptor(sourceImgUri, "r");
					if (parcelFileDescriptor != null) {
						// 将文件描述符解码成Bitmap
						FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
						// Decodes at full size with no sampling, so memory use grows with the
						// image's pixel count.
						sourceBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (parcelFileDescriptor != null) {
							parcelFileDescriptor.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return sourceBitmap;
	}

	/**
	 * 根据Uri和指定的图片大小获取压缩后的Bitmap图片
	 */
	public Bitmap getRealImageData(Context context, Uri sourceImgUri, int maxWidth, int maxHeight) {
		Bitmap sourceBitmap = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (sourceImgUri != null) {
				ParcelFileDescriptor parcelFileDescriptor = null;
				try {
					// 根据uri获取文件描述符
					parcelFileDescriptor = context.getContentResolver().openFileDescriptor(sourceImgUri, "r");
					if (parcelFileDescriptor != null) {
						// 将文件描述符解码成Bitmap
						FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
						// Same open, decode and close sequence as the preview loader, with
						// resizeRealImage given the size limits.
						sourceBitmap = BitmapUtils.resizeRealImage(fileDescriptor, maxWidth, maxHeight);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (parcelFileDescriptor != null) {
							parcelFileDescriptor.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return sourceBitmap;
	}

	/**
	 * Puts every video into one bucket under BUCKET_VIDEO_ID with type 1, whatever folder the
	 * video lives in.
	 */
	private void getVideoBucketData() {
		// MediaStore.Video.Media.EXTERNAL_CONTENT_URI代表外部存储器，该值不变
		// 查询结果按修改时间降序排列
		String[] columns = {
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DATE_MODIFIED
		};

		// Only rows whose MIME type starts with video/ are returned, newest modified first.
		Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "mime_type like 'video/%'",
				null, MediaStore.Video.Media.DATE_MODIFIED + " desc");

		if (cursor != null) {
			// The cursor starts before the first row, so moveToNext visits every row including the
			// first; an empty result adds no bucket.
			while (cursor.moveToNext()) {
				// 获取视频在相册中的ID
				String imageId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				// 获取视频名称
				String imageName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
				// 获取视频大小
				long imageSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
				// 获取视频时长
				long imageDuration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
				Uri imageUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(imageId));
				String bucketId = ConstantValue.BUCKET_VIDEO_ID;
				/******* 将视频对象添加到分相册数据(数据类型:HashMap)中 *******/
				ImageBucket bucket = bucketData.get(bucketId);
				// 如果该分相册不存在于分相册数据中
				if (bucket == null) {
					bucket = new ImageBucket();
					bucketData.put(bucketId, bucket);
					bucket.imageList = new ArrayList<>();
					bucket.bucketType = 1;
					// The name is the localized video label if one was set, otherwise the
					// BUCKET_VIDEO_NAME key itself.
					bucket.bucketName = getImageBucketName(ConstantValue.BUCKET_VIDEO_NAME);
				}
				// 分相册中视频的数量+1
				bucket.count++;
				// 实例化一个图片对象
				ImageItem imageItem = new ImageItem();
				// 设置Id
				imageItem.imageId = imageId;
				// 设置名称
				imageItem.imageName = imageName;
				// 设置大小
				imageItem.size = imageSize;
				// 设置路径
				imageItem.imageUri = imageUri;
				// 设置类型
				imageItem.type = 1;
				// 设置时长
				imageItem.duration = getFormat(imageDuration);
				// Items keep query order, newest first; the duration text came from getFormat, so
				// 125000 ms shows as 02:05.
				bucket.imageList.add(imageItem);
			}
			// Closed only inside the null check, since a null cursor has nothing to close.
			cursor.close();
		}
	}

	/**
	 * Identical to getImageThumbnail; loadThumbnail accepts video URIs as well.
	 */
	public Bitmap getVideoThumbnail(Context context, Uri imageUri, int width, int height) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try {
				Size size = new Size(width, height);
				return context.getContentResolver().loadThumbnail(imageUri, size, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Same call as getVideoThumbnail, returning null below Q or on IOException.
	 */
	public Bitmap getPreviewVideoThumbnail(Context context, Uri imageUri, int width, int height) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try {
				Size size = new Size(width, height);
				return context.getContentResolver().loadThumbnail(imageUri, size, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 将Video复制到指定的目标路径
	 */
	public boolean getOriginalVideoData(Context context, String videoId, String destPath) {
		// Returns true only when the whole source stream was copied without an IOException; below
		// Q, or with a null descriptor, it stays false.
		boolean isSuccess = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// The id must be a decimal MediaStore video _ID, since parseLong reads it.
			Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(videoId));
			if (videoUri != null) {
				// 设置byte数组的大小
				int bytesPerSector = 1024;
				ParcelFileDescriptor parcelFileDescriptor = null;
				FileInputStream fileInputStream = null;
				BufferedOutputStream bufferedOutputStream = null;
				try {
					// 根据uri获取文件描述符
					parcelFileDescriptor = context.getContentResolver().openFileDescriptor(videoUri, "r");
					if (parcelFileDescriptor != null) {
						// 将inputStream数据读到outputStream中
						fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
						// Passing append as false truncates any existing file at destPath before
						// writing.
						bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destPath, false));
						byte[] buffer = new byte[bytesPerSector];
						int length;
						// read returns -1 at end of stream; each pass writes only the bytes
						// actually read, up to 1024.
						while ((length = fileInputStream.read(buffer)) != -1) {
							bufferedOutputStream.write(buffer, 0, length);
						}
						isSuccess = true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Each stream is closed if it was opened, including after a failed copy.
					try {
						if (parcelFileDescriptor != null) {
							parcelFileDescriptor.close();
						}
						if (fileInputStream != null) {
							fileInputStream.close();
						}
						if (bufferedOutputStream != null) {
							bufferedOutputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Formats milliseconds as clock text in GMT so no local offset is added. For example, 125000
	 * gives second 125 and 02:05, and 3725000 gives second 3725 and 01:02:05. Negative durations
	 * also take the HH:mm:ss branch.
	 */
	private String getFormat(long duration) {
		long second = duration / 1000;
		SimpleDateFormat format;
		if (second >= 0 && second < 60 * 60) {
			format = new SimpleDateFormat("mm:ss", Locale.getDefault());
			format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		} else {
			format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
			format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		}
		return format.format(duration);
	}

	public String getTimestampStr() {
		// Local-time stamp with the milliseconds appended unpadded, so its length can vary by up
		// to two characters.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssS");
		return sdf.format(new Date());
	}

	/**
	 * 将源文件的exif属性写到目标文件里
	 */
	public void saveExif(String sourceImgPath, String destImgPath) throws Exception {
		// Both files are opened before copying; tags the source lacks are left as they are in the
		// destination.
		ExifInterface sourceExif = new ExifInterface(sourceImgPath);
		ExifInterface destExif = new ExifInterface(destImgPath);
		// 通过反射获取ExifInterface的所有标签
		Field[] fields = ExifInterface.class.getFields();
		// getFields returns the public fields. The TAG-prefixed ones are static String constants
		// holding tag names, so get ignores its argument and yields each tag name.
		for (int i = 0; i < fields.length; i++) {
			String fieldName = fields[i].getName();
			if (!TextUtils.isEmpty(fieldName) && fieldName.startsWith("TAG")) {
				String fieldValue = fields[i].get(ExifInterface.class).toString();
				// 从源文件中获取Exif元信息
				String tagValue = sourceExif.getAttribute(fieldValue);
				if (tagValue != null) {
					// 将Exif元信息写到目标文件里
					destExif.setAttribute(fieldValue, tagValue);
				}
			}
		}
		// Written once after all tags are set; a failure throws to the caller.
		destExif.saveAttributes();
	}

	//源文件是Uri
	public void saveExif(Uri sourceImgUri, String destImgPath) throws Exception {

		// ExifInterface(FileDescriptor) exists from API 24, so older versions do nothing here.
		// Uses the context saved by init(), so init() must have run.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			ParcelFileDescriptor sourceParcelFileDescriptor;
			sourceParcelFileDescriptor= context.getContentResolver().openFileDescriptor(sourceImgUri,"r");
			// A null descriptor leaves nothing to read, so the destination is not touched.
			if (sourceParcelFileDescriptor==null){
				return;
			}
			ExifInterface sourceExif;
			try {
				sourceExif = new ExifInterface(sourceParcelFileDescriptor.getFileDescriptor());
			} finally {
				// The tags are read when the interface is made, so the descriptor can go.
				sourceParcelFileDescriptor.close();
			}
			// From here the copy matches the path-based saveExif.
			ExifInterface destExif = new ExifInterface(destImgPath);
			// 通过反射获取ExifInterface的所有标签
			Field[] fields = ExifInterface.class.getFields();
			for (int i = 0; i < fields.length; i++) {
				String fieldName = fields[i].getName();
				if (!TextUtils.isEmpty(fieldName) && fieldName.startsWith("TAG")) {
					String fieldValue = fields[i].get(ExifInterface.class).toString();
					// 从源文件中获取Exif元信息
					String tagValue = sourceExif.getAttribute(fieldValue);
					if (tagValue != null) {
						// 将Exif元信息写到目标文件里
						destExif.setAttribute(fieldValue, tagValue);
					}
				}
			}
			destExif.saveAttributes();
		}
	}

	/**
	 * The prefix is video_ for type 1 and image_ for any other type, e.g. id 42 with type 1 gives
	 * video_42.
	 */
	public String getImageTag(String id, int type) {
		String key = "image_";
		if (type == 1) {
			key = "video_";
		}
		String tag = key + id;
		return tag;
	}

	/**
	 * Returns the external storage root when mounted, otherwise a fixed placeholder that is not a
	 * path, so the result is a usable path only when isSdCardExist() is true.
	 */
	public String getSdCardPath() {
		boolean exist = isSdCardExist();
		String sdPath = "不适用";
		if (exist) {
			sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return sdPath;

	}

	public boolean isSdCardExist() {
		// True only for the mounted state; read-only mounts and other states count as absent.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
