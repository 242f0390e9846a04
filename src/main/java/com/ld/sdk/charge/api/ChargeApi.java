/*
 * Builds and sends the HTTP calls of the charge flow and parses the order reply. Each request
 * method appends an endpoint name to ApiConfig's base URL and fills a parameter map. Most methods
 * also sign chosen fields with an MD5 that ends with the app secret. Each returns the body only on
 * HTTP 200, otherwise null, and any exception is printed and also yields null. unifiedOrder
 * creates the order that parseOrderResult turns into an OrderInfo, and the other order calls and
 * chargeOrder then read that order's billNo. The calls are synchronous; the shown callers run them
 * on background threads.
 */
package com.ld.sdk.charge.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import com.ld.sdk.charge.http.HttpClient;
import com.ld.sdk.charge.http.HttpRequest;
import com.ld.sdk.charge.http.HttpResponse;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.charge.response.OrderInfo;
import com.ld.sdk.charge.util.Md5Util;
import com.ld.sdk.charge.util.StringCodec;

public class ChargeApi {

    /**
     * Single shared instance, created on first request; it holds no fields of its own.
     */
    private static ChargeApi instance;

    /**
     * The context is accepted but not kept.
     */
    private ChargeApi(Context context) {
    }

    /**
     * Later calls return the first instance, whatever context they pass.
     */
    public static ChargeApi getInstance(Context context) {
        if (instance == null)
            instance = new ChargeApi(context);

        return instance;
    }

