// Stand-in for the Jugame SDK (cn.jugame.sdk.entity): the parameters of a payment.
package cn.jugame.sdk.entity;

public class PayParams {
    double amount;
    String payInfo;
    String roleId;
    int serverId;
    String ext;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
