/*
 * Shows the items of one album, handed over through ImageDataHolder under a fixed key, as a grid
 * the user taps to select. Selection order is kept in a list beside each item's isSelected flag,
 * and each tap changes both together. The original-image checkbox sets a flag on the shared
 * AlbumHelper, which copySelected reads on Done to choose a raw copy or a recompressed JPEG. The
 * paths go back as the "paths" extra with RESULT_OK, while Cancel finishes without setting a
 * result.
 */
package cyrenor.module.do_Album.selectPhotos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import core.helper.DoResourcesHelper;

import cyrenor.module.do_Album.app.do_Album_App;
import cyrenor.module.do_Album.implement.ConstantValue;
import cyrenor.module.do_Album.implement.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册的图片网格：点选图片（最多ConstantValue.MAX_COUNT张，0为不限），完成时把所选文件复制到本地，
 * 以"paths"返回；选原图需要会员
 */
public class ImageGridActivity extends Activity {

	private List<ImageItem> items;
	private final List<ImageItem> selected = new ArrayList<ImageItem>();
	private AlbumHelper albumHelper;

	private int id(String name) {
		return DoResourcesHelper.getIdentifier(name, "id", this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DoResourcesHelper.getIdentifier("album_grid_activity", "layout", this));
		albumHelper = AlbumHelper.getHelper();
		// The opening screen must have saved the list under this key; without it the grid shows no
		// items.
		items = ImageDataHolder.getInstance().get("do_current_folder_item");
		if (items == null)
			items = new ArrayList<ImageItem>();
		// Items are shared objects, so flags left over from an earlier visit are cleared to match
		// the selected list, which starts empty.
		for (ImageItem item : items)
			item.isSelected = false;

		final GridView gridView = (GridView) findViewById(id("grid_gridview"));
		final BaseAdapter adapter = new BaseAdapter() {
			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
				ImageItem item = items.get(position);
				view.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 200));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setPadding(8, 8, 8, 8);
				// Only type 0 items get a 200x200 preview; videos get no bitmap and show only the
				// background colour.
				Bitmap preview = item.type == 0 ? albumHelper.getPreviewImageData(ImageGridActivity.this, item.imageUri, 200, 200) : null;
				view.setImageBitmap(preview);
				// 选中的格子加橙色边框，视频没有预览图时显示深灰
				view.setBackgroundColor(item.isSelected ? Color.rgb(0xFF, 0x8F, 0x00) : item.type == 1 ? Color.DKGRAY : Color.LTGRAY);
				return view;
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				ImageItem item = items.get(position);
				// A tap that would add past the limit is ignored, e.g. with MAX_COUNT 9 and nine
				// selected only deselecting works; a MAX_COUNT of 0 or less means no limit.
				if (!item.isSelected && ConstantValue.MAX_COUNT > 0 && selected.size() >= ConstantValue.MAX_COUNT)
					return;
				item.isSelected = !item.isSelected;
				if (item.isSelected)
					selected.add(item);
				else
					selected.remove(item);
				adapter.notifyDataSetChanged();
			}
		});

		CheckBox original = (CheckBox) findViewById(id("grid_original"));
		original.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Checking is undone and the upgrade screen is shown unless one of the two Utils
				// checks passes; unchecking always goes through.
				if (isChecked && !Utils.checkKeepVip() && !Utils.checkHasFuncAuth()) {
					button.setChecked(false);
					Utils.showOpenVipView(ImageGridActivity.this, do_Album_App.getInstance().getModuleTypeID());
					return;
				}
				// The flag is stored on the AlbumHelper instance from getHelper, and copySelected
				// reads it when Done is pressed.
				albumHelper.isSelectOriginalImg = isChecked;
			}
		});

		findViewById(id("grid_cancel")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(id("grid_done")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent();
				// copySelected runs on the UI thread before finish, and items whose copy fails are
				// left out, so the array can be shorter than the selection.
				data.putExtra("paths", copySelected().toArray(new String[0]));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * 把所选图片/视频复制到外部缓存的do_Album目录：原图或视频按原文件复制，否则压缩为不超过1080x1920的jpg
	 */
	private List<String> copySelected() {
		List<String> paths = new ArrayList<String>();
		File dir = new File(getExternalCacheDir(), "do_Album");
		// mkdirs returns false when the directory already exists, so its result is not checked.
		dir.mkdirs();
		for (ImageItem item : selected) {
			try {
				// The name is AlbumHelper's timestamp string, an underscore and the item's own
				// name.
				File dest = new File(dir, albumHelper.getTimestampStr() + "_" + item.imageName);
				if (item.type == 1) {
					// A video that the helper reports as not copied is skipped and adds no path.
					if (!albumHelper.getOriginalVideoData(this, item.imageId, dest.getAbsolutePath()))
						continue;
				} else if (albumHelper.isSelectOriginalImg) {
					InputStream in = getContentResolver().openInputStream(item.imageUri);
					OutputStream out = new FileOutputStream(dest);
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1)
						out.write(buffer, 0, n);
					in.close();
					out.close();
				} else {
					// Other images are decoded and fitted into 1080x1920 by the helper, and a null
					// bitmap skips the item.
					Bitmap bitmap = albumHelper.getRealImageData(this, item.imageUri, 1080, 1920);
					if (bitmap == null)
						continue;
					// The name is rebuilt from the image id with a .jpg ending, because the bytes
					// written are JPEG at quality 90 whatever the source format.
					dest = new File(dir, albumHelper.getTimestampStr() + "_" + item.imageId + ".jpg");
					OutputStream out = new FileOutputStream(dest);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
				}
				// Only items that reach this point add a path, so the list keeps selection order
				// minus the skipped items.
				paths.add(dest.getAbsolutePath());
			} catch (Exception e) {
				// A failing item is printed and skipped, and the loop goes on with the rest.
				e.printStackTrace();
			}
		}
		return paths;
	}
}
