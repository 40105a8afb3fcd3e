/*
 * Marker event; its main-thread delivery to PerformanceTest loads words and starts a timing pass.
 */
package com.qihoo.haosou.minimal;

public class StartTestEvent {

}
