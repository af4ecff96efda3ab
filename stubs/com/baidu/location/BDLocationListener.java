// Stand-in for the Baidu location SDK interface com.baidu.location.BDLocationListener. A stand-in.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
