/*
 * Boots the Application under Robolectric on a fixed 360x640 dp xhdpi screen with native graphics,
 * then launches HomeActivity against a local data server and checks the outcome. Each test first
 * resets the singletons and starts the server. @After calls settleNetwork once the test ends. The
 * single test checks three things on first launch: that the player sync finished, that no update
 * dialog appeared, and that the Home screen can be captured as an image.
 */
package com.telrivex.fantatracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.telrivex.fantatracking.activity.HomeActivity;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app as the manifest declares it (App, then the launcher HomeActivity),
 * the replacement data server on 127.0.0.1, and a PNG of the Home screen in target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

  @Before
  public void setUp() throws Exception {
    TestSupport.resetSingletons();
    TestSupport.startServer();
  }

  @After
  public void settle() throws Exception {
    TestSupport.settleNetwork();
  }

  @Test
  public void startsHomeAndSyncsFromTheDataServer() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof App);
    // The storage write permission is granted before setup, so the activity starts with it already
    // held.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // the version check passed (no update dialog) and the daily sync stored the server's players
    TestSupport.idleUntil(() -> !App.instance.getDatabase().playerDao().findAll().isEmpty(), 20000);
    assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("updateAppDialog"));
    assertFalse(home.isFinishing());
    // The new-auction button is visible only if Home finished its own start steps.
    assertEquals(View.VISIBLE, home.findViewById(R.id.bNuovaAsta).getVisibility());
    File png = TestSupport.screenshot(home, "home");
    // A file over 1000 bytes shows the screenshot was written with real content and not left
    // empty.
    assertTrue(png.length() > 1000);
  }
}
