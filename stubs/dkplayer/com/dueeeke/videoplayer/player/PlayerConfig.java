// Stand-in for PlayerConfig of the DKPlayer video player (com.dueeeke.videoplayer), a player engine
// not rebuilt here: the player options the app sets (looping).
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public boolean isLooping;

    private PlayerConfig(Builder builder) {
        isLooping = builder.isLooping;
    }

    public static class Builder {
        private boolean isLooping;

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
