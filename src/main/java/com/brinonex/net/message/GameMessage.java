/*
 * Describes a game message: a header, a byte body, and reading from bytes.
 */
package com.brinonex.net.message;

public interface GameMessage {

	public abstract void read(byte[] array);

	public GameMessageHeader getHeader();

	public void setHeader(GameMessageHeader header);

	byte[] body();
}
