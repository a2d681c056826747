// Stand-in for the UC (Aligames) game SDK: the keys of SDKParams. Written for this project from
// its callers.
package cn.uc.gamesdk.param;

public final class SDKParamKey {
	public static final String GAME_ID = "gameId";
	public static final String CP_ORDER_ID = "cpOrderId";
	public static final String AMOUNT = "amount";
	public static final String SIGN = "sign";
}
