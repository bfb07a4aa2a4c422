/*
 * Tracks one video playback and sends stream logs through StreamLogHelper. It sends a start log
 * once, a middle log once the position passes half the duration, an end log on certain player
 * states, and billing logs as accumulated play time reaches each entry in the token's log-time
 * list. It is a lazily created singleton. VideoPlayerManager calls init with the authority code
 * and token after each stream request, and the player feeds it state changes, seeks and progress
 * updates. Play time is measured with elapsedRealtime only while playing, so pauses and stops add
 * nothing.
 */
package com.cj.android.mnet.video.manager;

import android.os.SystemClock;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.player.StreamLogHelper;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.lib.dataset.StreamLogTime;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;

public class VideoPlayerLogManager {
    final String TAG = "VideoPlayerLogManager";
    static VideoPlayerLogManager mInstance;

    private StreamTokenDataSet mStreamTokenDataSet;

    /**
     * Defaults to 100, so isLogEnable stays false until init stores a value. Logging needs an
     * authority of 0 and a non-null token.
     */
    private int streamAuthority = 100;
    private boolean isStartLogSend = false;
    private boolean isMiddleLogSend = false;
    private boolean isEndLogSend = false;

    /**
     * Gates the billing-point scan. It is set by init or by a seek to the start, and cleared once
     * every log-time entry is COMPLATE.
     */
    private boolean isBilLogEnable = false; // 로그여부
    private int totalDuration; // 전체 재생시간

    // 경과 시간 PLAY 되었을 때만 계산하여 로그를 전송한다.
    private long lastCheckPlayTime = 0;
    /**
     * Milliseconds of actual playback, compared against log times given in seconds.
     */
    private long playTime = 0;

    public VideoPlayerLogManager() {
    }

    public static VideoPlayerLogManager getInstance() {
        if (mInstance == null) {
            // Checked a second time under the class lock, so concurrent first callers still end up
            // sharing one instance.
            synchronized (VideoPlayerLogManager.class) {
                if (mInstance == null)
                    mInstance = new VideoPlayerLogManager();
            }
        }
        return mInstance;
    }

    public void init(int streamAuthority, StreamTokenDataSet mStreamTokenDataSet) {
        this.streamAuthority = streamAuthority;
        this.mStreamTokenDataSet = mStreamTokenDataSet;

        this.totalDuration = 0;
        this.isStartLogSend = false;
        this.isMiddleLogSend = false;
        // The flag is only switched on here. When logging is disabled, it keeps its earlier value,
        // which reset sets to false.
        if (isLogEnable())
            isBilLogEnable = true;
    }

    /**
     * 정보 초기화
     * 다음 곡으로 넘어가는 등의 상황에 정보 초기화가 필요
     */
    void reset() {
        streamAuthority = 100;
        mStreamTokenDataSet = null;
        isStartLogSend = false;
        isMiddleLogSend = false;
        isBilLogEnable = false;
        totalDuration = 0;
        lastCheckPlayTime = 0;
        playTime = 0;
    }

    /**
     * 로그를 전송해야 하는 상황인지 체크한다.
     */
    boolean isLogEnable() {
        return (streamAuthority == 0 && mStreamTokenDataSet != null);
    }

    public void onMediaCompleted() {
        reset();
    }

    public void onMediaStart() {
        // Sent at most once per stream and not gated by isLogEnable. The flag is cleared by init
        // and reset, and a seek to position 0 sends the log again.
        if (!isStartLogSend) {
			MSMetisLog.d(TAG, "onMediaStart");
            new StreamLogHelper().pushLog(MnetApplication.getContext(), "VOD", mStreamTokenDataSet, "S");
            isStartLogSend = true;
        }
    }

    public void onMediaStatusChange(int playState) {
        switch (playState) {
            case 3: // 재생중지
            case 6: // 재생완료
                playTime = 0;
                lastCheckPlayTime = 0;
                break;

            case 5: // 재생시작
                lastCheckPlayTime = SystemClock.elapsedRealtime();
                break;

            case 7: // 재생일시 중지
                long nowTime = SystemClock.elapsedRealtime();
                // Skips a pause that arrives without a preceding start. Otherwise the whole
                // elapsedRealtime value would be added as play time.
                if (lastCheckPlayTime > 0){ // 마지막 체크한 재생 시간이 0보다 클때에만 계산한다.
                    playTime += nowTime - lastCheckPlayTime;
                }
                lastCheckPlayTime = 0;
                break;

            case 8:
            case 9:
                if (isLogEnable())
                    new StreamLogHelper().pushLog(MnetApplication.getContext(), "VOD", mStreamTokenDataSet, "E");
                break;
        }
    }

