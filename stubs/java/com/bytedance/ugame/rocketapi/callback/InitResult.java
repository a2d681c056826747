// Stand-in for the Bytedance RocketCn (ugame rocketapi) SDK: the result of a successful init. Written for this project from its callers.
package com.bytedance.ugame.rocketapi.callback;

public class InitResult {
}
