package drarilix.ycj.videolibrary.utils;

/**
 * Stand-in for the videolibrary's AnimUtils: here only its progress listener type.
 */
public class AnimUtils {

    /** Told the position, buffered position and duration (ms) while a video plays. */
    public interface UpdateProgressListener {
        void updateProgress(long currentPosition, long bufferedPosition, long duration);
    }
}
