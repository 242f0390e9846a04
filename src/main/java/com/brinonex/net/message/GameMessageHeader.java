/*
 * Mutable header fields of one gateway frame, all starting at zero. AbstractGameMessage creates
 * it, and EncodeHandler reads the sequence id, message id, version and error code. The encoder
 * computes the size and timestamp itself. Those two fields only have setters, so nothing shown
 * ever reads them back.
 */
package com.brinonex.net.message;

public class GameMessageHeader {
	private int messageSize;
	private int clientSeqId;
	private int messageId;
	private long serverSendTime;
	private int version;
	private int errorCode;

	public void setMessageSize(int messageSize) {
		this.messageSize = messageSize;
	}

	public int getClientSeqId() {
		return clientSeqId;
	}

	public void setClientSeqId(int clientSeqId) {
		this.clientSeqId = clientSeqId;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setServerSendTime(long serverSendTime) {
		this.serverSendTime = serverSendTime;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
