// Stand-in for the UpYun upload SDK's completion listener, which no registry serves:
// result(isComplete, result, error).
package com.upyun.block.api.listener;

public interface CompleteListener {
    void result(boolean isComplete, String result, String error);
}
