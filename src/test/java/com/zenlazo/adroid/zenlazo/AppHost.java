package com.zenlazo.adroid.zenlazo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here (start.sh runs it): starts the API server stand-in and then the app from its launcher
 * under Robolectric, on a phone with WeChat installed, its external storage mounted and a gallery (see
 * gallery). It opens each activity the app starts (the previous one comes back to the front when the top one
 * finishes, with its result), and takes steps as a user would: a text taps the view showing it, "@id=text"
 * types into a field or turns a number picker to the item showing the text, "@id" taps the view with that id
 * (a touch down and up where the view takes touches and not clicks), "@id!" presses the keyboard's action key
 * on the field, "@id#n" names the n-th shown view with that id, "@back" presses Back; a showing popup's and
 * dialog's views come before the activity's. Steps come from the arguments, then one per line from standard
 * input (with no arguments, or when input is piped in); after each the app settles and the screen is printed.
 * At the end (end of input, or -Dhost.seconds after the last argument, 3 by default) the screen is printed and
 * drawn to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Pictures.class)
public class AppHost {

    /** The phone's picture store: a picture is read by decoding the content its URI names. */
    @Implements(MediaStore.Images.Media.class)
    public static class Pictures {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** An activity the app started, with the one that asked for its result. */
    private static final class Opened {
        final ActivityController<? extends Activity> controller;
        final Intent request;
        final Opened caller;

        Opened(ActivityController<? extends Activity> controller, Intent request, Opened caller) {
            this.controller = controller;
            this.request = request;
            this.caller = caller;
        }
    }

    /** The started activities, the front one last. */
    private final List<Opened> stack = new ArrayList<>();
    /** The resumed activity, or null while none is. */
    private Opened resumed;
    private int toasts;
    private volatile boolean inputEnded;

