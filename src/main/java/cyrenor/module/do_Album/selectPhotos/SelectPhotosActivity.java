/*
 * Shows the photo albums (image buckets) of the requested type in a grid and hands the chosen one
 * to ImageGridActivity for picking. The bucket list is loaded once through the shared AlbumHelper
 * in onCreate, and the adapter is built on it. When an album is tapped, its images are parked in
 * ImageDataHolder and the grid screen is started for a result, which this screen then passes back
 * to its own caller.
 */
package cyrenor.module.do_Album.selectPhotos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import core.helper.DoResourcesHelper;
import core.interfaces.DoIModuleTypeID;

import cyrenor.module.do_Album.app.do_Album_App;
import cyrenor.module.do_Album.implement.ConstantValue;

import java.util.List;

public class SelectPhotosActivity extends Activity implements DoIModuleTypeID{
	private static final String TAG = SelectPhotosActivity.class.getSimpleName();

	private AlbumHelper        albumHelper;
	private ImageBucketAdapter adapter;
	private List<ImageBucket>  imageBucketList;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DoResourcesHelper.getIdentifier("album_bucket_activity", "layout", this));

		// initData must run first, because initView builds the adapter from imageBucketList.
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		albumHelper.clearData();
		albumHelper.setImageBucketName(getTypeID()); // 设置ImageBucket名称

		// The type falls back to 0 when the caller sent no "type" extra; the same value is kept on
		// the shared helper and filters the bucket list.
		int type = getIntent().getIntExtra("type",0);
		albumHelper.curUseAlbumType = type;	//记录当前使用相册的类型
		imageBucketList = albumHelper.getBucketList(type);

	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		findViewById(DoResourcesHelper.getIdentifier("cancel_tv", "id", this)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});


		gridView = (GridView) findViewById(DoResourcesHelper.getIdentifier("gridview", "id", this));
		adapter = new ImageBucketAdapter(this, imageBucketList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The launching intent is reused rather than a new one, so its extras, such as
				// type, reach ImageGridActivity along with bucketType.
				Intent intent = getIntent();
				ImageBucket imageBucket = imageBucketList.get(position);
				intent.putExtra("bucketType",imageBucket.bucketType);
				intent.setClass(SelectPhotosActivity.this, ImageGridActivity.class);
				// The image list travels through ImageDataHolder under this key instead of as an
				// intent extra; the key is the only link to the reader.
				ImageDataHolder.getInstance().save("do_current_folder_item", imageBucket.imageList);
				// Request code 100 is the one onActivityResult checks before forwarding RESULT_OK.
				startActivityForResult(intent, 100);
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK for request 100 forwards the chosen data and closes; RESULT_CODE_CLOSE is
		// passed back without data whatever the request; any other result keeps this bucket list
		// open.
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == 100) {
				setResult(Activity.RESULT_OK,data);
				finish();
			}
		}else if(resultCode == ConstantValue.RESULT_CODE_CLOSE){
			setResult(resultCode);
			finish();
		}
	}

	@Override
	public String getTypeID() {
		return do_Album_App.getInstance().getModuleTypeID();
	}

}
