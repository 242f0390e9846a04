package com.brinonex.net.handler;

import c.a.c.l;
import c.a.c.o;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.request.HeartbeatMsgRequest;
import com.brinonex.net.message.respone.HeartbeatMsgResponse;

import java.util.concurrent.TimeUnit;

public class HeartbeatHandler extends o {

    private static final int HEARTBEAT_INTERVAL = 60;

    private long lasttime;

    private boolean confirmSuccess;

    @Override
    public void channelRead(l ctx, Object msg) throws Exception {
        // Heartbeats are consumed only once confirmSuccess is set; before that, and for any other
        // id, the message is passed on.
        if(confirmSuccess && ((GameMessage) msg).getHeader().getMessageId() == GatewayMessageCode.Heartbeat.getMessageId()) {
            long currentTimeMillis = System.currentTimeMillis();
            HeartbeatMsgResponse heartbeatMsgResponse = (HeartbeatMsgResponse) msg;
            long serverTime = heartbeatMsgResponse.getBodyObj().getServerTime();
        } else {
            ctx.d(msg);
        }
    }

    @Override
    public void handlerAdded(l ctx) throws Exception {
        HeartbeatMsgRequest heartBeatMsg = new HeartbeatMsgRequest();
        heartBeat(ctx, heartBeatMsg);
    }

    /**
     * Reschedules itself every 60 seconds while the channel is active; once the channel is
     * inactive the chain ends and nothing here restarts it.
     */
    public void heartBeat(l ctx, HeartbeatMsgRequest heartBeatMsg) {
        ctx.Q().schedule(new Runnable() {
            @Override
            public void run() {
                if (ctx.b().isActive()) {
                    ctx.y(heartBeatMsg);
                    long tmp = lasttime;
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
