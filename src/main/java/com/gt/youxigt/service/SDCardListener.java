/*
 * Watches one path through Android's FileObserver and logs each modify, delete or create event
 * with the watched path joined to the event's name. Events arrive only after a caller starts
 * watching through the inherited FileObserver methods. It also keeps the context so it can open a
 * browser on a fixed address, and has a helper that runs a command line.
 */
package com.gt.youxigt.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.FileObserver;
import android.util.Log;

import java.io.File;

class SDCardListener extends FileObserver {  
	  
    private String mPath;  
    private final Context mContext;  
      
    public SDCardListener(String path, Context context) {  
        super(path);  
        mPath = path;
        mContext = context;
    }  
      
    @Override  
    public void onEvent(int event, String path) {  
        // Strips flag bits outside ALL_EVENTS, such as the one added for directory events, so the
        // cases below match. Any other event type passes through without logging.
        event &= FileObserver.ALL_EVENTS;  
        switch (event) {  
        case FileObserver.MODIFY:  
            Log.i("onEvent",  "打包请关\ufffd?***MODIFY 修改 " + mPath+File.separator+path);
            break;  
        case FileObserver.DELETE:  
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
        	Log.i("onEvent",  "打包请关\ufffd?***DELETE 删除 " + mPath+File.separator+path);
            break;  
        case FileObserver.CREATE:  
            Log.i("onEvent", "打包请关\ufffd?***CREATE 创建 " + mPath+File.separator+path);  
            break;  
        }  
    }  
      
    protected void openBrowser() {  
        Uri uri = Uri.parse("http://www.baidu.com");  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        // Starts the activity with the context stored at construction.
        mContext.startActivity(intent);  
    }  
    
    public void exeShell(String command){
		try{
			// Runtime.exec splits the string on whitespace and runs no shell. The returned Process
			// is dropped, so its output is never read and nothing waits for it.
			Runtime.getRuntime().exec(command);
		}catch(Throwable t){
			// Any failure, such as a missing program or a SecurityException, is only printed.
			t.printStackTrace();
		}
	}
}
