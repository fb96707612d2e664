/*
 * Holds the SIP account, transport, codec and behaviour options as plain mutable properties, with
 * one getter and one setter per field and no validation or cross-field checks. The constructor
 * sets every Boolean flag to false and the incoming-call display name to "Unknown", while the
 * String fields password, username, domain, proxy, stunServer and prefix stay null until they are
 * set. Setters store exactly what they receive, including null, so a getter can return null even
 * for a flag that started as false. Callers that unbox a flag to boolean must expect a
 * NullPointerException after a null was set.
 */
package de.velneza.cordova.plugins.sip.android.core;

public class Settings {

    /**
     * Held as the plain String passed to setPassword and returned unchanged by getPassword.
     */
    private String password;
    private String username;
    private String domain;
    private String proxy;
    private String stunServer;
    /**
     * Starts as null and is never read or changed inside this class apart from its getter and
     * setter.
     */
    private String prefix;
    /**
     * The three transport flags are independent of each other: nothing stops all three from being
     * true, or all false as after construction.
     */
    private Boolean transportTcp;
    private Boolean transportUdp;
    private Boolean transportTls;

    /**
     * Stored separately from proxy, so a proxy address can be kept while this flag stays false.
     */
    private Boolean enableOutboundProxy;

    private Boolean echoCancellation;

    /**
     * The only field with a non-null, non-false default; see the constructor.
     */
    private String unknownIncomingCallName;

    private Boolean wifiOnly;

    private Boolean transportUseStandardPorts;

    private Boolean forbidSelfCall;
    private Boolean debug;
    private Boolean escapePlus;

