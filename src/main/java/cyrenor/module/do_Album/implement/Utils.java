/*
 * Helpers for VIP gating in the album. Two checks return the shared flags from ConstantValue, and
 * a dialog builder looks up its three strings by resource name under the given id.
 */
package cyrenor.module.do_Album.implement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import core.helper.DoResourcesHelper;

/**
 * 工具类
 * 
 */
public class Utils {

	/**
	 * Returns IS_KEEP_STATUS unchanged, so it is false if the flag was never set.
	 */
	public static boolean checkKeepVip() {
		if(ConstantValue.IS_KEEP_STATUS){
			return true;
		}else {
			return false;
		}
	}
	public static boolean checkHasFuncAuth(){
		if(ConstantValue.HAS_FUNC_AUTH){
			return true;
		}else {
			return false;
		}
	}
	/**
	 * $rid goes to every lookup, so all three named strings must exist under it or getString will
	 * fail.
	 */
	public static void showOpenVipView(final Activity context,String $rid) {       
		Resources resources = DoResourcesHelper.getResources();
		
		
		int resCancel = DoResourcesHelper.getRIdByString("album_image_btn_cancel", $rid);
		String btnCancel = resources.getString(resCancel);
		
		
		int resOpenVip = DoResourcesHelper.getRIdByString("album_image_btn_open", $rid);
		String btnOpenVip = resources.getString(resOpenVip);
		
		int resBodyText = DoResourcesHelper.getRIdByString("album_image_open_vip_content", $rid);
		String bodyText = resources.getString(resBodyText);
		
		new AlertDialog.Builder(context).setMessage(bodyText)
				.setPositiveButton(btnCancel, new DialogInterface.OnClickListener() {
					// The cancel button needs no handler body; the dialog simply dismisses.
					public void onClick(DialogInterface dlgInterface,
							int which) {

					}
				}).setNegativeButton(btnOpenVip, new DialogInterface.OnClickListener() {
					// Choosing open sets result 10001 and finishes the activity, ending it without
					// any further step here.
					public void onClick(DialogInterface dialogInterface2, int ii) {
						context.setResult(ConstantValue.RESULT_CODE_CLOSE);
						context.finish();
					}
				}).create().show();
	}


}
