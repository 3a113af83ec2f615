package cyrenor.module.do_Album.selectPhotos;

import android.net.Uri;

import java.io.Serializable;

/**
 * Implements Serializable, so any field added here must itself be serializable or transient.
 */
public class ImageItem implements Serializable{
	public String imageId;
	public Uri imageUri;
	public String thumbnailPath;
	public String imagePath;//文件路径
	public boolean isSelected = false;
	public String   imageName;
	public String   duration;
	public long     time;
	public long     size;
	public int      type;

}
