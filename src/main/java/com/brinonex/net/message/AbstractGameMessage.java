/*
 * Base for every gateway message. The constructor builds a header whose message id comes from the
 * subclass's GameMessageInfo annotation. Subclasses supply three hooks for body conversion, and
 * read and body guard them against null. A subclass without the annotation fails with a
 * NullPointerException when it is constructed.
 */
package com.brinonex.net.message;

public abstract class AbstractGameMessage implements GameMessage {

	private GameMessageHeader header;

	public AbstractGameMessage() {
		GameMessageInfo gameMessageInfo = this.getClass().getAnnotation(GameMessageInfo.class);
		header = new GameMessageHeader();
		header.setMessageId(gameMessageInfo.messageId());
	}

	@Override
	public GameMessageHeader getHeader() {
		return header;
	}

	@Override
	public void setHeader(GameMessageHeader header) {
		this.header = header;
	}

	@Override
	public void read(byte[] body) {
		if (body != null) {
			this.decode(body);
		}
	}

	@Override
	public byte[] body() {
		// When the subclass reports no body, this returns null, and EncodeHandler then writes a
		// header-only frame.
		if (this.isBodyMsgNull()) {
			return null;
		}
		return this.encode();
	}

	protected abstract boolean isBodyMsgNull();

	protected abstract void decode(byte[] body);

	protected abstract byte[] encode();
}
