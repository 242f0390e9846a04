/*
 * Netty encoder that turns each outgoing GameMessage into one length-prefixed frame: a fixed
 * header followed by the body bytes. A body that reaches the configured size is compressed first.
 * Once a key has been set through setAesScreteKey, every body except the Confirm message's is then
 * AES-encrypted. Only compression is flagged inside the frame.
 */
package com.brinonex.net.handler.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GameMessageHeader;
import com.brinonex.net.message.GatewayMessageCode;

import game.net.util.codec.AesUtil;
import game.net.util.codec.CompressUtil;
import netclient.core.config.GameClientConfig;

public class EncodeHandler extends MessageToByteEncoder<GameMessage> {

    /**
     * Five 4-byte ints (size, sequence id, message id, version, error code), one 8-byte timestamp
     * and one flag byte: 20 + 8 + 1 = 29.
     */
    private static final int GAME_MESSAGE_HEADER_LEN = 29;

    private GameClientConfig gameClientConfig;

    private String aesScreteKey;

    public EncodeHandler(GameClientConfig gameClientConfig) {
        this.gameClientConfig = gameClientConfig;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, GameMessage msg, ByteBuf out) throws Exception {
        GameMessageHeader header = msg.getHeader();
        // The size counts the header as well. A 100-byte body sent unchanged gives 129, and a null
        // body gives 29 with nothing after the header.
        int messageSize = GAME_MESSAGE_HEADER_LEN;
        byte[] body = msg.body();
        int compress = 0;
        if (body != null) {
            //达到压缩长度的消息体先压缩
            if (body.length >= gameClientConfig.getCompressMessageSize()) {
                body = CompressUtil.compress(body);
                compress = 1;
            }
            //如果aesScreteKey不为空，并且消息id不为1，需要加密
            if (aesScreteKey != null && header.getMessageId() != GatewayMessageCode.Confirm.getMessageId()) {
                body = AesUtil.encrypt(aesScreteKey, body);
            }
            // Taken after both transforms, so the size matches the bytes actually written.
            messageSize += body.length;
        }
        out.writeInt(messageSize);
        out.writeInt(header.getClientSeqId());
        out.writeInt(header.getMessageId());
        // Stamped at encode time; the header's own size and time fields are never read here.
        out.writeLong(System.currentTimeMillis());
        out.writeInt(header.getVersion());
        out.writeByte(compress);
        out.writeInt(header.getErrorCode());
        if (body != null) {
            out.writeBytes(body);
        }
    }

    public void setAesScreteKey(String aesScreteKey) {
        this.aesScreteKey = aesScreteKey;
    }
}
