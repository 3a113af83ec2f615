/*
 * Keeps one process-wide map from a string key to an item list, so one screen can hand a list to
 * the next by key. save replaces any list under that key, and get returns null for an unknown key.
 */
package cyrenor.module.do_Album.selectPhotos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在页面之间传递图片列表（列表可能很大，不放进Intent）
 */
public class ImageDataHolder {
	private static final ImageDataHolder instance = new ImageDataHolder();
	private final Map<String, List<ImageItem>> data = new HashMap<String, List<ImageItem>>();

	public static ImageDataHolder getInstance() {
		return instance;
	}

	public void save(String key, List<ImageItem> list) {
		data.put(key, list);
	}

	public List<ImageItem> get(String key) {
		return data.get(key);
	}
}
