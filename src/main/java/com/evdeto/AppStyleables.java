package com.evdeto;

import com.buluolive.live.R;

/**
 * Attribute arrays of the app's custom views (res/values/attrs.xml). The views read the entries by
 * index, so the order of each declare-styleable is the order they read.
 */
public final class AppStyleables {

    private AppStyleables() {
    }

    public static final class styleable {
        /** 0 progress, 1 max, 2 unfinished_color, 3 finished_color, 4 finished_stroke_width,
         *  5 unfinished_stroke_width, 6 text_size, 7 text_color, 8 prefix_text, 9 suffix_text,
         *  10 text, 11 background_color, 12 inner_bottom_text, 13 inner_bottom_text_size,
         *  14 inner_bottom_text_color, 15 circle_starting_degree */
        public static final int[] DonutProgress = R.styleable.DonutProgress;
    }

    public static final class ProgressStyleables {
        /** 0 progress, 1 arc_angle, 2 stroke_width, 3 max, 4 unfinished_color, 5 finished_color,
         *  6 text_size, 7 text_color, 8 suffix_text, 9 suffix_text_size, 10 suffix_text_padding,
         *  11 bottom_text, 12 bottom_text_size */
        public static final int[] LiveProgress = R.styleable.LiveProgress;
        /** 0 ratioWidth, 1 ratioHeight */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
