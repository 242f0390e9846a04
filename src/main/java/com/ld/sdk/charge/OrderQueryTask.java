/*
 * Fetches a new order in the background and routes the charge screen by the result. onPreExecute
 * shows a progress dialog, doInBackground calls ChargeApi.unifiedOrder with activity.payInfo, and
 * onPostExecute dismisses the dialog, stores the parsed order on payInfo and then either shows the
 * main view or calls payFail with an error code.
 */
package com.ld.sdk.charge;

import android.app.Dialog;
import android.os.AsyncTask;

import com.ld.sdk.charge.api.ChargeApi;
import com.ld.sdk.charge.util.DialogUtil;

@SuppressWarnings("rawtypes")
class OrderQueryTask extends AsyncTask {

	final ChargeActivity activity;
	Dialog progressDialog;
	
	OrderQueryTask(ChargeActivity activity) {
		this.activity = activity;
	}
	
	protected String requestOrderNo(Integer ... params) {
		
		// With no payInfo there is nothing to order, so null is returned and the post step reports
		// code -1.
		if (activity.payInfo == null)
			return null;
		return ChargeApi.getInstance(activity).unifiedOrder(activity.payInfo);
	}
	
	protected void handleOrderResult(String xml) {
		
		progressDialog.dismiss();
		
		// A null or empty body means the request failed or the status was not 200, reported as -1.
		if (xml == null || "".equals(xml)) {
			
			activity.payFail(-1, "");
			return;
		}
		
		// The order stored here supplies the billNo that the later charge and payment calls read.
		activity.payInfo.order = ChargeApi.getInstance(activity).parseOrderResult(xml);
		
		// A missing order reports -2; otherwise any nonzero state is passed on as the code, e.g.
		// state 3 gives payFail(3, "").
		if (activity.payInfo.order == null || activity.payInfo.order.state != 0) {
			
			activity.payFail(activity.payInfo.order == null ? -2 : activity.payInfo.order.state, "");
			return;
		}
		
		activity.switchView(activity.getMainView());
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return requestOrderNo((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleOrderResult((String)result);
	}
	
	@Override
	protected void onPreExecute() {
		
		progressDialog = DialogUtil.showProgressDialog(activity, "", false);
		
		super.onPreExecute();
	}
}
