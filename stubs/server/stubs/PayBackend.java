/*
 * A plain stand-in of the SDK's pay server: HTTP on 127.0.0.1 (ephemeral port) answering the ChargeApi
 * paths from the POSTed form. Signatures are checked with the app secret given to start(). Billing
 * answers unpaid: an order counts as paid only after a test's own call to markPaid(billno).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PayBackend {
    private final HttpServer server;
    private final String appSecret;
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextBill = new AtomicInteger(1);

    private PayBackend(String appSecret) throws IOException {
        this.appSecret = appSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PayBackend start(String appSecret) throws IOException {
        return new PayBackend(appSecret);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void markPaid(String billno) {
        paid.add(billno);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String billno = p.get("billno");
        String platform = p.get("platform");
        String time = p.get("time");
        String reply;
        switch (ex.getRequestURI().getPath().substring(1)) {
            case "unifiedorder":
                if (!md5(p.get("auth") + time + appSecret).equals(p.get("verify"))) {
                    reply = "<ldmnq><state>-3</state></ldmnq>";
                    break;
                }
                Map<String, String> auth = form(new String(Base64.getDecoder().decode(p.get("auth")), StandardCharsets.UTF_8));
                reply = "<ldmnq><state>0</state><billno>LD" + nextBill.getAndIncrement() + "</billno><ldbit>0</ldbit>"
                        + "<realamount>" + auth.get("amount") + "</realamount><isldpay>0</isldpay></ldmnq>";
                break;
            case "wechat_unifiedorder":
            case "alipay_unifiedorder":
                reply = md5(billno + platform + time + p.get("tradeType") + appSecret).equals(p.get("sign"))
                        ? "<ldmnq><state value=\"0\" desc=\"\" code__url=\"" + baseUrl() + "qrpay?billno=" + billno
                          + "\" orderString=\"billno=" + billno + "&amp;tradeType=" + p.get("tradeType")
                          + "\" referer=\"" + baseUrl() + "\"/></ldmnq>"
                        : "<ldmnq><state value=\"-1\" desc=\"bad sign\"/></ldmnq>";
                break;
            case "ldbit_unifiedorder":
            case "cashcoupon_unifiedorder":
                String signed = billno + platform + time
                        + (ex.getRequestURI().getPath().startsWith("/cash") ? p.get("coupon_id") : "") + appSecret;
                reply = md5(signed).equals(p.get("sign"))
                        ? "<ldmnq><state value=\"1\" desc=\"\" billno=\"" + billno + "\" coupon_billno=\"C" + billno + "\"/></ldmnq>"
                        : "<ldmnq><state value=\"0\" desc=\"bad sign\"/></ldmnq>";
                break;
            case "ldbit_chargequery":
            case "cashcoupon_chargequery":
                reply = "<ldmnq><state>" + (paid.contains(billno) ? 1 : 0) + "</state></ldmnq>";
                break;
            case "charge":
                boolean done = md5(billno + time + appSecret).equals(p.get("verify")) && paid.contains(billno);
                reply = done ? "<ldmnq><state>0</state><transactionID>T" + billno + "</transactionID></ldmnq>"
                        : "<ldmnq><state>1</state></ldmnq>";
                break;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
