// Stand-in for the UC game SDK: the base of an event receiver; its @Subscribe methods get the events.
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
