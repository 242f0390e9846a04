/*
 * Checks that a message written through EncodeHandler comes back unchanged after
 * LengthFieldBasedFrameDecoder and DecodeHandler in one EmbeddedChannel. Each test encodes a long
 * message and inspects fixed offsets of the outbound frame. It then feeds that same frame inbound
 * and compares the decoded body and message id.
 */
package com.brinonex.net.handler.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GameMessagePackage;
import com.brinonex.net.message.request.ConfirmMesgRequest;
import com.brinonex.net.message.respone.PushMsgRespone;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.charset.StandardCharsets;

import netclient.core.config.GameClientConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecRoundTripTest {

    private EmbeddedChannel channel;

    @Before
    public void setUp() {
        EncodeHandler encodeHandler = new EncodeHandler(new GameClientConfig());
        DecodeHandler decodeHandler = new DecodeHandler();
        // Both handlers get the same 16-character key, so the inbound side reads what the outbound
        // side wrote.
        encodeHandler.setAesScreteKey("0123456789abcdef");
        decodeHandler.setAesScreteKey("0123456789abcdef");
        // The length field is the first 4 bytes and counts the whole frame including itself, hence
        // the -4 adjustment. Nothing is stripped, so DecodeHandler sees the full frame; frames up
        // to 4194304 bytes are accepted.
        channel = new EmbeddedChannel(encodeHandler, new LengthFieldBasedFrameDecoder(4194304, 0, 4, -4, 0), decodeHandler);
    }

    /**
     * Builds 2000 repetitions of a two-character word plus its counter, large enough that the
     * encoder sets the flag checked at offset 24.
     */
    private static String longText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            sb.append("通知").append(i);
        }
        return sb.toString();
    }

    /** Encodes the message (compressed), checks whether its wire body is plain gzip, decodes it again. */
    private byte[] roundTrip(GameMessage message, boolean gzipOnWire) {
        assertTrue(channel.writeOutbound(message));
        ByteBuf frame = channel.readOutbound();
        assertEquals(frame.readableBytes(), frame.getInt(0));
        assertEquals(1, frame.getByte(24));
        // The body starts at offset 29, so a plain gzip stream shows its magic bytes 0x1f 0x8b at
        // offsets 29 and 30, while an encrypted body is expected not to.
        boolean gzipMagic = frame.getByte(29) == (byte) 0x1f && frame.getByte(30) == (byte) 0x8b;
        assertEquals(gzipOnWire, gzipMagic);

        // The outbound frame goes straight back inbound, through the frame decoder and then
        // DecodeHandler.
        channel.writeInbound(frame);
        GameMessagePackage gameMessagePackage = channel.readInbound();
        assertEquals(message.getHeader().getMessageId(), gameMessagePackage.getHeader().getMessageId());
        return gameMessagePackage.getBody();
    }

    @Test
    public void compressedEncryptedBodyComesBack() {
        PushMsgRespone push = new PushMsgRespone();
        push.read(("{\"title\":\"t\",\"content\":\"" + longText() + "\"}").getBytes(StandardCharsets.UTF_8));

        assertArrayEquals(push.body(), roundTrip(push, false));
    }

    @Test
    public void confirmMessageIdOneIsLeftClear() {
        ConfirmMesgRequest confirm = new ConfirmMesgRequest();
        confirm.getBodyObj().setToken(longText());

        byte[] body = roundTrip(confirm, true);
        assertArrayEquals(confirm.body(), body);
        assertFalse(body.length == 0);
    }
}
