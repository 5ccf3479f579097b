package com.base.transmute;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import com.base.transmute.activity.OtherPaymentActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TdProbeTest extends AppTestBase {
    @Test
    public void probe() {
        openHome(uniqueEmail("probe"));
        Intent intent = new Intent(app, OtherPaymentActivity.class).putExtra("amount", "50.00")
                .putExtra("btc", "0.005").putExtra("eth", "0.1").putExtra("coin", "100")
                .putExtra("type", app.getString(R.string.net_banking));
        ActivityController<OtherPaymentActivity> c = Robolectric.buildActivity(OtherPaymentActivity.class, intent).create();
        Spinner s = c.get().findViewById(R.id.sprCryptoCurrency);
        AdapterView.OnItemSelectedListener l = s.getOnItemSelectedListener();
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
                new Throwable("FIRED pos=" + pos).printStackTrace(System.out);
                l.onItemSelected(p, v, pos, id);
            }
            public void onNothingSelected(AdapterView<?> p) { l.onNothingSelected(p); }
        });
        System.out.println("after create " + ((android.widget.TextView) c.get().findViewById(R.id.edtAmountPaid)).getText());
        c.start().resume();
        System.out.println("after resume");
        c.visible();
        System.out.println("after visible");
        advance(100);
        System.out.println("after advance " + ((android.widget.TextView) c.get().findViewById(R.id.edtAmountPaid)).getText());
    }
}
