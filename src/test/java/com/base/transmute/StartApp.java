package com.base.transmute;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn -B test -Dtest=StartApp). Robolectric is the host: it creates
 * MyApplication, launches Index as the launcher would, starts each screen the app asks for, and
 * prints and draws the screen the app settles on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, Index.class.getName());
        Activity screen = launch(Index.class, launcher);
        long settled = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < settled) {
            waitUntil(() -> true);
            advance(500);
            Intent next = nextStarted();
            if (next != null) {
                screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                settled = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(100);
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        View view = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
