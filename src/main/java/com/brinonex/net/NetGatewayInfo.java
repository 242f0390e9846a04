/*
 * Holds the address, port, token and RSA private key for a gateway connection.
 */
package com.brinonex.net;

public class NetGatewayInfo {

    public String ip;

    public int port;

    public String token;

    public String rsaPrivateKey;
}
