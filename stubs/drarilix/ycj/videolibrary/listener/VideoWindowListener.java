package drarilix.ycj.videolibrary.listener;

/**
 * Stand-in for the videolibrary's VideoWindowListener: told which item of the playlist plays.
 */
public interface VideoWindowListener {
    void onCurrentIndex(int currentIndex, int windowCount);
}
