/*
 * The last inbound handler in the client pipeline. Heartbeat messages are passed down the pipeline
 * unchanged. Every other GameMessage is wrapped with its channel and config and given to the
 * dispatch service. On an exception it schedules a check 30 seconds later and reconnects through
 * the GameNetClientBoot stored in the config if the channel is no longer active.
 */
package com.brinonex.net.handler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.impl.GameClientChannelContext;

import netclient.core.config.GameClientConfig;

import java.util.concurrent.TimeUnit;

public class DispatchGameMessageHandler extends ChannelInboundHandlerAdapter{

    private DispatchGameMessageService dispatchGameMessageService;

    private GameClientConfig gameClientConfig;

    public DispatchGameMessageHandler(DispatchGameMessageService dispatchGameMessageService, GameClientConfig gameClientConfig) {
        this.dispatchGameMessageService=dispatchGameMessageService;
        this.gameClientConfig=gameClientConfig;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ctx.channel().close();
        System.out.println("连接断开");
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Relies on ResponseHandler having already turned the package into a GameMessage; any
        // other type throws ClassCastException.
        GameMessage gameMessage=(GameMessage)msg;
        if(gameMessage.getHeader().getMessageId()== GatewayMessageCode.Heartbeat.getMessageId()){
            ctx.fireChannelRead(msg);
        }else{
            //处理游戏请求方法
            GameClientChannelContext channelContext = new GameClientChannelContext(ctx.channel(), gameMessage, gameClientConfig);
            // Non-heartbeat messages are not forwarded with fireChannelRead, so handlers after
            // this one never see them.
            dispatchGameMessageService.callMethod(gameMessage, channelContext, gameClientConfig);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        System.out.println("服务异常: " + cause + "  ctx " + ctx.channel().toString());
        // Runs on the channel's event loop. doConnect opens a new channel and leaves this one as
        // it is.
        ctx.executor().schedule(new Runnable() {
            @Override
            public void run() {
                if(!ctx.channel().isActive()) {
                    gameClientConfig.getGameNetClientBoot().doConnect();
                }
            }
        }, 30, TimeUnit.SECONDS);
    }
}
