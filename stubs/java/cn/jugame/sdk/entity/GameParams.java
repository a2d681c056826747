// Stand-in for the Jugame SDK (cn.jugame.sdk.entity): the game's ids given at init.
package cn.jugame.sdk.entity;

public class GameParams {
    /** Read by the stand-in JugameSDK. */
    public int cpId;
    public int gameId;

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
