// Stand-in for the Jugame SDK (cn.jugame.sdk.entity.vo): the order a payment answers with.
package cn.jugame.sdk.entity.vo;

public class OrderInfo {
}
