package com.brinonex.net.handler.codec;

import c.a.b.i;
import c.a.c.l;
import c.a.c.o;
import c.a.f.n;

import com.brinonex.net.message.GameMessageHeader;
import com.brinonex.net.message.GameMessagePackage;

import game.net.util.codec.AesUtil;
import game.net.util.codec.CompressUtil;

public class DecodeHandler extends o {

    private String aesScreteKey;

    @Override
    public void channelRead(l ctx, Object msg) throws Exception {
        i buf = (i) msg;
        try{
            int messageSize = buf.b0();
            int clientSeqId=buf.b0();
            int messageId=buf.b0();
            long serverSendTime=buf.c0();
            int version = buf.b0();
            byte compressFlag = buf.X();
            int errorCode = buf.b0();

            byte[] body=null;
            // A body is read only when the error code is 0 and bytes remain; otherwise it stays
            // null.
            if (errorCode==0&&buf.d0() > 0) {
                body = new byte[buf.d0()];
                buf.a0(body);
                //如果aesScreteKey不为空，并且消息id不为1，需要解密
                if(aesScreteKey!=null&&messageId!= 1){
                    // Decryption must run before decompression, so decompress always receives
                    // decrypted bytes.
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
            ctx.d(gameMessagePackage);
        }finally{
            // Runs even when decoding throws. The body is a separate array, so later handlers
            // never touch buf.
            n.a(buf);
        }
    }

    /**
     * Until this is set, no body is decrypted.
     */
    public void setAesScreteKey(String aesScreteKey) {
        this.aesScreteKey = aesScreteKey;
    }
}
