// Stand-in for the UC (Aligames) game SDK: the order a pay event carries. Written for this project
// from its callers, which use it only as a type.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
}
