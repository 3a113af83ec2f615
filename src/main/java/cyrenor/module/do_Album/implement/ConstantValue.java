/*
 * Holds the album module's shared static state and constants: mutable flags and a count, bucket
 * names, type codes, path prefixes and a close result code. The non-final fields act as
 * process-wide state, for example Utils reads IS_KEEP_STATUS and HAS_FUNC_AUTH.
 */
package cyrenor.module.do_Album.implement;

public class ConstantValue {
	/**
	 * Starts false until assigned; Utils.checkKeepVip returns this value.
	 */
	public static boolean IS_KEEP_STATUS;
	public static boolean HAS_FUNC_AUTH;

	public static int MAX_COUNT;
	
	
	public static String BUCKET_VIDEO_NAME="video";
	public static String BUCKET_IMAGE_WEIXIN_NAME="WeiXin";
	public static String BUCKET_IMAGE_CAMERA_NAME="Camera";
	public static String BUCKET_IMAGE_SCREENSHOTS_NAME="Screenshots";
	public static String BUCKET_IMAGE_DOWNLOAD_NAME="Download";
	public static final int BUCKET_TYPE_IMAGE=0;  //相册类型，图片
	public static final int BUCKET_TYPE_VIDEO=1;  // 相册类型，视频

	public static final int CURRENT_TYPE_IMAGE=0;
	public static final int CURRENT_TYPE_VIDEO=1;
	public static final String BUCKET_VIDEO_ID="bucket_video_id";
	
	/**
	 * 是否处理结果
	 */
	public static boolean ISCUT;
	/**
	 * Prefixes that mark video and sdcard locations.
	 */
	public final static String VIDEO_ROOT_PATH="video://";
	public final static String VIDEO_SDCARD_ROOT_PATH="sdcard://";
	/**
	 * 是否需要原图
	 */
	public static boolean IS_ORIGINAL_IMAGE;
	/**
	 * Set as the activity result by Utils.showOpenVipView before it finishes the activity.
	 */
	public static final int RESULT_CODE_CLOSE=10001;
	public final static int ALBUM_TYPE_IMAGE=0;  //图片类型
	public final static int ALBUM_TYPE_VIDEO=1;  // 视屏类型
	public final static int ALBUM_TYPE_ALL=2; // 图片、视屏类型
	
}
