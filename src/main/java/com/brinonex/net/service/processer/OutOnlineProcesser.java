/*
 * Reacts to the server's offline message: it stops the client network boot object held in the
 * config, then tells online listeners the status is 0.
 */
package com.brinonex.net.service.processer;

import netclient.core.config.GameClientConfig;

import com.brinonex.net.message.respone.OutOnlineMsgRespone;
import com.brinonex.net.service.MessageHandler;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventSourceMgr;
import com.brinonex.net.service.impl.GameClientChannelContext;

public class OutOnlineProcesser {
	/**
	 * 处理请求
	 * 
	 * @param outOnlineMsgRespone
	 */
	@MessageHandler(messageClass = OutOnlineMsgRespone.class)
	public void process(OutOnlineMsgRespone outOnlineMsgRespone, GameClientChannelContext ctx,GameClientConfig gameClientConfig) {
		try {
			
			  // Stop runs before the event is sent, so listeners hear about the offline status
			  // after the connection is already torn down. If stop throws, no event is sent at
			  // all.
			  gameClientConfig.getGameNetClientBoot().stop();//服务器下线，客户端直接终断链接
			  
			  OnlineEvent event=new OnlineEvent(OnlineEventSourceMgr.getInstance());
			  event.setOnlinestatus(0);
			  OnlineEventSourceMgr.getInstance().notifyListenerEvent(event);
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
