package com.fenretra.app.lib.dataset;

/**
 * One creator of the popular creator chart: a FollowerlistDataSet row plus its ranking and whether
 * the logged-in user follows the creator ("Y"/"N").
 */
public class PopularCreatorDataSet extends FollowerlistDataSet {
    private int ranking;
    private String FOLLOWER_YN;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getFOLLOWER_YN() {
        return FOLLOWER_YN;
    }

    public void setFOLLOWER_YN(String FOLLOWER_YN) {
        this.FOLLOWER_YN = FOLLOWER_YN;
    }
}
