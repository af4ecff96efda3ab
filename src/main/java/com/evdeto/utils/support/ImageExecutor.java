package com.evdeto.utils.support;

import java.util.concurrent.Executor;

/**
 * The executor image post-processing runs on (ImageUtils hands it to Fresco's
 * DataSource.subscribe).
 */
public interface ImageExecutor extends Executor {
}
