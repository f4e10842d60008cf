/*
 * Displays one web page: it reads the URL from the intent's "param_url" extra, enables JavaScript,
 * and loads it into the layout's web view.
 */
package com.dorralio.nba2kmobile;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CDWebViewActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// SHOW WEB VIEW
		setContentView(R.layout.main);

		webView = findViewById(R.id.webview);
		if(webView != null) {
			
			// Assumes the starting intent carries extras.
			String url = getIntent().getExtras().getString("param_url");    
			
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.setWebViewClient(new CDWebViewClient());			

			webView.loadUrl(url);
			
		} else {
			Log.e("DorraLio", "DID NOT find webView");
		}
	}
	
    private class CDWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }
    }
	
}
