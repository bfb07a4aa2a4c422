package com.fenretra.app.lib.dataset;

/**
 * The head of a public playlist (detail reply): the playlist fields of MusicStylerDataSet plus the
 * nickname of its maker.
 */
public class DetailPlaylistDataSet extends MusicStylerDataSet {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