    public void onMediaSeek(int position) {
        // A seek to 0 with logging enabled zeroes play time. If the token has a non-empty log-time
        // list, it also sets every billing point back to WAIT, turns scanning on and resends the
        // start log.
        if (position == 0 && isLogEnable()) { //개체값 초기화
            playTime = 0;
            lastCheckPlayTime = 0;
            if (mStreamTokenDataSet.getLogTime() != null && mStreamTokenDataSet.getLogTime().size() > 0) {
                for (StreamLogTime item : mStreamTokenDataSet.getLogTime()) {
                    item.setSendFlag(StreamLogTime.FLAG.WAIT);
                }
                isBilLogEnable = true;
                new StreamLogHelper().pushLog(MnetApplication.getContext(), "VOD", mStreamTokenDataSet, "S");
                isStartLogSend = true;
            }
        }
    }


    /**
     * 미디어플레이어 업데이트 콜백
     *
     * @param totalTime
     * @param nowPosition
     */
    public void onProgressUpdate(int totalTime, int nowPosition) throws IllegalStateException {
		MSMetisLog.d(TAG, "onProgressUpdate");
        if (isLogEnable()) {
			MSMetisLog.d(TAG, "onProgressUpdate :: isMiddleLogSend >" + isMiddleLogSend + " totalDuration>" + totalTime + " currentPosition >" + nowPosition);

            // M 로그 전송 (1번 전송 필요)
            if (!isMiddleLogSend && totalTime > 0 && nowPosition > (totalTime / 2)) { // 동영상 재생시간이 50%이상 되었을 때, 로그 전송
                new StreamLogHelper().pushLog(MnetApplication.getContext(), "VOD", mStreamTokenDataSet, "M");
                isMiddleLogSend = true;
            }

            if (!isBilLogEnable) //if 과금 설정 전송 해야되는지 체크하기 위해, 토큰 요청하면서 응답으로 받은 데이터 중 로그기록 지점시간 리스트가 있는지 체크후 있으면 true/등록
                return;

            // Keeps the first total reported after init or reset.
            if (totalDuration == 0) { //재생시작 (전체 시간 저장)
                totalDuration = totalTime;
            }

            long nowTime = SystemClock.elapsedRealtime();
			MSMetisLog.d(TAG, "playTime Check playTime : %s lastCheckPlayTime : %s nowTime : %s ==> %s", playTime, lastCheckPlayTime, nowTime, mStreamTokenDataSet.getLogTime());
            // Adds the time since the previous update or the last start. For example, updates at
            // 1000 and 1500 ms elapsed add 500 ms. After a pause lastCheckPlayTime is 0, so the
            // first update only restarts the clock.
            if (lastCheckPlayTime > 0)
                playTime += (nowTime - lastCheckPlayTime);

            lastCheckPlayTime = nowTime;

            if (isBilLogEnable && mStreamTokenDataSet.getLogTime() != null) {

                int totalBilCnt = mStreamTokenDataSet.getLogTime().size();
                int totalBilEndCnt = 0;

                for (StreamLogTime item : mStreamTokenDataSet.getLogTime()) {
                    // An entry with log time 30 fires once playTime reaches 30000 ms. Its flag
                    // then becomes COMPLATE, so it is counted but not sent again.
                    if (item.isSendFlag() == StreamLogTime.FLAG.WAIT && playTime >= item.getLogTime() * 1000) {
                        totalBilEndCnt++;
                        new StreamLogHelper().pushVodBillLog(MnetApplication.getContext(), mStreamTokenDataSet, nowPosition, 1, null);
                        item.setSendFlag(StreamLogTime.FLAG.COMPLATE);
                    } else if (item.isSendFlag() == StreamLogTime.FLAG.COMPLATE) { // 전송완료된 것들
                        totalBilEndCnt++;
                    }
                }

                // When every entry is counted, scanning turns off until a seek to 0 or a later
                // init turns it back on.
                if (totalBilCnt == totalBilEndCnt) { //로그 기록 지점 리스트를 모두 탐색하여 로그전송 한 경우 과금로그 플래그 false 처리.
                    isBilLogEnable = false;
                }
            }
        }

    }


}
