package com.brinonex.net;

import android.os.Handler;

import c.a.a.c_2;
import c.a.c.a1.e.b_2;
import c.a.c.d_2;
import c.a.c.h;
import c.a.c.i;
import c.a.c.m0;
import c.a.c.p;
import c.a.c.r;
import c.a.c.w;

import com.brinonex.net.handler.DispatchGameMessageHandler;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.handler.codec.EncodeHandler;
import com.brinonex.net.handler.codec.ResponseHandler;
import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.request.ConfirmMesgRequest;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.GameMessageService;

import game.net.config.GameClientConfig;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public class GameNetClientBoot {

    private c_2 bootstrap;

    private d_2 channel;

    private m0 eventGroup;

    private GameClientConfig gameClientConfig;

    private GameMessageService gameMessageService;

    private DispatchGameMessageService dispatchGameMessageService;

    private int connectCount;

    private Handler mHandler;

    private void onRequest() {
        eventGroup = new c.a.c.z0.d_2();
        bootstrap=new c_2();
        bootstrap.c(b_2.class).j(eventGroup).q(r.z, true)
                .q(r.s, true).q(r.x, 20)
                .l(new p<c.a.c.a1.c_2>() {
                    @Override
                    protected void initChannel(c.a.c.a1.c_2 ch) throws Exception {
                        w pipeline = ch.j();
                        // Order matters: ResponseHandler casts what DecodeHandler emits, and
                        // DispatchGameMessageHandler casts what ResponseHandler emits.
                        pipeline.T("EncodeHandler", new EncodeHandler(gameClientConfig));
                        pipeline.D(new c.a.d.a.h(4194304, 0, 4, -4, 0));
                        pipeline.T("DecodeHandler", new DecodeHandler());
                        pipeline.T("responseHandler", new ResponseHandler(gameMessageService));
                        pipeline.D(new DispatchGameMessageHandler(dispatchGameMessageService, gameClientConfig));
                    }
                });
        doConnect();
    }


    /**
     * Exceptions thrown here are only printed and never retried; only failures reported to the
     * listener trigger retries.
     */
    public void doConnect() {
        try {
            h channelFuture = bootstrap.y(new InetSocketAddress(gameClientConfig.getIp(), gameClientConfig.getPort()));
            channel=channelFuture.b();
            channelFuture.a_7(channelFutureListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before doConnect or stop, since it builds the config and bootstrap they use. Call
     * it on a thread with a Looper, because the retry Handler is bound to it.
     */
    public void init(NetGatewayInfo netGatewayInfo) {
        mHandler = new Handler();
        gameClientConfig=new GameClientConfig();
        gameClientConfig.setIp(netGatewayInfo.ip);
        gameClientConfig.setPort(netGatewayInfo.port);
        gameClientConfig.setToken(netGatewayInfo.token);
        gameClientConfig.setRsaPrivateKey(netGatewayInfo.rsaPrivateKey);
        gameMessageService=GameMessageService.getInstance();
        dispatchGameMessageService=DispatchGameMessageService.getInstance();
        // Handlers reach this instance through the config to call doConnect again.
        gameClientConfig.setGameNetClientBoot(this);
        onRequest();
    }

    private i channelFutureListener = new i() {

        @Override
        public void operationComplete(h future) throws Exception {
            // After a successful connect, the first message sent is the confirm request carrying
            // the token.
            if(future.p()) {
                System.out.print("连接成功");
                AbstractJsonGameMessage<ConfirmMesgRequest.ConfirmBody> confirmMesgRequest = new ConfirmMesgRequest();
                confirmMesgRequest.getBodyObj().setToken(gameClientConfig.getToken());
                channel.y(confirmMesgRequest);
            } else {
                // At most 5 retries, 30 seconds apart. The sixth failure resets the count and
                // stops retrying until doConnect is called again. A success does not reset the
                // count.
                if(connectCount < 5) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectCount ++;
                            doConnect();
                        }
                    }, 30000);
                } else {
                    connectCount = 0;
                }
            }
        }
    };

    /**
     * Does nothing before init. The channel is closed before the event group is shut down.
     */
    public void stop() {
        if (eventGroup != null && !eventGroup.isShutdown()) {
            TimeUnit timeUnit = TimeUnit.SECONDS;
            channel.close();
            eventGroup.w(5, 30, timeUnit);
        }
    }
}
