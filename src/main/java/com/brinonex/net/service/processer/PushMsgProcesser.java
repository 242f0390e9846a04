/*
 * Turns a push message from the server into a PushMsgEvent and hands it to the listeners of the
 * push event manager.
 */
package com.brinonex.net.service.processer;

import netclient.core.config.GameClientConfig;

import com.brinonex.net.message.respone.PushMsgRespone;
import com.brinonex.net.service.MessageHandler;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventSourceMgr;
import com.brinonex.net.service.impl.GameClientChannelContext;

public class PushMsgProcesser {
	/**
	 * 处理请求
	 * 
	 * @param pushMsgRespone
	 */
	@MessageHandler(messageClass = PushMsgRespone.class)
	public void process(PushMsgRespone pushMsgRespone, GameClientChannelContext ctx,GameClientConfig gameClientConfig) {
		    try {
				// A message with a null body produces no event, so listeners never receive an
				// empty push.
				if(pushMsgRespone.getBodyObj()!=null){
					PushMsgEvent event=new PushMsgEvent(PushMsgEventSourceMgr.getInstance(),pushMsgRespone.getBodyObj());
					event.setMsgbody(event.getMsgbody());
					PushMsgEventSourceMgr.getInstance().notifyListenerEvent(event);
				}
				 //处理 消息推送
			} catch (Exception e) {
				// Exceptions thrown by listeners during notification also land here and are only
				// printed.
				e.printStackTrace();
			}
		
	}
}
