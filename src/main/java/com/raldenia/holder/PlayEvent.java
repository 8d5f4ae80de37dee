package com.raldenia.holder;

/**
 * The result of one video play, posted by VideoPlayActivity for the row at position.
 */
public class PlayEvent {

    /**
     * True when the video could not be played.
     */
    private boolean failed;
    private String name;
    /**
     * The row of the video in the video list.
     */
    private int position;

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
