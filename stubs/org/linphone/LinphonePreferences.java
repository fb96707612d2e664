// Stand-in for Linphone's LinphonePreferences: in-memory, written for this project.
package org.linphone;

import java.util.HashMap;
import java.util.Map;

import org.linphone.core.LinphoneCore;

/**
 * Settings, kept in memory. Accounts are staged here with setNewAccount* and saved into the core
 * of LinphoneManager; the other settings are only kept (video is read by the core).
 */
public class LinphonePreferences {

	private static final LinphonePreferences INSTANCE = new LinphonePreferences();

	private final Map<String, Object> settings = new HashMap<String, Object>();
	private String newAccountUsername;
	private String newAccountDomain;
	private String newAccountPassword;
	private String newAccountProxy;
	private String newAccountExpires;
	private boolean newAccountOutboundProxyEnabled;

	private LinphonePreferences() {
	}

	public static LinphonePreferences instance() {
		return INSTANCE;
	}

	// The account being staged

	public void setNewAccountUsername(String username) {
		newAccountUsername = username;
	}

	public void setNewAccountDomain(String domain) {
		newAccountDomain = domain;
	}

	public void setNewAccountPassword(String password) {
		newAccountPassword = password;
	}

	public void setNewAccountProxy(String proxy) {
		newAccountProxy = proxy;
	}

	public void setNewAccountExpires(String expires) {
		newAccountExpires = expires;
	}

	public void setNewAccountOutboundProxyEnabled(boolean enabled) {
		newAccountOutboundProxyEnabled = enabled;
	}

	/**
	 * Adds the staged account to the core, which starts registering it, and clears the staged
	 * values. Throws RuntimeException when LinphoneManager is not created.
	 */
	public void saveNewAccount() {
		LinphoneManager.getLc().addAccount(new LinphoneCore.Account(newAccountUsername, newAccountPassword,
				newAccountDomain, newAccountProxy, newAccountExpires, newAccountOutboundProxyEnabled));
		newAccountUsername = null;
		newAccountDomain = null;
		newAccountPassword = null;
		newAccountProxy = null;
		newAccountExpires = null;
		newAccountOutboundProxyEnabled = false;
	}

	// Accounts of the core

	/**
	 * 0 when LinphoneManager is not created: there is no core holding accounts.
	 */
	public int getAccountCount() {
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		return lc == null ? 0 : lc.getAccountCount();
	}

	/**
	 * Throws IndexOutOfBoundsException when there is no such account, RuntimeException when
	 * LinphoneManager is not created.
	 */
	public String getAccountDomain(int n) {
		return LinphoneManager.getLc().getAccount(n).getDomain();
	}

	public void deleteAccount(int n) {
		LinphoneManager.getLc().removeAccount(n);
	}

	public void setDefaultAccount(int n) {
		LinphoneManager.getLc().setDefaultAccountIndex(n);
	}

	// Other settings, only kept

	public void setTransport(String transport) {
		settings.put("transport", transport);
	}

	public void setStunServer(String stunServer) {
		settings.put("stunServer", stunServer);
	}

	public void useRandomPort(boolean enabled) {
		settings.put("randomPort", enabled);
	}

	public void setDebugEnabled(boolean enabled) {
		settings.put("debug", enabled);
	}

	public void setEchoCancellation(boolean enabled) {
		settings.put("echoCancellation", enabled);
	}

	public void setWifiOnlyEnabled(boolean enabled) {
		settings.put("wifiOnly", enabled);
	}

	public void setPushNotificationEnabled(boolean enabled) {
		settings.put("pushNotification", enabled);
	}

	public void setIceEnabled(boolean enabled) {
		settings.put("ice", enabled);
	}

	public void sendDtmfsAsRfc2833(boolean enabled) {
		settings.put("dtmfRfc2833", enabled);
	}

	public void setBackgroundModeEnabled(boolean enabled) {
		settings.put("backgroundMode", enabled);
	}

	public void enableVideo(boolean enabled) {
		settings.put("video", enabled);
	}

	public void useIpv6(boolean enabled) {
		settings.put("ipv6", enabled);
	}

	/**
	 * False until enableVideo(true).
	 */
	public boolean isVideoEnabled() {
		return Boolean.TRUE.equals(settings.get("video"));
	}
}
