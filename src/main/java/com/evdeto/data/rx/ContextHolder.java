/*
 * Keeps the Context passed at construction in a private field.
 */
package com.evdeto.data.rx;

import android.content.Context;

/**
 * Holds a context
 */
public class ContextHolder {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
