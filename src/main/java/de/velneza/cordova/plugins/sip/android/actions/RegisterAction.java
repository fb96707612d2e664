/*
 * Builds a Settings object from the JSON object at index 0 of the arguments and, on execute,
 * passes it to the Linphone manager's register method. The constructor does all the parsing.
 * Username, password and domain are required, and a missing one throws IllegalArgumentException
 * out of the constructor. Every other key is copied only when present, so an absent key keeps
 * whatever value a new Settings starts with. A JSONException is reported through the callback
 * context instead of being thrown.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;
import de.velneza.cordova.plugins.sip.android.core.Settings;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAction extends AbstractAction {
	/**
	 * JSON property names expected in the argument object. Matching is exact and case-sensitive.
	 */
	private final static String USERNAME_PROP = "username";
	private final static String PASSWORD_PROP = "password";
	private final static String DOMAIN_PROP = "domain";
	private final static String FORBID_SELF_CALL_PROP = "forbid_self_call";
	private final static String DEBUG_PROP = "debug";
	private final static String ECHO_CANCELLATION_PROP = "echo_cancellation";
	private final static String ESCAPE_PLUS_PROP = "escape_plus";
	private final static String CODEC_SPEEX16_PROP = "codec_speex16";
	private final static String CODEC_SPEEX8_PROP = "codec_speex8";
	private final static String CODEC_ILBC_PROP = "codec_ilbc";
	private final static String CODEC_AMR_PROP = "codec_amr";
	private final static String CODEC_GSM_PROP = "codec_gsm";
	private final static String CODEC_PCMU_PROP = "codec_pcmu";
	private final static String CODEC_PCMA_PROP = "codec_pcma";
	private final static String CODEC_G722_PROP = "codec_g722";
	private final static String CODEC_G729_PROP = "codec_g729";
	private final static String CODEC_AMRWB_PROP = "codec_amrwb";
	private final static String CODEC_SILK24_PROP = "codec_silk24";
	private final static String CODEC_SILK16_PROP = "codec_silk16";
	private final static String CODEC_SILK12_PROP = "codec_silk12";
	private final static String CODEC_SILK8_PROP = "codec_silk8";
	private final static String STUN_SERVER_PROP = "stun_server";
	private final static String PROXY_PROP = "proxy";
	private final static String ENABLE_OUTBOUND_PROXY_PROP = "enable_outbound_proxy";
	private final static String PREFIX_PROP = "prefix";
	private final static String TRANSPORT_TCP_PROP = "transport_tcp";
	private final static String TRANSPORT_UDP_PROP = "transport_udp";
	private final static String TRANSPORT_TLS_PROP = "transport_tls";
	private final static String TRANSPORT_USE_STANDARD_PORTS = "transport_use_standard_ports";
	private final static String WIFI_ONLY_PROP = "wifi_only";
	private final static String UNKNOWN_INCOMING_CALL_NAME_PROP = "unknown_incoming_call_name";

	/**
	 * Created once per action in the constructor. execute and getSettings both use this same
	 * instance.
	 */
	private final Settings settings;

	public RegisterAction(JSONArray args, CallbackContext callbackContext,
			Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);

		// This check runs before any JSON access. An empty array therefore fails here with an
		// exception, instead of producing a JSONException at getJSONObject(0) that would be sent
		// to the error callback.
		if (args == null || args.length() == 0) {
			throw new IllegalArgumentException("args was null or empty.");
		}
		
		settings = new Settings();

		try {
			// Only index 0 is read, and extra elements are ignored. A non-object at index 0 throws
			// JSONException, which is handled in the catch below.
			JSONObject updateSettingsCredentials = args.getJSONObject(0);
			// The required keys are checked in the order username, password, domain.
			// IllegalArgumentException is not a JSONException, so it escapes the catch. For
			// example, {"username":"a","domain":"d"} fails at password after setUsername has
			// already run on a Settings that is then abandoned.
			if (updateSettingsCredentials.has(USERNAME_PROP)) {
				settings.setUsername(updateSettingsCredentials
						.getString(USERNAME_PROP));
			} else {
				throw new IllegalArgumentException(
						"json array contains object. but object has no 'username' field.");
			}

			if (updateSettingsCredentials.has(PASSWORD_PROP)) {
				settings.setPassword(updateSettingsCredentials
						.getString(PASSWORD_PROP));
			} else {
				throw new IllegalArgumentException(
						"json array contains object. but object has no 'password' field.");
			}

			if (updateSettingsCredentials.has(DOMAIN_PROP)) {
				settings.setDomain(updateSettingsCredentials
						.getString(DOMAIN_PROP));
			} else {
				throw new IllegalArgumentException(
						"json array contains object. but object has no 'domain' field.");
			}

			// For the boolean options, getBoolean accepts JSON true/false or the strings
			// "true"/"false". A value such as "yes" or 1 throws JSONException, which ends parsing
			// at that key, so no later key in this sequence is applied.
			if (updateSettingsCredentials.has(FORBID_SELF_CALL_PROP)) {
				settings.setForbidSelfCall(updateSettingsCredentials
						.getBoolean(FORBID_SELF_CALL_PROP));
			}

			if (updateSettingsCredentials.has(DEBUG_PROP)) {
				settings.setDebug(updateSettingsCredentials
						.getBoolean(DEBUG_PROP));
			}

			if (updateSettingsCredentials.has(ECHO_CANCELLATION_PROP)) {
				settings.setEchoCancellation(updateSettingsCredentials
						.getBoolean(ECHO_CANCELLATION_PROP));
			}

			if (updateSettingsCredentials.has(ESCAPE_PLUS_PROP)) {
				settings.setEscapePlus(updateSettingsCredentials
						.getBoolean(ESCAPE_PLUS_PROP));
			}

			// Each codec key sets only its own flag. Listing one codec does not clear the others.
			if (updateSettingsCredentials.has(CODEC_SPEEX16_PROP)) {
				settings.setCodec_speex16(updateSettingsCredentials
						.getBoolean(CODEC_SPEEX16_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_SPEEX8_PROP)) {
				settings.setCodec_speex8(updateSettingsCredentials
						.getBoolean(CODEC_SPEEX8_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_ILBC_PROP)) {
				settings.setCodec_ilbc(updateSettingsCredentials
						.getBoolean(CODEC_ILBC_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_AMR_PROP)) {
				settings.setCodec_amr(updateSettingsCredentials
						.getBoolean(CODEC_AMR_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_GSM_PROP)) {
				settings.setCodec_gsm(updateSettingsCredentials
						.getBoolean(CODEC_GSM_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_PCMU_PROP)) {
				settings.setCodec_pcmu(updateSettingsCredentials
						.getBoolean(CODEC_PCMU_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_PCMA_PROP)) {
				settings.setCodec_pcma(updateSettingsCredentials
						.getBoolean(CODEC_PCMA_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_G722_PROP)) {
				settings.setCodec_g722(updateSettingsCredentials
						.getBoolean(CODEC_G722_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_G729_PROP)) {
				settings.setCodec_g729(updateSettingsCredentials
						.getBoolean(CODEC_G729_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_AMRWB_PROP)) {
				settings.setCodec_amrwb(updateSettingsCredentials
						.getBoolean(CODEC_AMRWB_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_SILK24_PROP)) {
				settings.setCodec_silk24(updateSettingsCredentials
						.getBoolean(CODEC_SILK24_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_SILK16_PROP)) {
				settings.setCodec_silk16(updateSettingsCredentials
						.getBoolean(CODEC_SILK16_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_SILK12_PROP)) {
				settings.setCodec_silk12(updateSettingsCredentials
						.getBoolean(CODEC_SILK12_PROP));
			}

			if (updateSettingsCredentials.has(CODEC_SILK8_PROP)) {
				settings.setCodec_silk8(updateSettingsCredentials
						.getBoolean(CODEC_SILK8_PROP));
			}

			// String options are stored as given, with no format check here.
			if (updateSettingsCredentials.has(STUN_SERVER_PROP)) {
				settings.setStunServer(updateSettingsCredentials
						.getString(STUN_SERVER_PROP));
			}

			if (updateSettingsCredentials.has(PROXY_PROP)) {
				settings.setProxy(updateSettingsCredentials
						.getString(PROXY_PROP));
			}

			if (updateSettingsCredentials.has(ENABLE_OUTBOUND_PROXY_PROP)) {
				settings.setEnableOutboundProxy(updateSettingsCredentials
						.getBoolean(ENABLE_OUTBOUND_PROXY_PROP));
			}

			if (updateSettingsCredentials.has(PREFIX_PROP)) {
				settings.setPrefix(updateSettingsCredentials
						.getString(PREFIX_PROP));
			}

			// The three transport flags are set independently. Nothing here requires at least one
			// of them to be true.
			if (updateSettingsCredentials.has(TRANSPORT_TCP_PROP)) {
				settings.setTransportTcp(updateSettingsCredentials
						.getBoolean(TRANSPORT_TCP_PROP));
			}

			if (updateSettingsCredentials.has(TRANSPORT_UDP_PROP)) {
				settings.setTransportUdp(updateSettingsCredentials
						.getBoolean(TRANSPORT_UDP_PROP));
			}

			if (updateSettingsCredentials.has(TRANSPORT_TLS_PROP)) {
				settings.setTransportTls(updateSettingsCredentials
						.getBoolean(TRANSPORT_TLS_PROP));
			}

			if (updateSettingsCredentials.has(TRANSPORT_USE_STANDARD_PORTS)) {
				settings.setTransportUseStandardPorts(updateSettingsCredentials
						.getBoolean(TRANSPORT_USE_STANDARD_PORTS));
			}

			if (updateSettingsCredentials.has(WIFI_ONLY_PROP)) {
				settings.setWifiOnly(updateSettingsCredentials
						.getBoolean(WIFI_ONLY_PROP));
			}

			if (updateSettingsCredentials
					.has(UNKNOWN_INCOMING_CALL_NAME_PROP)) {
				settings.setUnknownIncomingCallName(updateSettingsCredentials.getString(UNKNOWN_INCOMING_CALL_NAME_PROP));
			}

		} catch (JSONException e) {
			// Sends the parse error message to the JavaScript error callback. The constructor then
			// returns normally, with settings filled only up to the key that failed.
			callbackContext.error(e.getMessage());
		}
	}

	@Override
	public void execute() {

		// Passes the Settings instance the constructor filled, together with a DefaultCallback
		// that wraps this action's callback context.
		getLinphoneManager().register(this.settings, new DefaultCallback(
				getCallbackContext()));

	}

	/**
	 * Returns the live instance, not a copy. Changes made through it before execute alter what
	 * gets registered.
	 */
	public Settings getSettings() {
		return this.settings;
	}

}
