/*
 * Drives NuovaAstaActivity under Robolectric by filling the league form and clicking its start
 * button, then checks what reached AppDatabase, SharedState and the activity's next started
 * intent. setUp resets the singletons before building a fresh activity, so each test begins with
 * an empty database and no selected league. submit is the single path into the form, and showsText
 * lets a test find a message anywhere on screen without knowing which view holds it.
 */
package com.telrivex.fantatracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.telrivex.fantatracking.activity.NuovaAstaActivity;
import com.telrivex.fantatracking.activity.TrackingActivity;
import com.telrivex.fantatracking.data.AppDatabase;
import com.telrivex.fantatracking.data.model.Fanta;
import com.telrivex.fantatracking.data.model.Participant;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new league through NuovaAstaActivity, and the form's three refusals. */
@RunWith(RobolectricTestRunner.class)
public class NuovaAstaTest {
  private NuovaAstaActivity activity;

  @Before
  public void setUp() throws Exception {
    TestSupport.resetSingletons();
    // setup() takes the activity through create, start and resume, so the form's views exist
    // before submit looks them up.
    activity = Robolectric.buildActivity(NuovaAstaActivity.class).setup().get();
  }

  private AppDatabase db() {
    return App.instance.getDatabase();
  }

  private void submit(String name, String credits) {
    ((EditText) activity.findViewById(R.id.nome_fanta)).setText(name);
    ((EditText) activity.findViewById(R.id.crediti_iniziali)).setText(credits);
    activity.findViewById(R.id.inizia_fanta).performClick();
    // Idling the main looper runs whatever the click posted to the main thread before the test
    // asserts on its results.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Depth-first walk that returns true at the first TextView whose whole text equals text; a
   * message with extra words or spaces around it does not match.
   */
  static boolean showsText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) if (showsText(group.getChildAt(i), text)) return true;
    }
    return false;
  }

  @Test
  public void createsMantraLeagueWithItsParticipantsAndOpensTracking() {
    ((Spinner) activity.findViewById(R.id.numero_partecipanti)).setSelection(3); // "9"
    // Switches the league to Mantra, which is stored as type 1.
    activity.findViewById(R.id.tbMantraNuovaAsta).performClick();
    submit("Lega Amici", "500");

    List<Fanta> leagues = db().fantaDao().getAll();
    assertEquals(1, leagues.size());
    Fanta league = leagues.get(0);
    assertEquals("Lega Amici", league.getName());
    assertEquals(500, league.getCredits());
    assertEquals(1, league.getType());
    // Only the shape of savedDate is checked, as digits in "yyyy-MM-dd HH:mm:ss" layout, so the
    // test does not depend on the clock.
    assertTrue(league.getSavedDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    // A new Mantra league carries no role limits: all four are zero, so their sum is zero.
    assertEquals(0, league.getGoalkeeperLimit() + league.getDefenderLimit()
        + league.getMidfielderLimit() + league.getForwardLimit());

    List<Participant> participants = db().participantDao().findByFanta(league.getId());
    assertEquals(9, participants.size());
    // Participants come back in creation order, named "Allenatore 1" to "Allenatore 9", each
    // starting with the league's 500 credits.
    for (int i = 0; i < 9; i++) {
      assertEquals("Allenatore " + (i + 1), participants.get(i).getName());
      assertEquals(500, participants.get(i).getInitialCredits());
    }

    assertEquals(league.getId(), SharedState.INSTANCE.getLeague().getId());
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(TrackingActivity.class.getName(), next.getComponent().getClassName());
    // The form finishes after opening tracking, so going back does not return to it.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void refusesBlankNameAndBlankOrZeroCredits() {
    // A name made only of spaces counts as blank.
    submit("   ", "500");
    assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.error_fanta_name_required)));
    // Empty credits and zero credits are refused with the same message.
    String creditsRequired = activity.getString(R.string.error_initial_credits_required);
    submit("Lega", "");
    assertTrue(showsText(activity.getWindow().getDecorView(), creditsRequired));
    submit("Lega", "0");
    assertTrue(showsText(activity.getWindow().getDecorView(), creditsRequired));

    // None of the three refused submits stored a league or participants, or opened another screen.
    assertTrue(db().fantaDao().getAll().isEmpty());
    assertEquals(0, db().participantDao().countAll());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void refusesNameAlreadyUsed() {
    Fanta existing = new Fanta();
    existing.setName("Lega");
    existing.setCredits(300);
    // Inserted directly so its name collides with the one submitted next.
    db().fantaDao().insert(existing);

    submit("Lega", "500");

    // A duplicate name marks the name field with input_error and also shows the only_unique_names
    // text on screen.
    assertEquals(activity.getString(R.string.input_error),
        ((EditText) activity.findViewById(R.id.nome_fanta)).getError().toString());
    assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.only_unique_names)));
    assertEquals(1, db().fantaDao().getAll().size());
    assertEquals(0, db().participantDao().countAll());
    // A refused submit leaves no league selected in the session.
    assertNull(SharedState.INSTANCE.getLeague());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
