/*
 * Serializable bundle of all charge parameters, carried inside an Intent under the
 * "charge_request" extra. The uid is also stored as a separate "uid" extra. The nested order and
 * coupon types are Serializable too.
 */
package com.ld.sdk.charge.response;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

public class ChargeRequest implements Serializable {
	public String uid;
	public String gameId;
	public String channel;
	public String sunChannel;
	public String appSecret;
	public String username;
	public String amount;
	public String orderId;
	public String productId;
	public String productDesc;
	public String productName;
	public String roleId;
	public String roleName;
	public String serverId;
	public String serverName;
	public String couponsId;
	public String payHost;
	public String tradeType;
	public String isLdCoinRecharge;
	public ArrayList<Integer> chargeList;
	public OrderInfo order;

	public static ChargeRequest read(Intent intent) {
		// Returns null when the intent carries no such extra.
		return (ChargeRequest) intent.getSerializableExtra("charge_request");
	}

	public static Intent write(ChargeRequest request, Intent intent) {
		intent.putExtra("uid", request.uid);
		intent.putExtra("charge_request", request);
		return intent;
	}

	/**
	 * Builds a log line from a fixed subset of fields; appSecret, the names and the coupon data
	 * are not included. The platform field joins channel and sunChannel with "_", so "a" and "b"
	 * give "a_b".
	 */
	public String dump() {
		return "[uid=" + uid + ", gameId=" + gameId + ", platform=" + channel + "_" + sunChannel
				+ ", amount=" + amount + ", orderId=" + orderId + ", productId=" + productId
				+ ", roleId=" + roleId + ", serverId=" + serverId + "]";
	}
}
