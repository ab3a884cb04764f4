/*
 * An event carrying a keyboard height, stored once and returned unchanged by getKeyBoardHeight.
 */
package com.aries.library.fast.events;

public class KeyBoardShowEvent {

    private int keyBoardHeight;

    public KeyBoardShowEvent(int keyBoardHeight) {
        this.keyBoardHeight = keyBoardHeight;
    }

    public int getKeyBoardHeight() {
        return keyBoardHeight;
    }
}
