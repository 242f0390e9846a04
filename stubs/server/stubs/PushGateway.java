/*
 * A plain stand-in of the SDK's push gateway: a TCP server on 127.0.0.1 that speaks the frames of the
 * com.brinonex.net client (4-byte length counting itself, clientSeqId, messageId, sendTime, version,
 * compressFlag, errorCode, body). It makes an RSA key pair and hands out the PKCS#8 private key (Base64),
 * answers the confirm request with a fresh AES key wrapped by the public key, answers heartbeats, and on a
 * call sends a push notice or a forced-offline message to the connected client.
 */
package stubs;

import com.brinonex.net.message.GatewayMessageCode;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PushGateway {
    private static final int HEADER_LEN = 29;

    private final KeyPair keyPair;
    private ServerSocket server;
    private volatile Socket client;
    private volatile DataOutputStream out;
    private volatile String aesKey;
    private int seq;

    public PushGateway() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
    }

    public PushGateway start() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "push-gateway");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Base64 PKCS#8 private key for NetGatewayInfo.rsaPrivateKey. */
    public String getPrivateKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
    }

    /** True while a client is connected. */
    public boolean isConnected() {
        return client != null;
    }

    /** Sends a push notice (gzip-compressed, AES-encrypted once confirmed) to the connected client. */
    public void push(String title, String content, String imgurl, String linkurl, int type) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("title", title);
        body.put("content", content);
        body.put("imgurl", imgurl);
        body.put("linkurl", linkurl);
        body.put("type", type);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        send(GatewayMessageCode.PushMsg.getMessageId(), zipped.toByteArray(), 1);
    }

    /** Sends the forced-offline message to the connected client. */
    public void kickOffline() throws Exception {
        send(GatewayMessageCode.OutOnline.getMessageId(), new byte[0], 0);
    }

    public void stop() throws IOException {
        server.close();
        Socket socket = client;
        if (socket != null) {
            socket.close();
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                aesKey = null;
                out = new DataOutputStream(socket.getOutputStream());
                client = socket;
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt() - 4];
                    in.readFully(frame);
                    onFrame(frame);
                }
            } catch (Exception e) {
                client = null;
            }
        }
    }

    private void onFrame(byte[] frame) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
        in.readInt();
        int messageId = in.readInt();
        if (messageId == GatewayMessageCode.Confirm.getMessageId()) {
            // a confirm request carries a token: answer with a new AES key wrapped by the public key
            String key = Long.toHexString(new SecureRandom().nextLong() | Long.MIN_VALUE);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
            String secretKey = Base64.getEncoder().encodeToString(rsa.doFinal(key.getBytes(StandardCharsets.UTF_8)));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("secretKey", secretKey);
            aesKey = key;
            send(messageId, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8), 0);
        } else if (messageId == GatewayMessageCode.Heartbeat.getMessageId()) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("serverTime", System.currentTimeMillis());
            send(messageId, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8), 0);
        }
    }

    private synchronized void send(int messageId, byte[] body, int compressFlag) throws Exception {
        String key = aesKey;
        if (key != null && messageId != GatewayMessageCode.Confirm.getMessageId() && body.length > 0) {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            body = aes.doFinal(body);
        }
        out.writeInt(HEADER_LEN + body.length);
        out.writeInt(++seq);
        out.writeInt(messageId);
        out.writeLong(System.currentTimeMillis());
        out.writeInt(1);
        out.writeByte(compressFlag);
        out.writeInt(0);
        out.write(body);
        out.flush();
    }
}
