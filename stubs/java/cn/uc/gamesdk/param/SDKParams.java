// Stand-in for the UC (Aligames) game SDK: the parameters of an SDK call, keyed by SDKParamKey.
// Written for this project from its callers.
package cn.uc.gamesdk.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
