/*
 * Holds the user's broadcast permission state; a missing status reads as 0, which is the
 * under-review value.
 */
package com.evdeto.data.model.live;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of room/LivePermit.html: -1/1 may apply, 0 under review, 2 may broadcast, 3 banned.
 */
public class LivePermitParser extends SuperParser {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
