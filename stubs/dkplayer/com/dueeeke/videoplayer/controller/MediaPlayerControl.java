// Stand-in for MediaPlayerControl of the DKPlayer video player (com.dueeeke.videoplayer), a
// player engine not rebuilt here: what a controller may ask of its player.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();
}
