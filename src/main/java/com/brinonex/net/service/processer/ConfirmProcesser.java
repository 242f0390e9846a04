/*
 * Completes the handshake when the server confirms the client. The secret key in the confirmation
 * is decrypted with the configured RSA private key, and the resulting AES key is installed into
 * both the decode and encode handlers. A heartbeat handler is then inserted into the pipeline, and
 * online listeners are told the status is 1. Any exception is only printed, and the steps that had
 * not yet run are skipped.
 */
package com.brinonex.net.service.processer;

import netclient.core.common.codec.EncodingUtils;
import netclient.core.common.codec.CipherUtils;
import netclient.core.config.GameClientConfig;

import com.brinonex.net.handler.HeartbeatHandler;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.handler.codec.EncodeHandler;
import com.brinonex.net.message.respone.ConfirmMsgResponse;
import com.brinonex.net.service.MessageHandler;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventSourceMgr;
import com.brinonex.net.service.impl.GameClientChannelContext;

public class ConfirmProcesser {
	/**
	 * 处理请求
	 * 
	 * @param confirmMsgResponse
	 */
	@MessageHandler(messageClass = ConfirmMsgResponse.class)
	public void process(ConfirmMsgResponse confirmMsgResponse, GameClientChannelContext ctx,GameClientConfig gameClientConfig) {
		try {
			// Both the secret key from the message and the private key from the config are text,
			// and are decoded to bytes before decryption.
			byte[] rsabyte=EncodingUtils.decode(confirmMsgResponse.getBodyObj().getSecretKey());//密钥解码
			byte[] bytes = CipherUtils.decrypt(rsabyte, EncodingUtils.decode(gameClientConfig.getRsaPrivateKey()));
			String key= new String(bytes,"utf-8");
			// Keeps the final 16 characters of the decrypted text. If the text is shorter than 16,
			// substring throws, and the catch below swallows it.
			key=key.substring(key.length()-16);//截取后16位得到密钥
			//只有认证成功了，才加入心跳处理器
			ctx.getChannel().pipeline().get(DecodeHandler.class).setAesScreteKey(key);//设置密钥
			ctx.getChannel().pipeline().get(EncodeHandler.class).setAesScreteKey(key);

			// Inserts directly after the handler named responseHandler, so that name must already
			// be in the pipeline. The heartbeat is added only after both codec handlers hold the
			// key.
			ctx.getChannel().pipeline().addAfter("responseHandler", "HeartbeatHandler", new HeartbeatHandler());
			ctx.getChannel().pipeline().get(HeartbeatHandler.class).setConfirmSuccess(true);

			OnlineEvent event=new OnlineEvent(OnlineEventSourceMgr.getInstance());
			// Status 1 means online. OutOnlineProcesser sends 0 for offline.
			event.setOnlinestatus(1);
			OnlineEventSourceMgr.getInstance().notifyListenerEvent(event);

		} catch (Exception e) {
			e.printStackTrace();
		}

			
	}
}
