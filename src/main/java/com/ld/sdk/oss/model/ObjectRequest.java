/*
 * Concrete request type, built from a key string, that extends AbstractOssRequest.
 */
package com.ld.sdk.oss.model;

public class ObjectRequest extends AbstractOssRequest{

	public ObjectRequest(String key) {
		super();
	}
}
