// Stand-in for the UpYun upload SDK's progress listener, which no registry serves:
// transferred(transferred bytes, total bytes).
package com.upyun.block.api.listener;

public interface ProgressListener {
    void transferred(long transferred, long total);
}
