// Stand-in for the Jugame SDK (cn.jugame.sdk): the screen orientation given at init.
package cn.jugame.sdk;

public enum SDKOrientation {
    PORTRAIT, LANDSCAPE
}
