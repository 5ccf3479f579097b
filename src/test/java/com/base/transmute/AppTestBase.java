package com.base.transmute;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.testing.AppTestRunner;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.fragment.app.Fragment;
import com.squareup.picasso.PicassoProvider;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.LooperMode;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import playground.androidjetpack.utils.AppPreferenceManager;
import stubs.server.StubServer;

/**
 * Shared host work for the tests: the app runs as Android would start it (MyApplication,
 * its DaggerAppComponent, the real Retrofit client) against the stub backend on loopback.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected MyApplication app;
    protected StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUpHost() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        server = AppTestRunner.server;
        server.setCharger(null);
        // Android installs the manifest's content providers at start; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.base.transmute.com.squareup.picasso");
        // A device has an ANDROID_ID; Robolectric's is unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Ends the screens the host started, so that replies still in flight reach no observer. */
    @After
    public void tearDownHost() {
        for (ActivityController<?> controller : started) {
            try {
                controller.destroy();
            } catch (RuntimeException alreadyEnded) {
                // the app finished it itself
            }
        }
    }

    /** Starts an activity as Android would and keeps it to end after the test. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** Runs the main looper, letting background calls come back, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the main looper's clock (for postDelayed timers). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the app to show an alert; the latest one. */
    protected static AlertDialog latestAlert() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the app to show an alert; the latest one's message. */
    protected static String alertMessage() {
        return shadowOf(latestAlert()).getMessage().toString();
    }

    /** The screen Home shows in its content frame. */
    protected static Fragment content(HomeActivity home) {
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps an item of Home's drawer menu and runs the main looper. */
    protected static void tapMenu(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        waitUntil(() -> true);
    }

    /** Taps an item of Home's drawer menu and waits until Home shows that screen. */
    protected static <T extends Fragment> T openMenu(HomeActivity home, int item, Class<T> type) {
        tapMenu(home, item);
        waitUntil(() -> type.isInstance(content(home)));
        return type.cast(content(home));
    }

    /** The next activity the app asked Android to start, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and starts it as Android would. */
    protected <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        if (!expected.getName().equals(next[0].getComponent().getClassName()))
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        return launch(expected, next[0]);
    }

    /** A new e-mail address for each call: the backend lives as long as the JVM. */
    protected static String uniqueEmail(String name) {
        return name + System.nanoTime() + "@example.com";
    }

    /** Posts a form straight to the backend (test set-up that no screen of the test covers). */
    protected String post(String path, String authorization, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request.Builder request = new Request.Builder().url(server.url() + path).post(form.build());
        if (authorization != null) request.header("Authorization", authorization);
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates a transaction of 100 coins for 50 BTC on the backend, as the payment screens send it. */
    protected String createTransaction(String authorization, String txn, String payMode) {
        return post("v1/createTransaction", authorization, "amount", "50", "coins", "100", "txn_id", txn,
                "cash_type", "Crypto Currency", "fiat_currency", "", "crypto_currency", "BTC", "pay_mode", payMode);
    }

    /** Registers a user on the backend, opens the link the mail would carry and logs in: "Bearer <token>". */
    protected String newVerifiedUser(String email) {
        post("v1/register", null, "name", "Test User", "email", email, "phone", "5550100", "password", "secret1",
                "c_password", "secret1", "device_type", "android", "device_id", "test-device");
        try (okhttp3.Response ignored = new OkHttpClient().newCall(
                new Request.Builder().url(server.verificationLink(email)).build()).execute()) {
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        JsonObject login = JsonParser.parseString(post("v1/login", null, "email", email, "password", "secret1",
                "device_id", "test-device", "device_type", "android")).getAsJsonObject();
        return "Bearer " + login.get("token").getAsString();
    }

    /** Stores a new verified user's token as login does and starts the app from Index to Home. */
    protected HomeActivity openHome(String email) {
        AppPreferenceManager preferences = new AppPreferenceManager(app);
        preferences.setAppLanguage("en");
        preferences.setAccessToken(newVerifiedUser(email));
        launch(Index.class, null);
        return follow(HomeActivity.class);
    }

    /** The app's API as it is with no network: every call fails to connect. */
    protected static com.base.transmute.webservice.ApiServiceInterface unreachableApi() {
        return new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
                .create(com.base.transmute.webservice.ApiServiceInterface.class);
    }
}
