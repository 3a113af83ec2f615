/*
 * Public-field holder for one album: its name, type flag, item count and list of items.
 */
package cyrenor.module.do_Album.selectPhotos;

import java.util.List;

/**
 * 一个相册：名称、类型（0图片，1视频）及其中的图片
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public int bucketType;
	public List<ImageItem> imageList;
}
