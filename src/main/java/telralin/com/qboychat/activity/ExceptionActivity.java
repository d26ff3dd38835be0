/*
 * Displays an exception message that was passed to it in a bundle. start wraps the caller's bundle
 * under the "bundle" extra, and readException takes its "exception" string. bindViews then puts
 * that text in the view, so readException must run first.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import telralin.com.qboychat.R;

public class ExceptionActivity extends FragmentActivity {
    Activity activity;
    private TextView exceptionView;
    private String exceptionText;
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ExceptionActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    public void readException() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        exceptionText = bundle.getString("exception");
    }

    public void bindViews() {
        activity = this;
        exceptionView = (TextView) findViewById(R.id.tv_exception);
        exceptionView.setText(exceptionText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);
        // Order matters: bindViews shows whatever exceptionText holds at that moment.
        readException();
        bindViews();
    }
}
