/*
 * Interface with no methods, implemented by AbstractOssRequest and accepted by OssHttpClient's
 * constructor.
 */
package com.ld.sdk.oss.model;

public interface OssRequest {
}
