/*
 * Keeps the list of saved accounts, read from ContentUserStore when it reports itself available
 * and otherwise from an encrypted JSON file on external storage. getLoginSession first copies the
 * legacy file into the new path if only the legacy one exists. It then prefers the first
 * SessionStore session and falls back to the first stored account, seeding SessionStore with it.
 * getAllUserInfos merges sessions with stored accounts by username. saveSession writes on a
 * background task, updating SessionStore before the account list, and file read-modify-write steps
 * lock on userInfoPath.
 */
package com.ld.sdk.account.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.storage.SessionStore;
import com.ld.sdk.core.util.CipherUtil;
import com.ld.sdk.account.util.ContentUserStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalUserStore {
	/**
	 * Read only by getLoginSession, as the source of a one-time copy into userInfoPath.
	 */
	private final String legacyUserInfoPath = Environment.getExternalStorageDirectory() + ServerConfig.getInstance().getUserInfoPath();
	private final String userInfoPath = Environment.getExternalStorageDirectory() + "/ldsdk/ld_new_user_info.properties"; // 用户缓存文件
	private static LocalUserStore instance;

	private LocalUserStore() {
	}

	/**
	 * Created on first call and reused after that.
	 */
	public static LocalUserStore getInstance() {
		if (null == instance) {
			instance = new LocalUserStore();
		}
		return instance;
	}

	/**
	 * Returns null when reading throws, or when parseUserInfos finds no content.
	 */
	private List<PublicUserInfo> loadUserInfos(final Context context) {
		try {
			if (ContentUserStore.isAvailable(context)) {
				return ContentUserStore.getUserInfos(context);
			}

			synchronized (userInfoPath) {
				final String fileContent = readFileContent(userInfoPath);
				return parseUserInfos(fileContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Null or empty content, or a missing "list" key, returns null. A failure partway through
	 * returns the entries already parsed; for example, if the third of three array items is not an
	 * object, two entries come back.
	 */
	public static List<PublicUserInfo> parseUserInfos(final String fileContent) {
		List<PublicUserInfo> list = null;
		try {
			if (fileContent != null && fileContent.length() > 0) {
				final JSONObject jo = new JSONObject(fileContent);
				final JSONArray ja = jo.getJSONArray("list");

				// 解析出错时返回已解析的部分
				list = new ArrayList<PublicUserInfo>();
				for (int i = 0; i < ja.length(); ++i) {
					final JSONObject obj = ja.getJSONObject(i);

					final PublicUserInfo userInfo = new PublicUserInfo();
					// Missing keys become empty strings, and a missing loginWay becomes 0.
					userInfo.username = obj.optString("userName");
					userInfo.password = obj.optString("password");
					userInfo.login_info = obj.optString("loginInfo");
					userInfo.login_way = obj.optInt("loginWay");
					userInfo.portrait_url = obj.optString("portrait_url");
					userInfo.userid = obj.optString("userid");
					list.add(userInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Lines are joined with no separators and the whole text is decrypted at once. A missing file
	 * gives "". If decrypt throws, the text is returned as read.
	 */
	private String readFileContent(final String filePath) {
		StringBuilder sb = new StringBuilder();
		try {
			final File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				final BufferedReader br = new BufferedReader(new FileReader(file));
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();

				if (!TextUtils.isEmpty(sb.toString())) {
					final CipherUtil cu = new CipherUtil();
					sb = new StringBuilder(cu.decrypt(sb.toString()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Nothing is saved when external storage is not mounted, even if the content store would have
	 * been used.
	 */
	private void saveUserInfo(final Context context, final PublicUserInfo userInfo) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}

		if (ContentUserStore.isAvailable(context)) {
			ContentUserStore.saveUserInfo(context, userInfo);
		} else {
			saveUserInfoToFile(userInfo);
		}
	}

	private void writeFileContent(final String content, final String filePath) {
		try {
			final File file = new File(filePath);
			// Everything up to and including the last slash, so the directory is created before
			// the file.
			final String parentDir = filePath.substring(0, filePath.lastIndexOf("/") + 1);
			final File pdFile = new File(parentDir);
			if (!pdFile.exists() || !pdFile.isDirectory()) {
				pdFile.mkdirs();
			}
			if (!file.exists() || !file.isFile()) {
				file.createNewFile();
			}

			// Opened without append, so each write replaces the whole file with one encrypted
			// string.
			final FileWriter fw = new FileWriter(file, false);
			final CipherUtil cu = new CipherUtil();
			final String encryptData = cu.encrypt(content);
			fw.write(encryptData);
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The copy runs only when the new file is missing and the legacy file exists. The legacy
	 * content is decrypted, then encrypted again under the new path.
	 */
	public Session getLoginSession(final Context context) {// 获取最近一次的登录信息
		// 如果新文件不存在，但是老文件存在，使用老文件的信息，将老文件内容复制到新文件中
		final File newFile = new File(userInfoPath);
		final File oldFile = new File(legacyUserInfoPath);
		if (!newFile.exists() && oldFile.exists()) {
			final String fileContent = readFileContent(legacyUserInfoPath);
			writeFileContent(fileContent, userInfoPath);
		}

		Session loginSession = null;

		// The first session in the array is taken as the latest login.
		final Session[] sessions = SessionStore.getInstance(context).getAllSessions();
		if (sessions != null && sessions.length > 0) {
			loginSession = sessions[0];
		} else {
			final PublicUserInfo userInfo = getFirstUserInfo(context);
			if (null != userInfo) {
				loginSession = new Session();
				loginSession.userName = userInfo.username;
				loginSession.password = userInfo.password;
				loginSession.loginWay = userInfo.login_way;
				loginSession.loginInfo = userInfo.login_info;
				loginSession.avatarUrl = userInfo.portrait_url;
				loginSession.sessionId = userInfo.userid;

				// A session built from a stored account gets these defaults. It is then saved, so
				// the next call finds it in SessionStore.
				loginSession.autoLogin = 1;
				loginSession.hideBindPhone = 0;

				SessionStore.getInstance(context).saveSession(loginSession);
			}
		}
		return loginSession;
	}

	public PublicUserInfo getFirstUserInfo(final Context context) {
		final List<PublicUserInfo> list = loadUserInfos(context);
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}

	public List<PublicUserInfo> getLoginableUserInfos(final Context context) {
		final List<PublicUserInfo> userInfos = getAllUserInfos(context);
		final List<PublicUserInfo> loginableUserInfos = new ArrayList<PublicUserInfo>();

		if (userInfos != null && userInfos.size() > 0) {
			for (final PublicUserInfo info : userInfos) {
				// Accounts with login way 3 or 4 are dropped, the same values that saveSession
				// keeps out of the stored list.
				if (info.login_way == 3 || info.login_way == 4) {
					continue;
				}
				loginableUserInfos.add(info);
			}
		}
		return loginableUserInfos;
	}

	public List<PublicUserInfo> getAllUserInfos(final Context context) {
		final List<PublicUserInfo> list = new ArrayList<PublicUserInfo>();
		final Session[] sessions = SessionStore.getInstance(context).getAllSessions();
		if (sessions != null && sessions.length > 0) {
			for (final Session session : sessions) {
				final PublicUserInfo user = new PublicUserInfo();
				user.username = session.userName;
				user.userid = session.sessionId;
				user.password = session.password;
				user.login_way = session.loginWay;
				user.login_info = session.loginInfo;
				user.portrait_url = session.avatarUrl;
				list.add(user);
			}
		}

		// Stored accounts are merged by username. A match only copies the stored password onto the
		// session entry, and non-matches are appended after the sessions. For example, sessions
		// [a, b] and stored [b, c] give [a, b with the stored password, c].
		final List<PublicUserInfo> allList = loadUserInfos(context);
		if (allList != null && allList.size() > 0) {
			for (int i = 0; i < allList.size(); i++) {
				boolean toAdd = true;
				final PublicUserInfo info = allList.get(i);
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).username.equals(info.username)) {
						list.get(j).password = info.password;
						toAdd = false;
						break;
					}
				}

				if (toAdd) {
					list.add(info);
				}
			}
		}
		return list;
	}

	/**
	 * The whole read, merge and write happens under both locks, so two saves cannot each read the
	 * old list and overwrite the other's entry.
	 */
	public synchronized void saveUserInfoToFile(final PublicUserInfo info) {
		if (info == null) {
			return;
		}

		try {
			// 写用户信息
			synchronized (userInfoPath) {
				final String fileContent = readFileContent(userInfoPath);
				List<PublicUserInfo> infos = parseUserInfos(fileContent);
				infos = ContentUserStore.mergeUserInfo(infos, info);
				writeFileContent(toJson(infos), userInfoPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveSession(final Context context, final Session session) {
		// Runs on TaskExecutor so the caller is not blocked. The session always reaches
		// SessionStore, but the account list is updated only for login ways other than 3 and 4
		// with a non-empty loginInfo.
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				SessionStore.getInstance(context).saveSession(session);

				// 登录方式为3或4时，不保存用户信息到文本
				if (session.loginWay == 4 || session.loginWay == 3) {
					return;
				}

				if (session.loginInfo == null || session.loginInfo.equals("")) {
					return;
				}

				final PublicUserInfo user = new PublicUserInfo();
				user.username = session.userName;
				user.userid = session.sessionId;
				user.password = session.password;
				user.login_info = session.loginInfo;
				user.login_way = session.loginWay;
				user.portrait_url = session.avatarUrl;
				saveUserInfo(context, user);
			}
		});
	}

	/**
	 * Returns null for a null or empty list. The keys match those parseUserInfos reads back.
	 */
	public String toJson(final List<PublicUserInfo> list) {
		try {
			if (list != null && list.size() > 0) {
				final JSONObject jo = new JSONObject();
				final JSONArray ja = new JSONArray();
				for (int i = 0; i < list.size(); ++i) {
					final PublicUserInfo userInfo = list.get(i);
					final JSONObject joi = new JSONObject();
					joi.put("userName", userInfo.username);
					joi.put("password", userInfo.password);
					joi.put("loginInfo", userInfo.login_info);
					joi.put("loginWay", userInfo.login_way);
					joi.put("portrait_url", userInfo.portrait_url);
					joi.put("userid", userInfo.userid);
					ja.put(joi);
				}
				jo.put("list", ja);

				return jo.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