    /**
     * Uses boxed Boolean.FALSE for every flag, so that getters return false rather than null on a
     * fresh instance.
     */
    public Settings() {
        transportTcp = false;
        transportUdp = false;
        transportTls = false;
        transportUseStandardPorts = false;
        forbidSelfCall = false;
        debug = false;
        echoCancellation = false;
        escapePlus = false;
        enableOutboundProxy = false;
        wifiOnly = false;
        // A fresh instance reports "Unknown" here until setUnknownIncomingCallName replaces it,
        // with any String or null.
        unknownIncomingCallName = "Unknown";
        // The codec fields are declared at the end of the class and have no initializers, so these
        // assignments are the values a new object holds. Even a field initializer added later
        // would run before this constructor body, and these assignments would still win.
        codec_speex16 = false;
        codec_speex8 = false;
        codec_ilbc = false;
        codec_amr = false;
        codec_gsm = false;
        codec_pcmu = false;
        codec_pcma = false;
        codec_g722 = false;
        codec_g729 = false;
        codec_amrwb = false;
        codec_silk24 = false;
        codec_silk16 = false;
        codec_silk12 = false;
        codec_silk8 = false;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Boolean getForbidSelfCall() {
        return forbidSelfCall;
    }

    /**
     * Like every setter here, this accepts null and does not fall back to the constructor default.
     */
    public void setForbidSelfCall(Boolean forbidSelfCall) {
        this.forbidSelfCall = forbidSelfCall;
    }

    public Boolean getDebug() {
        return debug;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
    }

    public Boolean getEchoCancellation() {
        return echoCancellation;
    }

    public void setEchoCancellation(Boolean echoCancellation) {
        this.echoCancellation = echoCancellation;
    }

    public Boolean getEscapePlus() {
        return escapePlus;
    }

    public void setEscapePlus(Boolean escapePlus) {
        this.escapePlus = escapePlus;
    }

    public Boolean getCodec_speex16() {
        return codec_speex16;
    }

    public void setCodec_speex16(Boolean codec_speex16) {
        this.codec_speex16 = codec_speex16;
    }

    public Boolean getCodec_speex8() {
        return codec_speex8;
    }

    public void setCodec_speex8(Boolean codec_speex8) {
        this.codec_speex8 = codec_speex8;
    }

    public Boolean getCodec_ilbc() {
        return codec_ilbc;
    }

    public void setCodec_ilbc(Boolean codec_ilbc) {
        this.codec_ilbc = codec_ilbc;
    }

    public Boolean getCodec_amr() {
        return codec_amr;
    }

    public void setCodec_amr(Boolean codec_amr) {
        this.codec_amr = codec_amr;
    }

    public Boolean getCodec_gsm() {
        return codec_gsm;
    }

    public void setCodec_gsm(Boolean codec_gsm) {
        this.codec_gsm = codec_gsm;
    }

    public Boolean getCodec_pcmu() {
        return codec_pcmu;
    }

    public void setCodec_pcmu(Boolean codec_pcmu) {
        this.codec_pcmu = codec_pcmu;
    }

    public Boolean getCodec_pcma() {
        return codec_pcma;
    }

    public void setCodec_pcma(Boolean codec_pcma) {
        this.codec_pcma = codec_pcma;
    }

    public Boolean getCodec_g722() {
        return codec_g722;
    }

    public void setCodec_g722(Boolean codec_g722) {
        this.codec_g722 = codec_g722;
    }

    public Boolean getCodec_g729() {
        return codec_g729;
    }

    public void setCodec_g729(Boolean codec_g729) {
        this.codec_g729 = codec_g729;
    }

    public Boolean getCodec_amrwb() {
        return codec_amrwb;
    }

    public void setCodec_amrwb(Boolean codec_amrwb) {
        this.codec_amrwb = codec_amrwb;
    }

    public Boolean getCodec_silk24() {
        return codec_silk24;
    }

    public void setCodec_silk24(Boolean codec_silk24) {
        this.codec_silk24 = codec_silk24;
    }

    public Boolean getCodec_silk16() {
        return codec_silk16;
    }

    public void setCodec_silk16(Boolean codec_silk16) {
        this.codec_silk16 = codec_silk16;
    }

    public Boolean getCodec_silk12() {
        return codec_silk12;
    }

    public void setCodec_silk12(Boolean codec_silk12) {
        this.codec_silk12 = codec_silk12;
    }

    public Boolean getCodec_silk8() {
        return codec_silk8;
    }

    public void setCodec_silk8(Boolean codec_silk8) {
        this.codec_silk8 = codec_silk8;
    }

    public String getStunServer() {
        return stunServer;
    }

    public void setStunServer(String stunServer) {
        this.stunServer = stunServer;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public Boolean getEnableOutboundProxy() {
        return enableOutboundProxy;
    }

    public void setEnableOutboundProxy(Boolean enableOutboundProxy) {
        this.enableOutboundProxy = enableOutboundProxy;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Boolean getTransportTcp() {
        return transportTcp;
    }

    public void setTransportTcp(Boolean transportTcp) {
        this.transportTcp = transportTcp;
    }

    public Boolean getTransportUdp() {
        return transportUdp;
    }

    public void setTransportUdp(Boolean transportUdp) {
        this.transportUdp = transportUdp;
    }

    public Boolean getTransportTls() {
        return transportTls;
    }

    public void setTransportTls(Boolean transportTls) {
        this.transportTls = transportTls;
    }

    public Boolean getWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(Boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public String getUnknownIncomingCallName() {
        return unknownIncomingCallName;
    }

    public void setUnknownIncomingCallName(String unknownIncomingCallName) {
        this.unknownIncomingCallName = unknownIncomingCallName;
    }

    public Boolean getTransportUseStandardPorts() {
        return transportUseStandardPorts;
    }

    public void setTransportUseStandardPorts(Boolean transportUseStandardPorts) {
        this.transportUseStandardPorts = transportUseStandardPorts;
    }

    /**
     * Fourteen codec flags, each with its own getter and setter, all false after construction.
     */
    private Boolean codec_speex16;
    private Boolean codec_speex8;
    private Boolean codec_ilbc;
    private Boolean codec_amr;
    private Boolean codec_gsm;
    private Boolean codec_pcmu;
    private Boolean codec_pcma;
    private Boolean codec_g722;
    private Boolean codec_g729;
    private Boolean codec_amrwb;
    private Boolean codec_silk24;
    private Boolean codec_silk16;
    private Boolean codec_silk12;
    private Boolean codec_silk8;
}
