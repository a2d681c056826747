// Stand-in for the Bytedance RocketCn (ugame rocketapi) SDK: a pay result. Written for this project from its callers.
package com.bytedance.ugame.rocketapi.pay;

public class RocketPayResult {
}
