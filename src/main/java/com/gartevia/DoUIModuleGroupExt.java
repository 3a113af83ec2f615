/*
 * Turns a UI module type string into a new model object, and then turns that model into its
 * matching Android view. createUIModule is called with the type ID and returns the model.
 * createUIModuleView later takes that model, reads the type back through getTypeID, and builds the
 * paired view on the Context taken from the model's current page. The two methods must list the
 * same type strings, each with its own Model/View pair. A type added to only one of them gets a
 * model with no view, or a view that can never be reached. Both methods hold no state and return
 * null for a type they do not list.
 */
package com.gartevia;

import android.content.Context;

import core.interfaces.DoIUIModuleGroup;
import core.interfaces.DoIUIModuleView;
import core.object.DoUIModule;

import cyrenor.module.M0017_BorderView.implement.M0017_BorderView_Model;
import cyrenor.module.M0017_BorderView.implement.M0017_BorderView_View;
import cyrenor.module.M0026_amapView.implement.M0026_amapView_Model;
import cyrenor.module.M0026_amapView.implement.M0026_amapView_View;
import cyrenor.module.M0026_borderView.implement.M0026_borderView_Model;
import cyrenor.module.M0026_borderView.implement.M0026_borderView_View;
import cyrenor.module.M0026_imageCropView.implement.M0026_imageCropView_Model;
import cyrenor.module.M0026_imageCropView.implement.M0026_imageCropView_View;
import cyrenor.module.M0026_webView.implement.M0026_webView_Model;
import cyrenor.module.M0026_webView.implement.M0026_webView_View;
import cyrenor.module.do_ALayout.implement.do_ALayout_Model;
import cyrenor.module.do_ALayout.implement.do_ALayout_View;
import cyrenor.module.do_BarcodeView.implement.do_BarcodeView_Model;
import cyrenor.module.do_BarcodeView.implement.do_BarcodeView_View;
import cyrenor.module.do_Button.implement.do_Button_Model;
import cyrenor.module.do_Button.implement.do_Button_View;
import cyrenor.module.do_Canvas.implement.do_Canvas_Model;
import cyrenor.module.do_Canvas.implement.do_Canvas_View;
import cyrenor.module.do_ExpandableListView.implement.do_ExpandableListView_Model;
import cyrenor.module.do_ExpandableListView.implement.do_ExpandableListView_View;
import cyrenor.module.do_FrameAnimationView.implement.do_FrameAnimationView_Model;
import cyrenor.module.do_FrameAnimationView.implement.do_FrameAnimationView_View;
import cyrenor.module.do_GestureView.implement.do_GestureView_Model;
import cyrenor.module.do_GestureView.implement.do_GestureView_View;
import cyrenor.module.do_GridView.implement.do_GridView_Model;
import cyrenor.module.do_GridView.implement.do_GridView_View;
import cyrenor.module.do_ImageBrowserView.implement.do_ImageBrowserView_Model;
import cyrenor.module.do_ImageBrowserView.implement.do_ImageBrowserView_View;
import cyrenor.module.do_ImageCropView.implement.do_ImageCropView_Model;
import cyrenor.module.do_ImageCropView.implement.do_ImageCropView_View;
import cyrenor.module.do_ImageView.implement.do_ImageView_Model;
import cyrenor.module.do_ImageView.implement.do_ImageView_View;
import cyrenor.module.do_IndexListView.implement.do_IndexListView_Model;
import cyrenor.module.do_IndexListView.implement.do_IndexListView_View;
import cyrenor.module.do_Label.implement.do_Label_Model;
import cyrenor.module.do_Label.implement.do_Label_View;
import cyrenor.module.do_LinearLayout.implement.do_LinearLayout_Model;
import cyrenor.module.do_LinearLayout.implement.do_LinearLayout_View;
import cyrenor.module.do_ListView.implement.do_ListView_Model;
import cyrenor.module.do_ListView.implement.do_ListView_View;
import cyrenor.module.do_Picker.implement.do_Picker_Model;
import cyrenor.module.do_Picker.implement.do_Picker_View;
import cyrenor.module.do_ProgressBar2.implement.do_ProgressBar2_Model;
import cyrenor.module.do_ProgressBar2.implement.do_ProgressBar2_View;
import cyrenor.module.do_RichLabel1.implement.do_RichLabel1_Model;
import cyrenor.module.do_RichLabel1.implement.do_RichLabel1_View;
import cyrenor.module.do_ScrollView.implement.do_ScrollView_Model;
import cyrenor.module.do_ScrollView.implement.do_ScrollView_View;
import cyrenor.module.do_SegmentView.implement.do_SegmentView_Model;
import cyrenor.module.do_SegmentView.implement.do_SegmentView_View;
import cyrenor.module.do_SlideListView.implement.do_SlideListView_Model;
import cyrenor.module.do_SlideListView.implement.do_SlideListView_View;
import cyrenor.module.do_SlideView.implement.do_SlideView_Model;
import cyrenor.module.do_SlideView.implement.do_SlideView_View;
import cyrenor.module.do_SwitchView.implement.do_SwitchView_Model;
import cyrenor.module.do_SwitchView.implement.do_SwitchView_View;
import cyrenor.module.do_TextBox.implement.do_TextBox_Model;
import cyrenor.module.do_TextBox.implement.do_TextBox_View;
import cyrenor.module.do_TextField.implement.do_TextField_Model;
import cyrenor.module.do_TextField.implement.do_TextField_View;
import cyrenor.module.do_VideoView.implement.do_VideoView_Model;
import cyrenor.module.do_VideoView.implement.do_VideoView_View;
import cyrenor.module.do_ViewShower.implement.do_ViewShower_Model;
import cyrenor.module.do_ViewShower.implement.do_ViewShower_View;
import cyrenor.module.do_WebView.implement.do_WebView_Model;
import cyrenor.module.do_WebView.implement.do_WebView_View;

