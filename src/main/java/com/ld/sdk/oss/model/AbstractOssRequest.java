/*
 * Abstract base that implements the empty OssRequest interface and has only a no-argument
 * constructor.
 */
package com.ld.sdk.oss.model;

public abstract class AbstractOssRequest implements OssRequest {

	public AbstractOssRequest(){}
}
