/*
 * Callback whose onResult receives a SuperParser reply, regardless of the type parameter T.
 */
package com.evdeto.data.rx;

import com.evdeto.data.model.SuperParser;

/**
 * http result callback
 */
public interface ResultCallback<T> {
    void onResult(SuperParser superParser);
}
