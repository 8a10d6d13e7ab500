/*
 * Loads the privacy policy address, after passing it through RequestQueues.rewrite, into an in-app
 * WebView. A back control closes the screen.
 */
package jsn.hoardingsphotoframe.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jsn.hoardingsphotoframe.R;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.RequestQueues;

/** Shows the privacy policy page (AppConfig.privacyPolicyUrl, on the configured frames server) inside the app. */
public class Privacy_Policy_Activity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webView = findViewById(R.id.privacy_web);
        // A plain WebViewClient makes links the user taps load inside this WebView instead of
        // being handed to an external browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RequestQueues.rewrite(this, AppConfig.privacyPolicyUrl));
        findViewById(R.id.privacy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns the user to whichever screen started this one.
                finish();
            }
        });
    }
}
