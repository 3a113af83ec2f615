/*
 * Feeds a list or grid with one text cell per album, showing the name and the count on two lines.
 * The list is kept by reference, so any change made to it appears once the adapter is notified.
 */
package cyrenor.module.do_Album.selectPhotos;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 相册列表：每格显示相册名称和数量
 */
public class ImageBucketAdapter extends BaseAdapter {
	private final Context context;
	private final List<ImageBucket> buckets;

	public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused and restyled; any other kind of recycled view is replaced
		// by a new one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		ImageBucket bucket = buckets.get(position);
		view.setText(bucket.bucketName + "\n(" + bucket.count + ")");
		view.setGravity(Gravity.CENTER);
		view.setMinHeight(200);
		view.setTextColor(Color.WHITE);
		// bucketType 1 gets a purple background and every other value gets blue, so video and
		// image albums look different.
		view.setBackgroundColor(bucket.bucketType == 1 ? Color.rgb(0x6A, 0x1B, 0x9A) : Color.rgb(0x15, 0x65, 0xC0));
		return view;
	}
}
