/*
 * Shows a web page in the WebView of the worldrank layout, loading the URL from the launching
 * intent's RANKURL extra as soon as the activity is created.
 */
package com.sg.melvono.fish.level;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.sg.melvono.fish.R;

public class RankActivity extends Activity{
	WebView webView;
	String randkUrl;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.worldrank); 
        webView = (WebView)findViewById(R.id.webview);
        Intent  intent =getIntent();
        // getExtras returns null when the intent has no extras, so launchers must supply RANKURL.
        Bundle extras = intent.getExtras();
        randkUrl = extras.getString("RANKURL");
        webView.loadUrl(randkUrl);
    }  

}
