/*
 * Callbacks the host implements to learn player state; in these files only handleVideoError,
 * playerEndReached, mediaPlayerPlaying, mediaPlayerBuffering and mediaPlayerErrorOccured are
 * called.
 */
package com.honeywell.libvlc.wrappers;

public interface PlayerCallBack {
    public void handleVideoError(String errorMessage);
    public void finishActivity();
    public void eventHardwareAccelerationError();
    public void mediaPlayerStopped();
    public void playerEndReached();
    public void mediaPlayerPlaying();
    public void mediaPlayerBuffering();
    public void mediaPlayerErrorOccured();
    public void mediaPlayerPositionChanged();
    public void playerInitialiseFailed();

}