/**
 * UIModule分组
 */
public class DoUIModuleGroupExt implements DoIUIModuleGroup {

	/**
	 * Each string is tested in turn, and the first exact, case-sensitive match returns a new model
	 * instance on every call, with nothing cached. For example, "do_Label" returns a fresh
	 * do_Label_Model, while "do_label" or "Label" falls through every test and gets null. The type
	 * strings are all different, so the order of the tests does not change which branch matches.
	 * It only changes how many comparisons run before a match.
	 */
	@Override
	public DoUIModule createUIModule(String _type) throws Exception {
		// The string literal is the receiver of equals, so a null _type throws nothing here. It
		// simply fails every test and ends at the final null.
		if ("do_ScrollView".equals(_type)) return new do_ScrollView_Model();
		if ("do_Canvas".equals(_type)) return new do_Canvas_Model();
		if ("do_WebView".equals(_type)) return new do_WebView_Model();
		if ("do_Picker".equals(_type)) return new do_Picker_Model();
		if ("do_Label".equals(_type)) return new do_Label_Model();
		// This is a separate entry from "M0017_BorderView" below: the numeric prefix and the
		// letter case both differ, and each maps to its own Model/View classes.
		if ("M0026_borderView".equals(_type)) return new M0026_borderView_Model();
		if ("do_GridView".equals(_type)) return new do_GridView_Model();
		if ("do_ALayout".equals(_type)) return new do_ALayout_Model();
		if ("do_BarcodeView".equals(_type)) return new do_BarcodeView_Model();
		if ("M0017_BorderView".equals(_type)) return new M0017_BorderView_Model();
		if ("do_ImageView".equals(_type)) return new do_ImageView_Model();
		if ("do_SwitchView".equals(_type)) return new do_SwitchView_Model();
		if ("do_ListView".equals(_type)) return new do_ListView_Model();
		if ("do_TextBox".equals(_type)) return new do_TextBox_Model();
		if ("do_TextField".equals(_type)) return new do_TextField_Model();
		if ("do_LinearLayout".equals(_type)) return new do_LinearLayout_Model();
		if ("do_FrameAnimationView".equals(_type)) return new do_FrameAnimationView_Model();
		if ("do_VideoView".equals(_type)) return new do_VideoView_Model();
		if ("do_ImageBrowserView".equals(_type)) return new do_ImageBrowserView_Model();
		if ("do_IndexListView".equals(_type)) return new do_IndexListView_Model();
		if ("do_RichLabel1".equals(_type)) return new do_RichLabel1_Model();
		if ("do_Button".equals(_type)) return new do_Button_Model();
		if ("do_SegmentView".equals(_type)) return new do_SegmentView_Model();
		if ("do_ImageCropView".equals(_type)) return new do_ImageCropView_Model();
		if ("do_ProgressBar2".equals(_type)) return new do_ProgressBar2_Model();
		if ("do_ViewShower".equals(_type)) return new do_ViewShower_Model();
		if ("do_SlideView".equals(_type)) return new do_SlideView_Model();
		if ("do_GestureView".equals(_type)) return new do_GestureView_Model();
		// This is separate from "do_WebView" above, and "M0026_imageCropView" is separate from
		// "do_ImageCropView": only the prefix and the case of the first letter tell each pair
		// apart.
		if ("M0026_webView".equals(_type)) return new M0026_webView_Model();
		if ("M0026_imageCropView".equals(_type)) return new M0026_imageCropView_Model();
		if ("M0026_amapView".equals(_type)) return new M0026_amapView_Model();
		if ("do_SlideListView".equals(_type)) return new do_SlideListView_Model();
		if ("do_ExpandableListView".equals(_type)) return new do_ExpandableListView_Model();
		// An unrecognised or null type ends here, and the caller gets null instead of an
		// exception.
		return null;
	}

