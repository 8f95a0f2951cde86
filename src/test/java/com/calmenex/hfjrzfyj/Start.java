/*
 * Launches the app under native graphics, idles 2000, then prints the class and texts of the
 * activity in front and writes a PNG of its decor view to target/screenshot.png. If a dialog is
 * showing, its texts are printed too, and its window is drawn centred over a dimmed screen.
 */
package com.calmenex.hfjrzfyj;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the host's part only. It starts the app from its manifest against the
 * backend stand-in, lets it settle, prints the screen in front and writes its screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        idle(2000);
        // The latest dialog is read after the wait, so a dialog opened during start-up is the one
        // drawn; it is drawn only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = activity.getWindow().getDecorView();
        System.out.println("In front: " + activity.getClass().getName());
        System.out.println("Texts: " + texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog: " + texts(window));
            // Black at alpha 100 of 255 dims the screen under the dialog. The translate centres
            // the dialog's window: for example, a 1080 px screen and a 900 px window shift it
            // right by 90.
            canvas.drawARGB(100, 0, 0, 0);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // getAbsoluteFile resolves against the working directory, so the printed path shows where
        // the file was written.
        File png = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
