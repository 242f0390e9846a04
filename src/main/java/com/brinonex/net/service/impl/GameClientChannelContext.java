/*
 * Bundles one Netty channel with the decoded message that arrived on it and the client
 * configuration. A message handler can then read the request, get the peer's IP and write replies
 * on the same channel.
 */
package com.brinonex.net.service.impl;

import android.util.Log;

import netclient.core.config.GameClientConfig;

import io.netty.channel.Channel;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.service.MessageProcessor;

import java.net.InetSocketAddress;

public class GameClientChannelContext implements MessageProcessor {
	private Channel channel;
	private GameMessage request;
	private GameClientConfig gameClientConfig;
	/**
	 * @return the channel
	 */
	public Channel getChannel() {
		return channel;
	}
	
	public GameClientChannelContext(Channel channel, GameMessage request,GameClientConfig gameClientConfig) {
		super();
		this.channel = channel;
		this.request = request;
		this.gameClientConfig=gameClientConfig;
	}

	/**
	 * @return the gameClientConfig
	 */
	public GameClientConfig getGameClientConfig() {
		return gameClientConfig;
	}

	/**
	 * @return the remoteHost
	 */
	public String getRemoteHost() {
		// Casts the remote address to InetSocketAddress, so it expects an IP socket channel, and
		// returns only the textual IP with no port.
		return ((InetSocketAddress) channel.remoteAddress()).getAddress().getHostAddress();
	}


	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getRequest() {
		// Unchecked cast to whatever type the caller assigns the result to, so a wrong target type
		// fails with ClassCastException at the caller.
		return (T) request;
	}

	@Override
	public String getPlayerId() {
		return "0";
	}

	/**
	 * channel 发送消息
	 * 
	 * @param message
	 */
	public void sendMessage(GameMessage message) {
		// Writes only while the channel is both active and open. Otherwise the message is dropped,
		// a debug log line is the only trace, and the caller gets no error.
		if (this.channel.isActive() && this.channel.isOpen()) {
			this.channel.writeAndFlush(message);
		} else {
			Log.d("channel","channel 已失效，发消息失败");
		}
	}
}
