/*
 * Shows a list of coupons in a dialog as soon as it is constructed. The constructor inflates a
 * layout looked up by name, scales the content area, binds the list to a CouponAdapter, and
 * registers this object as the click handler for the close and see-coupon buttons. Every
 * dismissal, whether from a button, an outside touch or dismissDialog, reaches
 * DismissCallbackListener, which receives this instance and the caller's callback. The see-coupon
 * button clears autoClose before it dismisses the dialog.
 */
package com.ld.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.ui.list.CouponAdapter;
import com.ld.sdk.util.LayoutUtils;
import com.ld.sdk.util.ResourceUtil;

import java.util.List;

public  class CouponDialog implements View.OnClickListener{

	private Dialog dialog;
	private Context context;
	
	public CouponDialog(Context context, List<CouponItem> couponList, BooleanCallback dismissListener){
		this.context=context;
		// The layout is inflated with no parent, so its size comes from the LayoutParams passed to
		// setContentView below.
		View decorView = LayoutInflater.from(context).inflate(ResourceUtil.getId(context, "layout", "ld_dialog_coupon_layout"), null);
		ResourceUtil.findView(context, "dialog_close", decorView).setOnClickListener(this);
		ResourceUtil.findView(context, "see_coupon", decorView).setOnClickListener(this);
		LinearLayout contentLayout=(LinearLayout)ResourceUtil.findView(context, "dialog_content_layout", decorView);
		LayoutUtils.scaleLayout(context, contentLayout);
		ListView couponList_lv=(ListView) ResourceUtil.findView(context, "couponsView", decorView);
		CouponAdapter adapter = new CouponAdapter(context, couponList);
		couponList_lv.setAdapter(adapter);
		dialog=new Dialog(context,ResourceUtil.getId(context, "style", "package_code_dialog_shadow"));
		// An outside touch cancels the dialog, which also triggers the dismiss listener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(decorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The listener is registered before show(), so no dismissal goes unreported.
		dialog.setOnDismissListener(new DismissCallbackListener(this, dismissListener));
		dialog.show();
	}

	/**
	 * Starts as true; only the see-coupon branch sets it to false, and it does so before calling
	 * dismissDialog.
	 */
	boolean autoClose=true;
	
	/**
	 * Clearing the field makes a second call do nothing, and this instance cannot show the dialog
	 * again.
	 */
	public  void dismissDialog(){
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
	}

	@Override
	public void onClick(View v) {
		// Both ids are resolved by name on each click and compared with the id of the clicked
		// view.
		if(v.getId()==ResourceUtil.getId(context, "", "dialog_close")){
			dismissDialog();
		}else if(v.getId()==ResourceUtil.getId(context, "", "see_coupon")){
			autoClose = false;
			LdSdkManager.getInstance().showMessage(7000);
			dismissDialog();
		}
	}
}
