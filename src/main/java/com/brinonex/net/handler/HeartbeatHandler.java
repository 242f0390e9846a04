/*
 * Sends the same HeartbeatMsgRequest every 60 seconds, starting when the handler is added to a
 * pipeline. Before setConfirmSuccess(true), every message, heartbeats included, passes to the next
 * handler. After it, heartbeat-id messages stop here.
 */
package com.brinonex.net.handler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.request.HeartbeatMsgRequest;
import com.brinonex.net.message.respone.HeartbeatMsgResponse;

import java.util.concurrent.TimeUnit;

public class HeartbeatHandler extends ChannelInboundHandlerAdapter {

    private static final int HEARTBEAT_INTERVAL = 60;

    private long lasttime;

    private boolean confirmSuccess;

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // A message with the heartbeat id must also be a HeartbeatMsgResponse, or the cast below
        // throws.
        if(confirmSuccess && ((GameMessage) msg).getHeader().getMessageId() == GatewayMessageCode.Heartbeat.getMessageId()) {
            long serverTime = ((HeartbeatMsgResponse) msg).getBodyObj().getServerTime();
        } else {
            ctx.fireChannelRead(msg);
        }
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        heartBeat(ctx, new HeartbeatMsgRequest());
    }

    /**
     * Each tick schedules the next one, so the chain ends at the first tick that finds the channel
     * inactive. It does not resume if the channel becomes active again.
     */
    public void heartBeat(ChannelHandlerContext ctx, HeartbeatMsgRequest heartBeatMsg) {
        ctx.executor().schedule(new Runnable() {
            @Override
            public void run() {
                if (ctx.channel().isActive()) {
                    ctx.writeAndFlush(heartBeatMsg);
                    heartBeat(ctx, heartBeatMsg);
                    lasttime = System.currentTimeMillis();
                }
            }
        }, HEARTBEAT_INTERVAL, TimeUnit.SECONDS);
    }

    public void setConfirmSuccess(boolean confirmSuccess) {
        this.confirmSuccess = confirmSuccess;
    }
}
