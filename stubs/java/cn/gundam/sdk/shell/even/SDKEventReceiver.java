// Stand-in for the UC (Aligames) game SDK: the base class of an object that hears the SDK's events
// through its @Subscribe methods. Written for this project from its callers.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
