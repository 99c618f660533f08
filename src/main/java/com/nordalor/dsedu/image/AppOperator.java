package com.nordalor.dsedu.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short jobs (file and image work) off the main thread.
 */
public class AppOperator {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static void runOnThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
