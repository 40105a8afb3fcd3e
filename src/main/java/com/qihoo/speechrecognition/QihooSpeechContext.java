package com.qihoo.speechrecognition;

/**
 * What one recognition request carries down the chain: its settings and its stage timings. A new
 * context is made for each request.
 */
public class QihooSpeechContext {
    private QihooSpeechConfiger mConfiger = new QihooSpeechConfiger();
    private QihooSpeechCoststater mCoststater = new QihooSpeechCoststater();

    public QihooSpeechConfiger getConfiger() {
        return mConfiger;
    }

    public QihooSpeechCoststater getCoststater() {
        return mCoststater;
    }
}
