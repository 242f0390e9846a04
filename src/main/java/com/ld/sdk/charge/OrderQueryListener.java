/*
 * Handles the status query dialog's answer. false reports code 2 with the bill number and exits.
 * true marks the query as started, closes the query dialog and shows a progress dialog. It relies
 * on activity.queryDialog set by showQueryDialog.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.ui.OrderQueryCallback;
import com.ld.sdk.charge.util.DialogUtil;

class OrderQueryListener implements  OrderQueryCallback {
		final ChargeActivity activity;

		OrderQueryListener(ChargeActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onQueryResult(boolean found) {
			if (!found) {
				ChargeLauncher.notifyResult(2,
						activity.payInfo.uid,
						activity.payInfo.order==null?"":activity.payInfo.order.billNo, "", "", "");
				activity.finishPay();
			} else {
				// 查询订单
				activity.queryStarted = true;
				activity.queryDialog.dismiss();
				activity.progressDialog = DialogUtil.showProgressDialog(
						activity, "正在查询订单状态...", true);

			}
		}
	}
