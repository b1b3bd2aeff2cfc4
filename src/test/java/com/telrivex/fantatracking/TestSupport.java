/*
 * Helpers the Robolectric tests call around every test, all working on static, process-wide state.
 * Before a test, resetSingletons clears the app's cached instances and some library statics by
 * reflection, and startServer publishes the local data server's address in a system property.
 * During a test, idleUntil runs the main looper while other threads finish, and shows searches the
 * view tree. After a test, settleNetwork drains the app's OkHttp dispatcher so that no late
 * callback reaches the next test. The order reset, start, test, settle is what keeps tests from
 * seeing each other's data.
 */
package com.telrivex.fantatracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.android.billingclient.api.BillingClient;
import com.google.ads.consent.ConsentInformation;
import com.squareup.picasso.PicassoProvider;
import com.telrivex.fantatracking.api.ApiClient;
import com.telrivex.fantatracking.stubserver.DataServer;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;

/** Shared by the tests: the replacement data server, the app's singletons, the main looper, screenshots. */
public final class TestSupport {
  /**
   * Names are relative to the app package, and each class must declare a static field called
   * instance; otherwise Class.forName or getDeclaredField throws and setup fails for every test.
   */
  private static final String[] SINGLETONS = {
    "data.AppDatabase", "billing.BillingManager", "ads.ConsentManager", "analytics.ReviewPrompter",
    "analytics.FantaImporter", "analytics.FantaExporter", "analytics.PlayerSyncManager",
    "analytics.StatsSyncManager", "dialogs.ShareDialog", "dialogs.DeleteFantaDialog"
  };

  private TestSupport() {}

  /** Starts the replacement data server on 127.0.0.1 and points the app's API at it. */
  public static void startServer() throws Exception {
    // The property has to be set before the activity under test is built, because the string
    // DataServer.start returns is the only link between the app and the server.
    System.setProperty("fantatracking.api.url", DataServer.start(0));
  }

  /**
   * Robolectric keeps one class loader for many tests, so the app's singletons would carry the
   * previous test's database and activities: forget them before each test. Robolectric creates no content
   * provider by itself, so the one the manifest declares for Picasso is set up here.
   */
  public static void resetSingletons() throws Exception {
    // Each class's static instance field is nulled, so nothing cached from an earlier test (a
    // database handle, an activity) is reused.
    for (String name : SINGLETONS) {
      Class<?> type = Class.forName("com.telrivex.fantatracking." + name);
      Field field = type.getDeclaredField("instance");
      // setAccessible lets the reflective write reach the field even when it is private.
      field.setAccessible(true);
      field.set(null, null);
    }
    // Selections in SharedState outlive a test just like the singletons do, so league and
    // participant go back to null. Notes go back to an empty list rather than null.
    SharedState.INSTANCE.setLeague(null);
    SharedState.INSTANCE.setParticipant(null);
    SharedState.INSTANCE.setPersonalNotes(new ArrayList<>());
    forgetConsentStore();
    // the billing stand-in keeps a test's purchases
    BillingClient.setPurchasesForTest(new ArrayList<>());
    Robolectric.setupContentProvider(PicassoProvider.class);
    // FileProvider keeps the roots of the first test's files directory
    Field roots = FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    roots.set(null, new HashMap<>());
  }

  /** The consent stand-in keeps the previous application's preferences (its device store): forget it. */
  public static void forgetConsentStore() throws Exception {
    Field consent = ConsentInformation.class.getDeclaredField("instance");
    consent.setAccessible(true);
    consent.set(null, null);
  }

  /**
   * Runs the main looper until the condition holds (network answers and worker threads post from other threads),
   * then once more for what those threads posted before the condition came true.
   */
  public static void idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
    // The deadline uses wall-clock time, because the sleeping below happens on the real clock
    // while other threads work.
    long end = System.currentTimeMillis() + timeoutMillis;
    // This first pass runs whatever is already queued, so a condition met by main-thread work
    // alone passes without any sleep.
    shadowOf(Looper.getMainLooper()).idle();
    while (!condition.getAsBoolean()) {
      // The deadline is checked only after a failed check, so a condition that becomes true at the
      // deadline still passes. With 20000 ms this allows roughly a thousand 20 ms sleeps.
      if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in " + timeoutMillis + " ms");
      // Sleeping gives worker and network threads time. Tasks they post to the main looper run
      // only when idle() is called.
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Waits until no request of the app is on its way and runs the callbacks it posted: called after a test
   * that talks to the data server, so that no late answer lands in the next test's database.
   */
  public static void settleNetwork() throws Exception {
    // ApiClient keeps a static OkHttpClient.Builder. Clients built from one builder share its
    // Dispatcher, so this dispatcher counts the app's calls.
    Field field = ApiClient.class.getDeclaredField("clientBuilder");
    field.setAccessible(true);
    Dispatcher dispatcher = ((OkHttpClient.Builder) field.get(null)).build().dispatcher();
    // A call counts until it leaves both the running and the queued list, so the sum reaching 0
    // means nothing is in flight.
    idleUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0, 20000);
    // One more pass runs anything queued by callbacks during the final idle of idleUntil.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Whether a shown TextView under root reads text (a snackbar's message, a dialog's line). */
  public static boolean shows(View root, String text) {
    // A match needs exact equality of the whole text and isShown, which is false if this view or
    // any ancestor is not visible. The search is depth-first and stops at the first hit.
    if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return true;
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
    }
    return false;
  }

  /** Saves a PNG of the activity's window under target/screenshots/ and returns the file. */
  public static File screenshot(Activity activity, String name) throws Exception {
    View decor = activity.getWindow().getDecorView();
    // The size comes from the laid-out decor view, so this must be called after the activity's
    // layout; a width or height of 0 makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // The relative path resolves against the test process's working directory.
    File out = new File("target/screenshots/" + name + ".png");
    out.getParentFile().mkdirs();
    try (FileOutputStream fos = new FileOutputStream(out)) {
      // PNG is lossless, so the quality argument 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
    }
    return out;
  }
}
