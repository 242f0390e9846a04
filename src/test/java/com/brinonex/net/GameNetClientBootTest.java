/*
 * Robolectric tests of GameNetClientBoot against a local PushGateway. setUp starts the gateway and
 * registers listeners on the shared event managers, which copy online/offline and push events into
 * blocking queues. Each test connects with a private key and waits on those queues with timeouts.
 * tearDown stops the client and gateway and removes every listener from the singleton managers, so
 * listeners from one test don't receive events in the next.
 */
package com.brinonex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.OnlineEventSourceMgr;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.brinonex.net.service.event.PushMsgEventSourceMgr;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PushGateway;

@RunWith(RobolectricTestRunner.class)
public class GameNetClientBootTest {

    private final BlockingQueue<OnlineEvent> onlineEvents = new LinkedBlockingQueue<>();
    private final BlockingQueue<PushMsgEvent> pushEvents = new LinkedBlockingQueue<>();
    private PushGateway gateway;
    private GameNetClientBoot boot;

    @Before
    public void setUp() throws Exception {
        gateway = new PushGateway().start();
        OnlineEventSourceMgr.getInstance().addListener(new OnlineEventListener() {
            @Override
            public void onlineEvent(OnlineEvent event) {
                // Online and offline events share one queue. Tests tell them apart by
                // getOnlinestatus: 1 after connecting, 0 after a kick.
                onlineEvents.add(event);
            }

            @Override
            public void outlineEvent(OnlineEvent event) {
                onlineEvents.add(event);
            }
        });
        PushMsgEventSourceMgr.getInstance().addListener(new PushMsgEventListener() {
            @Override
            public void pushmsgEvent(PushMsgEvent event) {
                pushEvents.add(event);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test fails before connect runs.
        if (boot != null) {
            boot.stop();
        }
        gateway.stop();
        OnlineEventSourceMgr.getInstance().removeAllListener();
        PushMsgEventSourceMgr.getInstance().removeAllListener();
    }

    /**
     * Connects to the gateway's local port with a fixed token and the given RSA private key.
     */
    private void connect(String rsaPrivateKey) {
        NetGatewayInfo info = new NetGatewayInfo();
        info.ip = "127.0.0.1";
        info.port = gateway.getPort();
        info.token = "token-1";
        info.rsaPrivateKey = rsaPrivateKey;
        boot = new GameNetClientBoot();
        boot.init(info);
    }

    private OnlineEvent awaitOnline() throws InterruptedException {
        // Uses the gateway's own private key, so the connection is expected to go online within 10
        // seconds.
        connect(gateway.getPrivateKey());
        OnlineEvent event = onlineEvents.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        return event;
    }

    @Test
    public void connectAndConfirmGoesOnline() throws Exception {
        assertEquals(1, awaitOnline().getOnlinestatus());
    }

    @Test
    public void pushFrameBecomesPushMsgEvent() throws Exception {
        awaitOnline();
        // Expects the pushed title and content to arrive unchanged in the PushMsgEvent body.
        gateway.push("维护通知", "今晚十点停服维护", "", "", 1);

        PushMsgEvent event = pushEvents.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals("维护通知", event.getMsgbody().getTitle());
        assertEquals("今晚十点停服维护", event.getMsgbody().getContent());
    }

    @Test
    public void outOnlineFrameFiresOfflineAndStopsClient() throws Exception {
        awaitOnline();
        gateway.kickOffline();

        OnlineEvent event = onlineEvents.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(0, event.getOnlinestatus());
        // Waits up to 100 × 50 ms = 5 seconds for the gateway to see the client disconnect.
        for (int i = 0; i < 100 && gateway.isConnected(); i++) {
            Thread.sleep(50);
        }
        assertFalse(gateway.isConnected());
    }

    @Test
    public void confirmKeyWrappedForAnotherPrivateKeyGivesNoOnlineEvent() throws Exception {
        // This second gateway is never started and only supplies a private key that differs from
        // the running gateway's.
        PushGateway other = new PushGateway();
        connect(other.getPrivateKey());
        // Waits up to 5 seconds for the TCP connection. It must exist, and then no online event
        // may arrive within 2 seconds.
        for (int i = 0; i < 100 && !gateway.isConnected(); i++) {
            Thread.sleep(50);
        }
        assertTrue(gateway.isConnected());
        assertNull(onlineEvents.poll(2, TimeUnit.SECONDS));
    }
}
