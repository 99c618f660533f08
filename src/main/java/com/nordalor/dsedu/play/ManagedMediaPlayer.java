package com.nordalor.dsedu.play;

/**
 * Playback states shared by the audio player and its screens.
 */
public class ManagedMediaPlayer {

    public enum Status {
        IDLE, INITIALIZED, STARTED, PAUSED, STOPPED, COMPLETED
    }
}
