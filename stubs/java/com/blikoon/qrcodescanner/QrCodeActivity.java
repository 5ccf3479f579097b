// Stand-in for com.blikoon.qrcodescanner.QrCodeActivity (QR code scanner library, not served here;
// it scans with the camera): a plain screen where the code is typed and returned with RESULT_OK
// under the scanner's result extra. Back returns RESULT_CANCELED.
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class QrCodeActivity extends Activity {

    private static final String GOT_QR_SCAN_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText code = new EditText(this);
        code.setHint("QR code text");
        code.setSingleLine(true);
        Button done = new Button(this);
        done.setText("OK");
        done.setOnClickListener(v -> {
            String text = code.getText().toString().trim();
            if (text.isEmpty()) {
                code.setError("Enter the code");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(GOT_QR_SCAN_RESULT, text));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(code, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(done, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
    }
}
