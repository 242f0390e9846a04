/*
 * Turns each GameMessagePackage into a concrete GameMessage. The service supplies an instance for
 * the message id, which then receives the header and parses the body before being passed on.
 */
package com.brinonex.net.handler.codec;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GameMessagePackage;
import com.brinonex.net.service.GameMessageService;

public class ResponseHandler extends ChannelInboundHandlerAdapter {

    private GameMessageService gameMessageService;

    public ResponseHandler(GameMessageService gameMessageService) {
        this.gameMessageService=gameMessageService;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        GameMessagePackage gameMessagePackage = (GameMessagePackage) msg;
        int messageId=gameMessagePackage.getHeader().getMessageId();
        // The service must return an instance for every id that arrives, because the next line
        // uses it directly.
        GameMessage gameMessage = gameMessageService.getResponseInstanceByMessageId(messageId);
        gameMessage.setHeader(gameMessagePackage.getHeader());
        // The body can be null, for example when DecodeHandler saw a non-zero error code.
        gameMessage.read(gameMessagePackage.getBody());
        ctx.fireChannelRead(gameMessage);
    }

}
