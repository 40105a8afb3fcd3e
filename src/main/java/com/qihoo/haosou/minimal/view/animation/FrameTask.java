/*
 * Runnable that advances a SpeechAnimView by one frame each time it runs.
 */
package com.qihoo.haosou.minimal.view.animation;

class FrameTask implements Runnable {

    final SpeechAnimView view;
    FrameTask(SpeechAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.step();
    }
}
