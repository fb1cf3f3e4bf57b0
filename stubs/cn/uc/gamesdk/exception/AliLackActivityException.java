// Stand-in for the UC game SDK: thrown when a call that needs an activity is given none.
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("activity is null");
    }
}