    public static void main(String[] args) {
        // the test runs in Robolectric's own class loader, so the steps go by a system property
        System.setProperty("host.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start();
        // a phone with WeChat installed and its external storage mounted, whose user allows what the app asks for
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // signed by a key of this machine's, not WeChat's: the WeChat SDK's signature check reads it and fails
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        shadowOf(application.getPackageManager()).installPackage(weChat);
        shadowOf(application).grantPermissions(application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        try {
            open(new Intent(application, SplashActivity.class), -1, null);
            settle();
            print();
            String steps = System.getProperty("host.steps", "");
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\n")) {
                step(step);
            }
            if (steps.isEmpty() || (System.console() == null && System.in.available() > 0)) {
                BlockingQueue<String> lines = new LinkedBlockingQueue<>();
                Thread reader = new Thread(() -> {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                        for (String line; (line = in.readLine()) != null; ) {
                            lines.add(line.trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    inputEnded = true;
                });
                reader.setDaemon(true);
                reader.start();
                while (!stack.isEmpty()) {
                    String line = lines.poll(20, TimeUnit.MILLISECONDS);
                    if (line != null && !line.isEmpty()) {
                        step(line);
                    } else if (line == null && inputEnded && lines.isEmpty()) {
                        break;
                    } else {
                        idle(Duration.ofMillis(20));
                    }
                }
            } else {
                run(Long.getLong("host.seconds", 3) * 1000);
                if (!stack.isEmpty()) {
                    print();
                }
            }
            if (stack.isEmpty()) {
                return;
            }
            View screen = screen();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            screen.draw(canvas);
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("drawn: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /** Takes one step, lets the app settle and prints the screen. */
    private void step(String step) {
        if (stack.isEmpty()) {
            return;
        }
        System.out.println("> " + step);
        try {
            if (step.equals("@back")) {
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                Dialog dialog = dialog();
                if (popup() != null && popup().isFocusable()) {
                    // a focusable popup takes the key and closes
                    popup().dismiss();
                } else if (dialog != null) {
                    dialog.dispatchKeyEvent(down);
                    dialog.dispatchKeyEvent(up);
                } else {
                    top().dispatchKeyEvent(down);
                    top().dispatchKeyEvent(up);
                }
            } else if (step.startsWith("@")) {
                String name = step.substring(1).split("=", 2)[0];
                boolean action = !step.contains("=") && name.endsWith("!");
                name = action ? name.substring(0, name.length() - 1) : name;
                String[] nth = name.split("#", 2);
                int n = nth.length == 1 ? 1 : nth[1].matches("\\d+") ? Integer.parseInt(nth[1]) : 0;
                int id = top().getResources().getIdentifier(nth[0], "id", top().getPackageName());
                List<View> found = new ArrayList<>();
                for (View window : windows()) {
                    find(window, id, null, found);
                }
                View view = id != 0 && n >= 1 && n <= found.size() ? found.get(n - 1) : null;
                String text = step.substring(step.indexOf('=') + 1);
                if (view == null) {
                    System.out.println("not on screen: " + step);
                } else if (action && view instanceof TextView) {
                    // the keyboard's action key: the field's own (search, send, …), else Done
                    int ime = ((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                    ((TextView) view).onEditorAction(ime != EditorInfo.IME_ACTION_UNSPECIFIED ? ime : EditorInfo.IME_ACTION_DONE);
                } else if (action) {
                    System.out.println("not a field: " + step);
                } else if (!step.contains("=")) {
                    if (view.isClickable() || !touch(view)) {
                        tap(reached(view), step);
                    }
                } else if (view instanceof EditText) {
                    ((EditText) view).setText(text);
                } else if (view instanceof NumberPicker) {
                    // turned as a finger turns it, to the item showing the text: the picker's listener hears of it
                    NumberPicker picker = (NumberPicker) view;
                    String[] items = picker.getDisplayedValues();
                    int value = items != null ? picker.getMinValue() + Arrays.asList(items).indexOf(text)
                            : text.matches("\\d+") ? Integer.parseInt(text) : -1;
                    if (value < picker.getMinValue() || value > picker.getMaxValue()) {
                        System.out.println("not an item: " + step);
                    } else {
                        ReflectionHelpers.callInstanceMethod(NumberPicker.class, picker, "setValueInternal",
                                ReflectionHelpers.ClassParameter.from(int.class, value),
                                ReflectionHelpers.ClassParameter.from(boolean.class, true));
                    }
                } else {
                    System.out.println("not a field: " + step);
                }
            } else {
                List<View> showing = new ArrayList<>();
                for (View window : windows()) {
                    find(window, 0, step, showing);
                }
                View reached = null;
                for (int i = 0; i < showing.size() && reached == null; i++) {
                    reached = reached(showing.get(i));
                }
                if (showing.isEmpty()) {
                    System.out.println("not on screen: " + step);
                } else {
                    tap(reached, step);
                }
            }
            settle();
        } catch (RuntimeException e) {
            failed(e);
        }
        print();
    }

    private static void failed(RuntimeException e) {
        System.out.println("the app failed: " + e);
        e.printStackTrace();
    }

    /** Touches the middle of the view, down and up, as a finger would; false if the view takes no touch. */
    private static boolean touch(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        if (!view.isEnabled() || !view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))) {
            return false;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /** Taps the view as a finger would: the list row it is in is item-clicked, else the view is clicked. */
    private static void tap(View view, String step) {
        if (view == null) {
            System.out.println("nothing reacts to a tap on " + step);
        } else if (!view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (view.isEnabled()) {
            view.performClick();
        } else {
            System.out.println("not enabled: " + step);
        }
    }

    /** What a finger on the view reaches: the nearest view up from it that reacts to clicks or is a list row. */
    private static View reached(View view) {
        while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Runs the main looper while the HTTP answers arrive, for about 1.5 s. */
    private void settle() {
        run(1500);
    }

    private void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            idle(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper, then opens what the app started and drops what it finished. */
    private void idle(Duration time) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(time);
            if (stack.isEmpty()) {
                return;
            }
            // the started activities come last first
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                started.add(0, next);
            }
            Opened caller = stack.get(stack.size() - 1);
            for (ShadowActivity.IntentForResult next : started) {
                open(next.intent, next.requestCode, caller);
            }
            for (Opened opened : new ArrayList<>(stack)) {
                if (opened.controller.get().isFinishing()) {
                    if (opened == resumed) {
                        opened.controller.pause().stop();
                        resumed = null;
                    }
                    opened.controller.destroy();
                    stack.remove(opened);
                    if (opened.caller != null && stack.contains(opened.caller)) {
                        ShadowActivity finished = shadowOf(opened.controller.get());
                        shadowOf(opened.caller.controller.get()).receiveResult(opened.request, finished.getResultCode(), finished.getResultIntent());
                    }
                }
            }
            if (resumed == null && !stack.isEmpty()) {
                resumed = stack.get(stack.size() - 1);
                resumed.controller.restart().resume();
            }
        } catch (RuntimeException e) {
            failed(e);
        }
    }

    private void open(Intent intent, int requestCode, Opened caller) {
        Application application = RuntimeEnvironment.getApplication();
        ComponentName component = intent.resolveActivity(application.getPackageManager());
        if (component == null || !component.getPackageName().equals(application.getPackageName())) {
            // a chooser offers the gallery, camera or cropper that answers the intent it wraps
            boolean chooser = Intent.ACTION_CHOOSER.equals(intent.getAction());
            Intent picked = gallery(chooser ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent);
            if (picked != null && requestCode >= 0) {
                shadowOf(caller.controller.get()).receiveResult(intent, Activity.RESULT_OK, picked);
                return;
            }
            System.out.println("opens outside the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (resumed != null) {
            resumed.controller.pause().stop();
        }
        resumed = new Opened(Robolectric.buildActivity(type, intent), intent, requestCode >= 0 ? caller : null);
        stack.add(resumed);
        resumed.controller.setup();
    }

    /**
     * The phone's gallery, camera and cropper: the gallery holds one picture and one video (those of
     * stubs/server/static, in the external storage's DCIM; the video plays 10 s), which a pick answers with; a
     * photo taken or cropped is that picture, written where the app asked. Null for any other intent.
     */
    private static Intent gallery(Intent intent) {
        String action = String.valueOf(intent.getAction());
        boolean video = String.valueOf(intent.getType()).startsWith("video");
        try {
            File file = new File(Environment.getExternalStorageDirectory(), video ? "DCIM/gallery.mp4" : "DCIM/gallery.png");
            file.getParentFile().mkdirs();
            Files.copy(Paths.get("stubs/server/static", video ? "video.mp4" : "theme.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
                if (video) {
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                            new ShadowMediaPlayer.MediaInfo(10_000, 0));
                }
                return new Intent().setData(Uri.fromFile(file));
            }
            if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals("com.android.camera.action.CROP")) {
                try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver()
                        .openOutputStream((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    Files.copy(file.toPath(), out);
                }
                return new Intent();
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** The showing popup window of the activity in front, if any. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null
                && owned(popup.getContentView().getContext()) ? popup : null;
    }

    /** Whether the context is the activity in front, or wraps it. */
    private boolean owned(Context context) {
        while (context != top() && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == top();
    }

    /** The views a finger reaches, in front first: a showing popup's, a showing dialog's, the activity's. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (popup() != null) {
            windows.add(popup().getContentView().getRootView());
        }
        if (dialog() != null) {
            windows.add(dialog().getWindow().getDecorView());
        }
        windows.add(top().getWindow().getDecorView());
        return windows;
    }

    /** The latest showing dialog of the activity in front. */
    private Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && owned(dialogs.get(i).getContext())) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The showing popup or dialog over the activity, or else the activity. */
    private View screen() {
        return windows().get(0);
    }

    /** Adds the shown views with this id (when not 0), else those showing this text (not a field's), in the order drawn. */
    private static void find(View view, int id, String text, List<View> showing) {
        if (!view.isShown()) return;
        boolean shows = view instanceof TextView && !(view instanceof EditText) && text != null && text.contentEquals(((TextView) view).getText());
        if (id != 0 ? view.getId() == id : shows) showing.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, text, showing);
        }
    }

    /** Prints the screen: the activity, the texts of the showing popup, dialog and activity, a new toast. */
    private void print() {
        if (stack.isEmpty()) {
            System.out.println("the app has ended");
            return;
        }
        System.out.println("activity: " + top().getClass().getName());
        if (popup() != null) {
            System.out.println("  popup:");
            print(popup().getContentView().getRootView(), "    ");
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        print(top().getWindow().getDecorView(), "  ");
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Prints the visible texts; a field as @id=text (its hint when empty), a number picker as @id=item (its items), an empty
     * text as @id (its hint), a check box as [x] or [ ].
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof EditText && view.getId() != View.NO_ID) {
            EditText field = (EditText) view;
            String hint = field.getText().length() == 0 && field.getHint() != null ? "   (" + field.getHint() + ")" : "";
            System.out.println(indent + "@" + view.getResources().getResourceEntryName(view.getId()) + "=" + field.getText() + hint);
        } else if (view instanceof NumberPicker && view.getId() != View.NO_ID) {
            NumberPicker picker = (NumberPicker) view;
            String[] items = picker.getDisplayedValues();
            String shown = items == null ? picker.getMinValue() + "…" + picker.getMaxValue()
                    : String.join(" / ", Arrays.copyOf(items, picker.getMaxValue() - picker.getMinValue() + 1));
            System.out.println(indent + "@" + view.getResources().getResourceEntryName(view.getId()) + "="
                    + (items == null ? picker.getValue() : items[picker.getValue() - picker.getMinValue()]) + "   (" + shown + ")");
            return;
        } else if (view instanceof CompoundButton) {
            CharSequence text = ((TextView) view).getText();
            String name = text.length() > 0 || view.getId() == View.NO_ID ? text.toString() : "@" + view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + name);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null && view.getId() != View.NO_ID) {
            System.out.println(indent + "@" + view.getResources().getResourceEntryName(view.getId()) + "   (" + ((TextView) view).getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
