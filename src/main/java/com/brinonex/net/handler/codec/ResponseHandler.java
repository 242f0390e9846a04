package com.brinonex.net.handler.codec;

import c.a.c.l;
import c.a.c.o;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GameMessagePackage;
import com.brinonex.net.service.GameMessageService;

public class ResponseHandler extends o {

    private GameMessageService gameMessageService;

    public ResponseHandler(GameMessageService gameMessageService) {
        this.gameMessageService=gameMessageService;
    }

    @Override
    public void channelRead(l ctx, Object msg) throws Exception {
        GameMessagePackage gameMessagePackage = (GameMessagePackage) msg;
        int messageId=gameMessagePackage.getHeader().getMessageId();
        GameMessage gameMessage = gameMessageService.getResponseInstanceByMessageId(messageId);
        gameMessage.setHeader(gameMessagePackage.getHeader());
        gameMessage.read(gameMessagePackage.getBody());
        ctx.d(gameMessage);
    }

}