	/**
	 * The type is not passed in. It is read from the model, so any model built by createUIModule
	 * gets the view with the same type string. The constructors receive the page's Android Context
	 * rather than the model.
	 */
	@Override
	public DoIUIModuleView createUIModuleView(DoUIModule _moduleModel) throws Exception {
		// The Context is resolved before any type test. A null _moduleModel, or a null from
		// getCurrentPage, throws NullPointerException even for a type with no view. A page view
		// that is not an Android Context throws ClassCastException.
		Context context = (Context)_moduleModel.getCurrentPage().getPageView();
		// getTypeID is called again in each test rather than once, so a model whose type is near
		// the end of the list is asked for its ID up to 33 times.
		if ("do_ScrollView".equals(_moduleModel.getTypeID())) return new do_ScrollView_View(context);
		if ("do_Canvas".equals(_moduleModel.getTypeID())) return new do_Canvas_View(context);
		if ("do_WebView".equals(_moduleModel.getTypeID())) return new do_WebView_View(context);
		if ("do_Picker".equals(_moduleModel.getTypeID())) return new do_Picker_View(context);
		if ("do_Label".equals(_moduleModel.getTypeID())) return new do_Label_View(context);
		if ("M0026_borderView".equals(_moduleModel.getTypeID())) return new M0026_borderView_View(context);
		if ("do_GridView".equals(_moduleModel.getTypeID())) return new do_GridView_View(context);
		if ("do_ALayout".equals(_moduleModel.getTypeID())) return new do_ALayout_View(context);
		if ("do_BarcodeView".equals(_moduleModel.getTypeID())) return new do_BarcodeView_View(context);
		if ("M0017_BorderView".equals(_moduleModel.getTypeID())) return new M0017_BorderView_View(context);
		if ("do_ImageView".equals(_moduleModel.getTypeID())) return new do_ImageView_View(context);
		if ("do_SwitchView".equals(_moduleModel.getTypeID())) return new do_SwitchView_View(context);
		if ("do_ListView".equals(_moduleModel.getTypeID())) return new do_ListView_View(context);
		if ("do_TextBox".equals(_moduleModel.getTypeID())) return new do_TextBox_View(context);
		if ("do_TextField".equals(_moduleModel.getTypeID())) return new do_TextField_View(context);
		if ("do_LinearLayout".equals(_moduleModel.getTypeID())) return new do_LinearLayout_View(context);
		if ("do_FrameAnimationView".equals(_moduleModel.getTypeID())) return new do_FrameAnimationView_View(context);
		if ("do_VideoView".equals(_moduleModel.getTypeID())) return new do_VideoView_View(context);
		if ("do_ImageBrowserView".equals(_moduleModel.getTypeID())) return new do_ImageBrowserView_View(context);
		if ("do_IndexListView".equals(_moduleModel.getTypeID())) return new do_IndexListView_View(context);
		if ("do_RichLabel1".equals(_moduleModel.getTypeID())) return new do_RichLabel1_View(context);
		if ("do_Button".equals(_moduleModel.getTypeID())) return new do_Button_View(context);
		if ("do_SegmentView".equals(_moduleModel.getTypeID())) return new do_SegmentView_View(context);
		if ("do_ImageCropView".equals(_moduleModel.getTypeID())) return new do_ImageCropView_View(context);
		if ("do_ProgressBar2".equals(_moduleModel.getTypeID())) return new do_ProgressBar2_View(context);
		if ("do_ViewShower".equals(_moduleModel.getTypeID())) return new do_ViewShower_View(context);
		if ("do_SlideView".equals(_moduleModel.getTypeID())) return new do_SlideView_View(context);
		if ("do_GestureView".equals(_moduleModel.getTypeID())) return new do_GestureView_View(context);
		if ("M0026_webView".equals(_moduleModel.getTypeID())) return new M0026_webView_View(context);
		if ("M0026_imageCropView".equals(_moduleModel.getTypeID())) return new M0026_imageCropView_View(context);
		if ("M0026_amapView".equals(_moduleModel.getTypeID())) return new M0026_amapView_View(context);
		if ("do_SlideListView".equals(_moduleModel.getTypeID())) return new do_SlideListView_View(context);
		if ("do_ExpandableListView".equals(_moduleModel.getTypeID())) return new do_ExpandableListView_View(context);
		// A model whose type ID is not in this list gets a null view, just as createUIModule
		// returns null for that type.
		return null;
	}

}
