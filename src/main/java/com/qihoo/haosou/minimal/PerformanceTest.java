/*
 * Drives a search timing test. A StartTestEvent delivered on the main thread loads words.txt from
 * external storage and starts a PerformanceRun. That run types the query URL plus each word into
 * the input, clicks the search target, and times how long it takes until scheduleNext is called.
 * The input, click target and result view must be set through setInputs and setResultView before a
 * run starts, because the runnables use them directly. One instance is shared and registered on
 * the event bus so that it receives StartTestEvent.
 */
package com.qihoo.haosou.minimal;

import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.SearchTabInfo;
import com.qihoo.haosou.minimal.util.PrefsUtil;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.msearchpublic.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class PerformanceTest{
	
	private final String tag = "Performance";
	
	private static Object lock = new Object();
	private static PerformanceTest instance = null;
	
	private boolean ready = false;
	
	/** The query URL; the pref "performance_test_url" points the run at another machine. */
	private String url = "http://192.168.0.2:8080/?q=";
	EditText input;
	TextView resultView;
	View clickTarget;
	List<String> words = null;
	
	/**
	 * Double-checked creation under a static lock. Bus registration also happens inside the lock,
	 * on the path where instance was first seen as null.
	 */
	public static PerformanceTest getInstance() {
		
		if (instance == null) {
			synchronized(lock) {
				
				if (instance == null) {
					instance = new PerformanceTest();
				}
				
				QEventBus.getEventBus().register(instance);
			}
		}
		
		return instance;
	}
	
	/**
	 * Non-null while a pass is in progress; startRun starts a new pass only when this is null.
	 */
	PerformanceRun run = null;

	public boolean isReady() {
		return ready;
	}
	
	public String getUrl() {
		return PrefsUtil.getString2("performance_test_url", url);
	}

	public void setInputs(EditText input, View clickTarget) {
		this.input = input;
		this.clickTarget = clickTarget;
	}

	public void setResultView(TextView resultView) {
		this.resultView = resultView;
	}
	
	/**
	 * Reads the file once and caches it, one list entry per line. If the file is missing, words
	 * stays null, so a later StartTestEvent tries again. Read errors are swallowed and the readers
	 * are closed outermost first.
	 */
	private boolean loadWords() {
		
		if (words == null) {
			FileInputStream s = null;
			InputStreamReader s2 = null;
			BufferedReader s3 = null;
				
			try {
				String filepath = Environment.getExternalStorageDirectory() + "/words.txt";
				File f = new File(filepath);
				if (f.exists()) {
					s = new FileInputStream(filepath);
					s2 = new InputStreamReader(s, "utf-8");
					s3 = new BufferedReader(s2);
					
					words = new ArrayList<String>(200);
					String str;
					while((str = s3.readLine()) != null) {
						words.add(str);
					}
				}
			
			} catch(Exception e) {
			} finally {
				try {
					if (s3 != null) {
						s3.close(); s3 = null;
					}
					if (s2 != null) {
						s2.close(); s2 = null;
					}
					if (s != null) {
						s.close(); s = null;
					}
				} catch(IOException e) {
				}
			}
		}
		
		return words != null;
	}
	/**
	 * ready stays true after the first start; nothing shown here sets it back to false.
	 */
	private void startRun(){
		
		if (run == null) {
			ready = true;
			run = new PerformanceRun(this);
			run.clickAndSchedule();
		} 
		
	}
	/**
	 * Does nothing unless a query has been fired and not yet finished. After the last word, run is
	 * cleared so that a later StartTestEvent can begin a fresh pass.
	 */
	public void scheduleNext() {
		if (run != null && run.isRunning()) {
			run.finishRun();
			if (run.advance()) {
				new Handler().postDelayed(new NextTestRunnable(this),
						1000);
			} else {
				this.run = null;
			}
		}
		
	}
	
	
	/**
	 * A SearchTabInfo is posted first to switch the current tab to a web page search, and only
	 * then are the words loaded.
	 */
	public void onEventMainThread(StartTestEvent e) {
		QEventBus.getEventBus().post(new SearchTabInfo("", SearchType.WebPage.ordinal(), OpenMode.currTab, OpenTarget.keep));
		if (!loadWords()) {
			ToastUtil.showToast(QihooApplication.getInstance().getCurrentActivity(), "加载测试用词典错误，请将words.txt放到SD卡根目录！");
		} else {
			startRun();
		}
	}
}
