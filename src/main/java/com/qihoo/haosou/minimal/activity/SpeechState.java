package com.qihoo.haosou.minimal.activity;

/**
 * States of a speech session, read and set by the toggle listener on the speech screen.
 */
public enum  SpeechState{
    ERROR,
    LISTEN,
    RECOGNIZE,
    COMPLETE
}
