/*
 * Pairs a header with raw body bytes that have not been decoded into a message class.
 */
package com.brinonex.net.message;

public class GameMessagePackage {
	private GameMessageHeader header;
	private byte[] body;

	public GameMessageHeader getHeader() {
		return header;
	}

	public void setHeader(GameMessageHeader header) {
		this.header = header;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}
}
