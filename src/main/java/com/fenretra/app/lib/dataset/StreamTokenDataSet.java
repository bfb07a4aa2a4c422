/*
 * Holds one server reply to a stream or download token request: result and message, the stream url
 * and token, play-count and charge values, rate log times and picture-in-picture ad data. Plain
 * setters fill every field and getters read them back. Two methods build a playable address from
 * the shared url and token fields. getTokenUrl appends only the token, while getTokenUrlParam also
 * adds app, version, optional device and encryption parameters. Both read the fields as they are
 * at call time, so setUrl and setToken must run first.
 */
package com.fenretra.app.lib.dataset;

import android.content.Context;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.lib.requestor.MnetRequestor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stream Info 정보 데이터 셋
 */
public class StreamTokenDataSet implements MSBaseDataSet, Serializable {

    /**
     * Five distinct string request codes; nothing in this class reads them, so they take effect
     * only where a caller sends one.
     */
    public static final String REQ_CODE_VOD = "tkn_and_stream_vod";
    public static final String REQ_CODE_AOD_DOWN = "tkn_and_down_aod";
    public static final String REQ_CODE_AOD = "tkn_and_stream_aod";
    public static final String REQ_CODE_LIVE_MNET = "tkn_and_stream_mlive";
    public static final String REQ_CODE_LIVE_KM = "tkn_and_stream_klive";

    /**
     * With the three constants below, these are four distinct int type codes from 1 to 4, also not
     * read inside this class.
     */
    public static final int REQ_TYPE_CDQ = 4; // CDQ 스트리밍

    public static final int REQ_TYEP_MP3 = 1;
    public static final int REQ_TYEP_AAC = 2;
    public static final int REQ_TYEP_WMV = 3;

    /**
     * Starts at -1 and keeps that value until setResult runs, so a reader sees -1 when no result
     * was stored.
     */
    private int result = -1;

    private String msg = null;

    private String code = null;

    private String url = null;

    private String token = null;

    private String urlEx = null;

    private String lgt_mvDown = null;

    private String songRegDt = null;    // 노래등록일

    private int listenerCnt = 0;

    private long pwdUptDt = 0;

    private int ppsExistflag = 0;    // AOD 재생 체크

    private int ppsRemainCount = 0;    // AOD 재생 가능 횟수

    private int aodPlatformType = 0;

    private int ppsFlag = 0;

    private long ppsChargeNo = 0;    // 결제번호

    private int aodSType = 0;

    /**
     * Has no initializer and so starts null, as do pipVodFlag and pipAdInfo.
     */
    private String mediaid;    // 아이디

    private int bitrate = 0;
    
    private int sessionUpdate = 0;    // 세션 만료 여부
    
    private int cpId = 0;    // cpId Code
    
    /**
     * Stays null until setLogTime runs, and the getter returns this same list, so changes made
     * through it show here. Serializing an instance also needs the list's elements and pipAdInfo
     * to be serializable, or writing the object fails.
     */
    private ArrayList<StreamLogTime> logTime = null;    // 요율 시간
    
    /**
     * Defaults to "N" rather than null, so a reader gets "N" when setBookleFlag was never called.
     */
    private String bookleFlag = "N";    // 부클릿 존재 여부
    
	private int fullStreamFlag = 0;	// 풀오디오 적용 플래그
	
	private String pipVodFlag;		// pip 영상 존재 플래그
	
	private StreamPIPDataset pipAdInfo;
	
    public int getResult() {
        return result;
    }
    
    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        // The pattern "\\\\n" matches a literal backslash followed by n, and each such pair
        // becomes a real line break. For example, the stored text a, backslash, n, b comes back as
        // "a" and "b" on two lines. replaceAll is called on the field directly, so setMsg must
        // have stored a non-null value first.
        return msg.replaceAll("\\\\n", "\n");
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrlEx() {
        return urlEx;
    }

    public void setUrlEx(String urlEx) {
        this.urlEx = urlEx;
    }

    public String getLgt_mvDown() {
        return lgt_mvDown;
    }

    public void setLgt_mvDown(String lgt_mvDown) {
        this.lgt_mvDown = lgt_mvDown;
    }

    public String getSongRegDt() {
        return songRegDt;
    }

    public void setSongRegDt(String songRegDt) {
        this.songRegDt = songRegDt;
    }

    public int getListenerCnt() {
        return listenerCnt;
    }

    public void setListenerCnt(int listenerCnt) {
        this.listenerCnt = listenerCnt;
    }


    public long getPwdUptDt() {
        return pwdUptDt;
    }

    public void setPwdUptDt(long pwdUptDt) {
        this.pwdUptDt = pwdUptDt;
    }
    
    public int getPpsExistflag() {
        return ppsExistflag;
    }

    public void setPpsExistflag(int ppsExistflag) {
        this.ppsExistflag = ppsExistflag;
    }
    
    public int getPpsRemainCount() {
        return ppsRemainCount;
    }

