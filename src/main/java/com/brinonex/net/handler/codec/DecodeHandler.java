/*
 * Turns one length-delimited frame into a GameMessagePackage. It reads a fixed 29-byte header (int
 * size, int seq id, int message id, long send time, int version, byte compress flag, int error
 * code), then takes the remaining bytes as the body. The body is decrypted with the AES key when
 * one is set and the message is not Confirm, and then decompressed when the flag is 1.
 */
package com.brinonex.net.handler.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.ReferenceCountUtil;

import com.brinonex.net.message.GameMessageHeader;
import com.brinonex.net.message.GameMessagePackage;
import com.brinonex.net.message.GatewayMessageCode;

import game.net.util.codec.AesUtil;
import game.net.util.codec.CompressUtil;

public class DecodeHandler extends ChannelInboundHandlerAdapter {

    /**
     * Null until setAesScreteKey is called; while it is null, bodies are passed on without
     * decryption.
     */
    private String aesScreteKey;

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        ByteBuf buf = (ByteBuf) msg;
        try{
            int messageSize = buf.readInt();
            int clientSeqId=buf.readInt();
            int messageId=buf.readInt();
            long serverSendTime=buf.readLong();
            int version = buf.readInt();
            byte compressFlag = buf.readByte();
            int errorCode = buf.readInt();

            byte[] body=null;
            // The body stays null when errorCode is non-zero or nothing follows the header. A
            // 29-byte frame therefore yields a package with a null body.
            if (errorCode==0&&buf.readableBytes() > 0) {
                body = new byte[buf.readableBytes()];
                buf.readBytes(body);
                //如果aesScreteKey不为空，并且消息id不为1，需要解密
                if(aesScreteKey!=null&&messageId!= GatewayMessageCode.Confirm.getMessageId()){
                    body = AesUtil.decrypt(aesScreteKey, body);
                }

                //需要解压缩
                if(compressFlag==1){
                    body = CompressUtil.decompress(body);
                }
            }
            GameMessageHeader gameMessageHeader = new GameMessageHeader();
            gameMessageHeader.setClientSeqId(clientSeqId);
            gameMessageHeader.setErrorCode(errorCode);
            gameMessageHeader.setMessageId(messageId);
            gameMessageHeader.setServerSendTime(serverSendTime);
            gameMessageHeader.setVersion(version);
            gameMessageHeader.setMessageSize(messageSize);
            GameMessagePackage gameMessagePackage = new GameMessagePackage();
            gameMessagePackage.setHeader(gameMessageHeader);
            gameMessagePackage.setBody(body);
            ctx.fireChannelRead(gameMessagePackage);
        }finally{
            // This handler owns the frame and releases it even when decoding throws. The body was
            // copied into a byte array, so the package does not depend on the released buffer.
            ReferenceCountUtil.release(buf);
        }
    }

    public void setAesScreteKey(String aesScreteKey) {
        this.aesScreteKey = aesScreteKey;
    }
}
