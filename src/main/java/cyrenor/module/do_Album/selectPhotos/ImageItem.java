package cyrenor.module.do_Album.selectPhotos;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Implements Serializable, so any field added here must itself be serializable or transient. The
 * Uri is not, so it travels as its string.
 */
public class ImageItem implements Serializable{
	public String imageId;
	public transient Uri imageUri;
	public String thumbnailPath;
	public String imagePath;//文件路径
	public boolean isSelected = false;
	public String   imageName;
	public String   duration;
	public long     time;
	public long     size;
	public int      type;

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(imageUri == null ? null : imageUri.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String uri = (String) in.readObject();
		imageUri = uri == null ? null : Uri.parse(uri);
	}

}