    /**
     * True only when an active network exists and is connected or connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Walks the XML with a pull parser, filling an OrderInfo from the known tags and passing every
     * other start and end tag to a CouponXmlParser, whose list is attached at the end. An
     * exception, such as a state value that is not an integer, stops the walk. The partly filled
     * order is then returned without coupons, because coupons are attached only after a full pass.
     */
    public OrderInfo parseOrderResult(String xml) {

        OrderInfo order = null;
        ByteArrayInputStream is = null;
        CouponXmlParser couponXMLParser = new CouponXmlParser(this);
        try {
            // Only a non-blank string is turned into a byte stream.
            if (xml != null && !xml.trim().equals("")) {
                is = new ByteArrayInputStream(xml.getBytes());
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();

                        // Only the tag matched here creates the OrderInfo; fields that appear
                        // before it are dropped, because each branch below writes only when order
                        // is non-null.
                        if (name != null && "".equals(name)) {
                            order = new OrderInfo();
                        } else if (name != null && "state".equals(name)) {
                            // Integer.valueOf throws on non-numeric text, and the outer catch then
                            // ends the whole parse.
                            if (order != null)
                                order.state =
                                        Integer.valueOf(parser.nextText()
                                        );
                        } else if (name != null && "billno".equals(name)) {
                            if (order != null)
                                order.billNo = parser.nextText();
                        } else if (name != null && "ldbit".equals(name)) {
                            if (order != null)
                                order.ldBalance = parser.nextText();
                        } else if (name != null && "realamount".equals(name)) {
                            if (order != null)
                                order.payAmount = parser.nextText();
                        } else if (name != null && "isldpay".equals(name)) {
                            if (order != null)
                                order.ldbitStatus = Integer.valueOf(parser.nextText());
                        } else {
                            // Any tag not claimed above goes to the coupon parser, including the
                            // coupon list and its entries; a tag named like an order field is
                            // taken by the order even when it sits inside a coupon.
                            couponXMLParser.parseStartTag(name, parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // End tags go only to the coupon parser, which uses them to close each
                        // coupon.
                        couponXMLParser.parseEndTag(name, parser);
                        break;
                }
                eventType = parser.next();
            }

            if (order != null) {
                // Stays null when no couponlist tag appeared.
                order.coupons = couponXMLParser.getCoupons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return order;
    }

    /**
     * Creates the order on the server. The order fields are joined into one query-style string,
     * with only productName URL-encoded, and StringCodec encodes it to form auth. verify is the
     * MD5 of auth, then the time, then appSecret.
     */
    public String unifiedOrder(ChargeRequest request) {

        try {
            HttpRequest req = new HttpRequest(ApiConfig.getBaseUrl() + "unifiedorder");

            SimpleDateFormat sdf = new SimpleDateFormat("");
            // The time is formatted once and used both in the signature and as the time parameter,
            // so the two always match.
            String time = sdf.format(new Date(System.currentTimeMillis()));

            Map<String, String> params = new HashMap<String, String>();
            params.put("gameName", request.gameId);
            params.put("time", time);
            params.put("", "4");
            // Example: uid 7 and productName "Gold Coins" give a string starting
            // userid=7&userName=... and containing productName=Gold+Coins.
            String auth = StringCodec.encode(("userid=" + request.uid + "&userName="
                    + request.username + "&productName=" + URLEncoder.encode(request.productName)
                    + "&amount=" + request.amount + "&serverID=" + request.serverId + "&roleID="
                    + request.roleId + "&game_order_id=" + request.orderId).getBytes());
            String verify =
                    Md5Util.md5((auth + time + request.appSecret).getBytes());
            params.put("verify", verify);
            params.put("auth", auth);
            // channel and sunChannel joined by an underscore, e.g. channel 3 and sunChannel 12
            // give 3_12; the signed calls below build platform the same way.
            params.put("platform", request.channel + "_" + request.sunChannel);
            req.setParams(params);

            HttpResponse resp = HttpClient.execute(req);

            // A null response or any status other than 200 falls through to null.
            if (resp != null && resp.getStatusCode() == 200)
                return resp.getContent();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queries a bill by billno and game name; unlike the order calls, it sends no time and no
     * signature.
     */
    public String queryLdbitCharge(String billno, String gameid) {

        try {
            HttpRequest req = new HttpRequest(ApiConfig.getBaseUrl() + "ldbit_chargequery");

            Map<String, String> params = new HashMap<String, String>();

            params.put("billno", billno);
            params.put("gameName", gameid);

            req.setParams(params);

            HttpResponse resp = HttpClient.execute(req);

            if (resp != null && resp.getStatusCode() == 200)
                return resp.getContent();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as queryLdbitCharge, with the coupon bill number added.
     */
    public String queryCashCouponCharge(String billno, String couponBillno, String gameid) {

        try {
            HttpRequest req =
                    new HttpRequest(ApiConfig.getBaseUrl() + "cashcoupon_chargequery");

            Map<String, String> params = new HashMap<String, String>();

            params.put("billno", billno);
            params.put("coupon_billno", couponBillno);
            params.put("gameName", gameid);

            req.setParams(params);

            HttpResponse resp = HttpClient.execute(req);

            if (resp != null && resp.getStatusCode() == 200)
                return resp.getContent();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs request.order to already hold the billNo from parseOrderResult; with a null order, the
     * exception is caught and null is returned. sign is the MD5 of billNo, platform, time,
     * tradeType and appSecret, in that order. coupon_id is sent when present but is not part of
     * the signature.
     */
    public String wechatUnifiedOrder(ChargeRequest request) {
        try {
            HttpRequest req =
                    new HttpRequest(ApiConfig.getBaseUrl() + "wechat_unifiedorder");
            SimpleDateFormat sdf = new SimpleDateFormat("");
            String time = sdf.format(new Date(System.currentTimeMillis()));
            Map<String, String> params = new HashMap<String, String>();
            params.put("gameName", request.gameId);
            params.put("tradeType", request.tradeType);
            params.put("billno", request.order.billNo);
            params.put("", "1");
            // Only this call sends wcver; apart from that, its parameters and signature match
            // alipayUnifiedOrder.
            params.put("wcver", "1");
            String platform = request.channel + "_" + request.sunChannel;
            params.put("platform", platform);
            params.put("time", time);
            if (request.couponsId != null) {
                params.put("coupon_id", request.couponsId);
            }
            params.put("sign", Md5Util.md5(
                    (request.order.billNo + platform + time + request.tradeType + request.appSecret)
                            .getBytes()
            ));
            req.setParams(params);
            HttpResponse resp = HttpClient.execute(req);
            if (resp != null && resp.getStatusCode() == 200) {
                return resp.getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parameters and signature as wechatUnifiedOrder, minus wcver, sent to the Alipay
     * endpoint; request.order must already be set.
     */
    public String alipayUnifiedOrder(ChargeRequest request) {
        try {
            HttpRequest req =
                    new HttpRequest(ApiConfig.getBaseUrl() + "alipay_unifiedorder");
            SimpleDateFormat sdf = new SimpleDateFormat("");
            String time = sdf.format(new Date(System.currentTimeMillis()));
            Map<String, String> params = new HashMap<String, String>();
            params.put("gameName", request.gameId);
            params.put("tradeType", request.tradeType);
            params.put("billno", request.order.billNo);
            params.put("", "1");
            String platform = request.channel + "_" + request.sunChannel;
            params.put("platform", platform);
            params.put("time", time);
            if (request.couponsId != null) {
                params.put("coupon_id", request.couponsId);
            }
            params.put("sign", Md5Util.md5(
                    (request.order.billNo + platform + time + request.tradeType + request.appSecret)
                            .getBytes()
            ));
            req.setParams(params);
            HttpResponse resp = HttpClient.execute(req);
            if (resp != null && resp.getStatusCode() == 200) {
                return resp.getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends no tradeType, so the signature covers only billNo, platform, time and appSecret;
     * request.order must already be set.
     */
    public String ldbitUnifiedOrder(ChargeRequest request) {
        try {
            HttpRequest req =
                    new HttpRequest(ApiConfig.getBaseUrl() + "ldbit_unifiedorder");
            SimpleDateFormat sdf = new SimpleDateFormat("");
            String time = sdf.format(new Date(System.currentTimeMillis()));
            Map<String, String> params = new HashMap<String, String>();
            params.put("gameName", request.gameId);
            params.put("billno", request.order.billNo);
            String platform = request.channel + "_" + request.sunChannel;
            params.put("platform", platform);
            params.put("time", time);
            if (request.couponsId != null) {
                params.put("coupon_id", request.couponsId);
            }
            params.put("sign", Md5Util.md5((request.order.billNo + platform + time + request.appSecret)
                    .getBytes()));
            req.setParams(params);
            HttpResponse resp = HttpClient.execute(req);
            if (resp != null && resp.getStatusCode() == 200) {
                return resp.getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like ldbitUnifiedOrder, but couponsId is also signed, between time and appSecret. When
     * couponsId is null, the coupon_id parameter is left out, while the text null is still
     * concatenated into the signed string.
     */
    public String cashCouponUnifiedOrder(ChargeRequest request) {
        try {
            HttpRequest req =
                    new HttpRequest(ApiConfig.getBaseUrl() + "cashcoupon_unifiedorder");
            SimpleDateFormat sdf = new SimpleDateFormat("");
            String time = sdf.format(new Date(System.currentTimeMillis()));
            Map<String, String> params = new HashMap<String, String>();
            params.put("gameName", request.gameId);
            params.put("billno", request.order.billNo);
            String platform = request.channel + "_" + request.sunChannel;
            params.put("platform", platform);
            params.put("time", time);
            if (request.couponsId != null) {
                params.put("coupon_id", request.couponsId);
            }
            params.put("sign", Md5Util.md5((request.order.billNo + platform + time + request.couponsId
                    + request.appSecret).getBytes()));
            req.setParams(params);
            HttpResponse resp = HttpClient.execute(req);
            if (resp != null && resp.getStatusCode() == 200)
                return resp.getContent();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for the charge state of request.order's bill. PollHandler calls it repeatedly, about
     * once a second, and parses the reply as a TransactionResult. verify is the MD5 of billNo,
     * time and appSecret.
     */
    public String chargeOrder(ChargeRequest request) {
        try {
            HttpRequest req = new HttpRequest(ApiConfig.getBaseUrl() + "charge");

            SimpleDateFormat sdf = new SimpleDateFormat("");
            String time = sdf.format(new Date(System.currentTimeMillis()));

            Map<String, String> params = new HashMap<String, String>();

            params.put("billno", request.order.billNo);
            params.put("platform",request.channel + "_" + request.sunChannel);
            params.put("gameName", request.gameId);
            params.put("time", time);
            params.put("", "1");

            String verify = Md5Util.md5((request.order.billNo + time + request.appSecret).getBytes());

            params.put("verify", verify);
            req.setParams(params);

            HttpResponse resp = HttpClient.execute(req);

            if (resp != null && resp.getStatusCode() == 200) {
                return resp.getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
