/*
 * Times a search in three consecutive stages and turns the timings into URL parameters. startQuery
 * records the encoded query and a start mark. Each stage call measures from the previous mark and
 * then moves it. The third stage stores the parameter string statically and resets, and
 * takePerfParams hands that string out once. A stage call whose match text lacks the encoded
 * query, or that arrives with no start mark, discards the whole measurement.
 */
package com.qihoo.haosou.minimal.util;

import java.net.URLEncoder;

public class SearchPerfTracker {
  private static SearchPerfTracker instance = null;

  private static String lastPerfQuery="";

  private String query;
  private long startTime;
  private long stage1Ms;
  private long stage2Ms;
  private long stage3Ms;

  public static SearchPerfTracker getInstance() {
    if(instance == null) {
      instance = new SearchPerfTracker();
    }
    return instance;
  }

  /**
   * Substring test against the URL-encoded query, so the match text must carry the query in
   * encoded form.
   */
  private boolean matchesQuery(String queryMatch) {
    if(queryMatch == null
        || query == null
        || !queryMatch.contains(query)) {
      return false;
    }

    return true;
  }

  public void startQuery(String query) {
    reset();
    // The single-argument encoder uses the platform default charset and turns spaces into '+'.
    this.query = URLEncoder.encode(query);
    startTime = System.currentTimeMillis();
  }

  public void recordStage1(String queryMatch) {
    if(!matchesQuery(queryMatch)
        || startTime == 0) {
      reset();
      return;
    }

    // Only the first call for a stage counts; repeats leave both the stage time and the mark
    // unchanged.
    if(stage1Ms == 0) {
      long currentTime = System.currentTimeMillis();
      // Each stage is measured from the previous mark, e.g. start at 1000, stage 1 at 1300 and
      // stage 2 at 1800 give 300 and 500.
      stage1Ms = currentTime - startTime;
      startTime = currentTime;
    }
  }

  public void recordStage2(String queryMatch) {
    if(!matchesQuery(queryMatch)
        || startTime == 0) {
      reset();
      return;
    }

    if(stage2Ms == 0) {
      long currentTime = System.currentTimeMillis();
      stage2Ms = currentTime - startTime;
      startTime = currentTime;
    }
  }

  public void recordStage3(String queryMatch) {
    if(!matchesQuery(queryMatch)
        || startTime == 0) {
      reset();
      return;
    }

    if(stage3Ms == 0) {
      long currentTime = System.currentTimeMillis();
      stage3Ms = currentTime - startTime;
      startTime = currentTime;
    }

    String perfParams = buildPerfParams();
    // When any stage time is zero, nothing is stored and the tracker is not reset.
    if(perfParams.length() == 0){
      return;
    }

    lastPerfQuery = perfParams;

    reset();
  }

  public void reset() {
    stage1Ms = 0;
    stage2Ms = 0;
    stage3Ms = 0;
    startTime = 0;
    query = "";
  }

  public String takePerfParams() {
    String result = lastPerfQuery;
    // Clearing after reading means each result is handed out at most once.
    lastPerfQuery = "";

    return result;
  }

  private String buildPerfParams() {
    if(stage1Ms == 0
        || stage2Ms == 0
        || stage3Ms == 0
        || query == "") {
      return "";
    }

    // E.g. query "a b" with 120, 340 and 80 ms gives &perfq=a+b&perf1=120&perf2=340&perf3=80.
    return String.format("&perfq=%s&perf1=%d&perf2=%d&perf3=%d",query,stage1Ms,stage2Ms,stage3Ms);
  }
}
