/*
 * Mutable holder for game client connection settings: address, port, token, RSA private key in
 * string form, and the GameNetClientBoot in use.
 */
package netclient.core.config;

import com.brinonex.net.GameNetClientBoot;

public class GameClientConfig {

	private String ip;

	private int port;

	private String token;

	private String rsaPrivateKey;

	private GameNetClientBoot gameNetClientBoot;

	/**
	 * Defaults to 2 × 1024 = 2048. It has only a getter, so the value is fixed for every instance.
	 */
	private int compressMessageSize = 1024 * 2;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRsaPrivateKey() {
		return rsaPrivateKey;
	}

	public void setRsaPrivateKey(String rsaPrivateKey) {
		this.rsaPrivateKey = rsaPrivateKey;
	}

	public GameNetClientBoot getGameNetClientBoot() {
		return gameNetClientBoot;
	}

	public void setGameNetClientBoot(GameNetClientBoot gameNetClientBoot) {
		this.gameNetClientBoot = gameNetClientBoot;
	}

	public int getCompressMessageSize() {
		return compressMessageSize;
	}
}
