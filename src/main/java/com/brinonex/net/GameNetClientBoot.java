/*
 * Builds and owns one Netty client connection to a game gateway. init copies the gateway address,
 * token and RSA key into a GameClientConfig, takes the two service singletons and stores this
 * object in the config so handlers can call doConnect later. onRequest then creates the event loop
 * group and a Bootstrap whose inbound pipeline turns framed bytes into GameMessage objects and
 * hands them to the dispatch service. Each doConnect starts an asynchronous connect. The shared
 * listener sends a confirm message on success or schedules retries on failure. init must come
 * first, because doConnect and stop use fields it sets.
 */
package com.brinonex.net;

import android.os.Handler;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import com.brinonex.net.handler.DispatchGameMessageHandler;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.handler.codec.EncodeHandler;
import com.brinonex.net.handler.codec.ResponseHandler;
import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.request.ConfirmMesgRequest;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.GameMessageService;

import netclient.core.config.GameClientConfig;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public class GameNetClientBoot {

    private Bootstrap bootstrap;

    private Channel channel;

    private EventLoopGroup eventGroup;

    private GameClientConfig gameClientConfig;

    private GameMessageService gameMessageService;

    private DispatchGameMessageService dispatchGameMessageService;

    /**
     * Counts retries in the current failure cycle; it is raised only inside the delayed retry and
     * reset only after giving up.
     */
    private int connectCount;

    /**
     * new Handler() binds to the Looper of the thread that calls init, so init must run on a
     * thread that has one; retries are posted there, not on the Netty event loop.
     */
    private Handler mHandler;

    private void onRequest() {
        eventGroup = new NioEventLoopGroup();
        bootstrap=new Bootstrap();
        // TCP_NODELAY sends small messages without waiting to batch them, and SO_KEEPALIVE turns
        // on TCP keepalive probes.
        bootstrap.channel(NioSocketChannel.class).group(eventGroup).option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true).option(ChannelOption.SO_TIMEOUT, 20)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
                        ChannelPipeline pipeline = ch.pipeline();
                        pipeline.addLast("EncodeHandler", new EncodeHandler(gameClientConfig));
                        // Splits the stream into frames of at most 4194304 bytes (4 MiB), using a
                        // 4-byte length at offset 0. The -4 adjustment means that length counts
                        // its own 4 bytes, so a length of 33 gives a 33-byte frame. Nothing is
                        // stripped, which lets DecodeHandler read the length again as messageSize.
                        pipeline.addLast(new LengthFieldBasedFrameDecoder(4194304, 0, 4, -4, 0));
                        // Inbound order matters: each handler casts to the type the previous one
                        // emits (ByteBuf, then GameMessagePackage, then GameMessage).
                        pipeline.addLast("DecodeHandler", new DecodeHandler());
                        pipeline.addLast("responseHandler", new ResponseHandler(gameMessageService));
                        pipeline.addLast(new DispatchGameMessageHandler(dispatchGameMessageService, gameClientConfig));
                    }
                });
        doConnect();
    }


    public void doConnect() {
        try {
            ChannelFuture channelFuture = bootstrap.connect(new InetSocketAddress(gameClientConfig.getIp(), gameClientConfig.getPort()));
            // The channel is stored before the connect finishes, so the listener and stop can use
            // it; every doConnect replaces it.
            channel=channelFuture.channel();
            channelFuture.addListener(channelFutureListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(NetGatewayInfo netGatewayInfo) {
        mHandler = new Handler();
        gameClientConfig=new GameClientConfig();
        gameClientConfig.setIp(netGatewayInfo.ip);
        gameClientConfig.setPort(netGatewayInfo.port);
        gameClientConfig.setToken(netGatewayInfo.token);
        gameClientConfig.setRsaPrivateKey(netGatewayInfo.rsaPrivateKey);
        gameMessageService=GameMessageService.getInstance();
        dispatchGameMessageService=DispatchGameMessageService.getInstance();
        gameClientConfig.setGameNetClientBoot(this);
        onRequest();
    }

    private ChannelFutureListener channelFutureListener = new ChannelFutureListener() {

        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            // This runs when the connect attempt finishes. On success, the first message written
            // is a confirm request carrying the configured token.
            if(future.isSuccess()) {
                System.out.print("连接成功");
                AbstractJsonGameMessage<ConfirmMesgRequest.ConfirmBody> confirmMesgRequest = new ConfirmMesgRequest();
                confirmMesgRequest.getBodyObj().setToken(gameClientConfig.getToken());
                channel.writeAndFlush(confirmMesgRequest);
            } else {
                // A failure at counts 0 to 4 posts a retry 30000 ms later, and the retry raises
                // the count before reconnecting. Counting the first attempt, that is six attempts
                // in all. The failure at count 5 resets the count without retrying, so a later
                // doConnect starts a fresh cycle.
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

    public void stop() {
        // Only the event group is checked, so this assumes doConnect has set channel.
        // shutdownGracefully waits a 5-second quiet period and gives up after 30 seconds.
        if (eventGroup != null && !eventGroup.isShutdown()) {
            channel.close();
            eventGroup.shutdownGracefully(5, 30, TimeUnit.SECONDS);
        }
    }
}
