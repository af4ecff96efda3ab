/*
 * Holds fixed request codes, so the starting screen and the receiving screen match results by the
 * same number.
 */
package com.evdeto;

/**
 * Request codes of startActivityForResult calls shared between screens.
 */
public final class RequestCodes {
    /** Qupai recorder started from HomeActivity. */
    public static final int RECORD_VIDEO = 100;
    /** Cover picker (EditVideoCoverActivity) started from VideoPublishActivity. */
    public static final int EDIT_COVER = 101;

    private RequestCodes() {
    }
}
