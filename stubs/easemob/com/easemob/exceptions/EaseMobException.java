// Stand-in for the Easemob chat SDK (no chat server can be had).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
