/*
 * Adapts a single-thread ExecutorService to ImageExecutor.
 */
package com.evdeto.utils.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task on one background thread: ImageUtils blurs and saves the bitmap here and posts
 * back to the view itself.
 */
public class SingleThreadImageExecutor implements ImageExecutor {

    /**
     * One worker thread, so tasks run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SingleThreadImageExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