    public void setPpsRemainCount(int ppsRemainCount) {
        this.ppsRemainCount = ppsRemainCount;
    }

    public int getAodPlatformType() {
        return aodPlatformType;
    }

    public void setAodPlatformType(int aodPlatformType) {
        this.aodPlatformType = aodPlatformType;
    }
    
    public int getPpsFlag() {
        return ppsFlag;
    }

    public void setPpsFlag(int ppsFlag) {
        this.ppsFlag = ppsFlag;
    }
    
    public int getAodSType() {
        return aodSType;
    }

    public void setAodSType(int aodSType) {
        this.aodSType = aodSType;
    }

    public long getPpsChargeNo() {
        return ppsChargeNo;
    }

    public void setPpsChargeNo(long ppsChargeNo) {
        this.ppsChargeNo = ppsChargeNo;
    }
   
    public String getTokenUrl(Context context, boolean useDeviceToken) {
        // The token is added only when url and token are both set and the token is not "-";
        // otherwise the url comes back unchanged, which may be null.
        if (url != null && token != null && (!token.equals("-"))) {
            // Uses "?" when the url has no query yet and "&" when it has one, then appends
            // "&token="; for url "x" and token "T" the result is "x?&token=T".
            String ret = url + ((url.indexOf("?") > -1) ? "&" : "?") + "&token=" + token;
            return ret;
        }
        return url;
    }
    
    public String getTokenUrlParam(Context context, boolean useDeviceToken) {
        // Only a null url stops the build; unlike getTokenUrl, the token is appended without the
        // "-" check.
        if (url == null) return null;

        String et = "&enc=" + MSTelecomUtil.isSecurityDeviceId();
        String dt = "";
        // devkey is added only when useDeviceToken is true, and it sits between token and enc.
        if (useDeviceToken)
            dt = "&devkey=" + MSTelecomUtil.getDeviceId(context);
        // Parameter order is loctype, app, ver, token, then the optional devkey, and enc always
        // last; for url "x" the result begins "x?loctype=5003&app=".
        String ret = url + ((url.indexOf("?") > -1) ? "&" : "?") + "loctype=" + "5003" + "&app=" +            MnetRequestor.getAppName(context) + "&ver=" + MnetRequestor.getAppVersion(context) + "&token=" + token + dt + et;
        return ret;
    }
    
    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
    
    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }
    
    public int getSessionUpdate() {
        return sessionUpdate;
    }

    public void setSessionUpdate(int sessionUpdate) {
        this.sessionUpdate = sessionUpdate;
    }
    
    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }
    
    public ArrayList<StreamLogTime> getLogTime() {
        return logTime;
    }

    public void setLogTime(ArrayList<StreamLogTime> logTime) {
        this.logTime = logTime;
    }
        
    public String getBookleFlag() {
        return bookleFlag;
    }

    public void setBookleFlag(String bookleFlag) {
        this.bookleFlag = bookleFlag;
    }
    
	public int getFullStreamFlag() {
		return fullStreamFlag;
	}

	public void setFullStreamFlag(int fullStreamFlag) {
		this.fullStreamFlag = fullStreamFlag;
	}

	public String getPipVodFlag() {
		return pipVodFlag;
	}

	public void setPipVodFlag(String pipVodFlag) {
		this.pipVodFlag = pipVodFlag;
	}
	
	public StreamPIPDataset getPipAdInfo() {
		return pipAdInfo;
	}

	public void setPipAdInfo(StreamPIPDataset pipAdInfo) {
		this.pipAdInfo = pipAdInfo;
	}

	@Override
	public String toString() {
		// Prints msg raw, not in the line-break form getMsg returns, and shows unset strings as
		// null; logTime prints through the list's own toString.
		return "StreamTokenDataSet{" +
				"result=" + result +
				", msg='" + msg + '\'' +
				", code='" + code + '\'' +
				", url='" + url + '\'' +
				", token='" + token + '\'' +
				", urlEx='" + urlEx + '\'' +
				", lgt_mvDown='" + lgt_mvDown + '\'' +
				", songRegDt='" + songRegDt + '\'' +
				", listenerCnt=" + listenerCnt +
				", pwdUptDt=" + pwdUptDt +
				", ppsExistflag=" + ppsExistflag +
				", ppsRemainCount=" + ppsRemainCount +
				", aodPlatformType=" + aodPlatformType +
				", ppsFlag=" + ppsFlag +
				", ppsChargeNo=" + ppsChargeNo +
				", aodSType=" + aodSType +
				", mediaid='" + mediaid + '\'' +
				", bitrate=" + bitrate +
				", sessionUpdate=" + sessionUpdate +
				", cpId=" + cpId +
				", logTime=" + logTime +
				", bookleFlag='" + bookleFlag + '\'' +
				", pipVodFlag='" + pipVodFlag + '\'' +
				", fullStreamFlag='" + fullStreamFlag + '\'' +
				'}';
	}
}
