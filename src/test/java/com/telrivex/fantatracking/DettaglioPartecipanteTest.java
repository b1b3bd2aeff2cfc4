/*
 * Tests the participant detail screen against the real database, using TrackingTest's static
 * helpers to build a league and record purchases. setUp seeds three players and makes a league
 * with 500 starting credits. It gives participant 0 three purchases, one of them already sold for
 * 25, and gives participant 1 the same defender. It then opens the screen for participant 0
 * through SharedState. Tests read the credits label and the roster list and open the credits and
 * release dialogs by their fragment tags. They type into those dialogs' fields and then check the
 * stored rows and the activities that were started.
 */
package com.telrivex.fantatracking;

import static com.telrivex.fantatracking.TrackingTest.buy;
import static com.telrivex.fantatracking.TrackingTest.db;
import static com.telrivex.fantatracking.TrackingTest.idle;
import static com.telrivex.fantatracking.TrackingTest.makeLeague;
import static com.telrivex.fantatracking.TrackingTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;
import com.telrivex.fantatracking.activity.AcquistoActivity;
import com.telrivex.fantatracking.activity.DettaglioPartecipanteActivity;
import com.telrivex.fantatracking.activity.StatisticheGiocatoreActivity;
import com.telrivex.fantatracking.activity.StatistichePartecipanteActivity;
import com.telrivex.fantatracking.activity.StoricoActivity;
import com.telrivex.fantatracking.activity.SvincolatiActivity;
import com.telrivex.fantatracking.data.model.Participant;
import com.telrivex.fantatracking.data.model.Player;
import com.telrivex.fantatracking.data.model.PurchasedPlayer;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A participant's squad, credits and releases on DettaglioPartecipanteActivity. */
@RunWith(RobolectricTestRunner.class)
public class DettaglioPartecipanteTest {
  private Participant participant;
  /**
   * Purchase id returned by buy for the Bellini row; used to match the edit intent and to find the
   * sold row.
   */
  private int bellini;
  private DettaglioPartecipanteActivity activity;

  @Before
  public void setUp() throws Exception {
    TestSupport.resetSingletons();
    // stored as the player sync stores them
    db().playerDao().updateAll(Arrays.asList(
        new Player(1, "Marco Bellini", "P", "Por", "Atalanta", 18, 19, true),
        new Player(4, "Andrea Colombo", "D", "Dc", "Atalanta", 12, 12, true),
        new Player(16, "Gabriele Moretti", "A", "Pc", "Atalanta", 28, 30, true)));
    List<Participant> participants = makeLeague(0, 6, 500);
    participant = participants.get(0);
    buy(participant, 16, "A", "Pc", 40, 0);
    bellini = buy(participant, 1, "P", "Por", 20, 0);
    // The last argument, 25, is a sell price: this defender adds 25 back to the credits and is
    // left out of the roster.
    buy(participant, 4, "D", "Dc", 30, 25);
    // Player 4 now belongs to another participant, which must not change participant 0's roster or
    // credits.
    buy(participants.get(1), 4, "D", "Dc", 35, 0);
    SharedState.INSTANCE.setParticipant(participant);
    activity = Robolectric.buildActivity(DettaglioPartecipanteActivity.class).setup().get();
  }

  private String credits() {
    return ((TextView) activity.findViewById(R.id.tvCreditiRimasti)).getText().toString();
  }

  /**
   * Forces a measure and layout at 1000x1000 px, so the rows are bound as child views whatever
   * size the screen gave the list.
   */
  private RecyclerView roster() {
    RecyclerView list = activity.findViewById(R.id.rvAcquistiContainer);
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1000, 1000);
    return list;
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /**
   * Idles first, so the DialogFragment is added and its dialog created before the lookup. A
   * missing tag ends in a NullPointerException here.
   */
  private Dialog dialog(String tag) {
    idle();
    return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
  }

  /**
   * The id names a TextInputLayout, so the text goes into its inner EditText.
   */
  private static void enter(Dialog dialog, int layoutId, String value) {
    ((TextInputLayout) dialog.findViewById(layoutId)).getEditText().setText(value);
  }

  @Test
  public void showsTheSquadByRoleWithPricesAndRemainingCredits() {
    assertEquals("Allenatore 1", ((TextView) activity.findViewById(R.id.tvNomePartecipante)).getText().toString());
    assertEquals("435", credits()); // 500 - 40 - 20 - 30 + 25
    // both rows are laid out on the screen, below the action buttons
    RecyclerView list = activity.findViewById(R.id.rvAcquistiContainer);
    assertEquals(2, list.getChildCount());
    list = roster();
    assertEquals(2, list.getAdapter().getItemCount()); // the sold defender is not listed
    View first = list.getChildAt(0);
    // Bellini is listed before Moretti although Moretti was bought first, because rows are grouped
    // by role with the goalkeeper first.
    assertEquals("Marco Bellini", text(first, R.id.tvNomeGiocatore));
    // 18 comes from the seeded Player and 20 is what this participant paid.
    assertEquals("18", text(first, R.id.tvQuotazioneIniziale));
    assertEquals("20", text(first, R.id.tvQuotazioneAcquisto));
    assertEquals("Gabriele Moretti", text(list.getChildAt(1), R.id.tvNomeGiocatore));
    assertEquals("40", text(list.getChildAt(1), R.id.tvQuotazioneAcquisto));
    // banner through the ads stand-in: placed in its container, no fill, the screen stays
    assertTrue(((ViewGroup) activity.findViewById(R.id.rlAdView)).getChildAt(0) instanceof AdView);
    assertFalse(activity.isFinishing());

    first.findViewById(R.id.ivStatisticheGiocatore).performClick();
    Intent stats = shadowOf(activity).getNextStartedActivity();
    assertEquals(StatisticheGiocatoreActivity.class.getName(), stats.getComponent().getClassName());
    assertEquals(1, stats.getIntExtra("idGiocatore", -1));
    // A click on the row itself, and not on its statistics icon, opens the purchase for editing by
    // its id.
    first.performClick();
    Intent edit = shadowOf(activity).getNextStartedActivity();
    assertEquals(AcquistoActivity.class.getName(), edit.getComponent().getClassName());
    assertEquals(bellini, edit.getIntExtra("idAcquisto", -1));
  }

  @Test
  public void actionsOpenStatisticsFreePlayersHistoryAndPurchase() {
    // The two arrays are paired by index, so each button must start the screen at the same
    // position.
    int[] buttons = {R.id.rlStatsPartecipante, R.id.rlListaSvincolati, R.id.rlStorico, R.id.rlAcquistaGiocatore};
    Class<?>[] screens = {StatistichePartecipanteActivity.class, SvincolatiActivity.class, StoricoActivity.class,
        AcquistoActivity.class};
    for (int i = 0; i < buttons.length; i++) {
      activity.findViewById(buttons[i]).performClick();
      assertEquals(screens[i].getName(), startedClass(activity));
    }
  }

  @Test
  public void editCreditsAddsTheAmountAndShowsTheNewFigure() {
    activity.findViewById(R.id.rlGestioneCreditiPartecipante).performClick();
    Dialog dialog = dialog("modificaCrediti");
    // A negative amount lowers the initial credits from 500 to 480, and the figure shown drops
    // from 435 to 415.
    enter(dialog, R.id.etModificaCreditiPartecipante, "-20");
    dialog.findViewById(R.id.bModificaCreditiOk).performClick();
    idle();
    assertEquals(480, db().participantDao().findById(participant.getParticipantId()).getInitialCredits());
    assertEquals("415", credits());
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("modificaCrediti"));
  }

  @Test
  public void editCreditsRefusesBlankAndNonIntegerInput() {
    activity.findViewById(R.id.rlGestioneCreditiPartecipante).performClick();
    Dialog dialog = dialog("modificaCrediti");
    // A lone space counts as blank, so the field error is set and nothing is stored.
    enter(dialog, R.id.etModificaCreditiPartecipante, " ");
    dialog.findViewById(R.id.bModificaCreditiOk).performClick();
    assertEquals(activity.getString(R.string.field_required),
        ((TextInputLayout) dialog.findViewById(R.id.etModificaCreditiPartecipante)).getError().toString());
    // 12.5 is not an integer. The refusal shows as a message in the dialog window, not as the
    // field error, and the credits stay at 500 and 435.
    enter(dialog, R.id.etModificaCreditiPartecipante, "12.5");
    dialog.findViewById(R.id.bModificaCreditiOk).performClick();
    idle();
    assertTrue(NuovaAstaTest.showsText(dialog.getWindow().getDecorView(), activity.getString(R.string.integer_value_required)));
    assertEquals(500, db().participantDao().findById(participant.getParticipantId()).getInitialCredits());
    assertEquals("435", credits());
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("modificaCrediti"));
  }

  @Test
  public void releaseStoresTheSaleGivesCreditsBackAndFreesThePlayer() {
    // Row 0 is Bellini, bought for 20.
    roster().getChildAt(0).findViewById(R.id.ivSvincolaGiocatore).performClick();
    Dialog dialog = dialog("svincola");
    assertEquals(activity.getString(R.string.confirm_svincola_giocatore, "Marco Bellini"),
        ((TextView) dialog.findViewById(R.id.tvSvincolaMessage)).getText().toString());
    // Getting back 12 of the 20 paid is stored on the purchase row as a sale, and the row is not
    // deleted.
    enter(dialog, R.id.etCreditiRecuperati, "12");
    dialog.findViewById(R.id.bSvincolaOk).performClick();
    idle();

    PurchasedPlayer sold = null;
    for (PurchasedPlayer p : db().playerPurchaseDao().findByParticipant(participant.getParticipantId())) {
      if (p.getPurchaseId() == bellini) sold = p;
    }
    assertEquals(12, sold.getSellPrice());
    assertNotNull(sold.getSellDate());
    assertEquals("447", credits()); // 435 + 12
    assertEquals(1, roster().getAdapter().getItemCount());
    // With the sale recorded, the league has no owning purchase for player 1, and the player shows
    // among those not owned by this participant.
    assertNull(db().playerPurchaseDao().findPurchase(1, SharedState.INSTANCE.getLeague().getId()));
    boolean free = false;
    for (Player p : db().playerDao().findNotOwnedBy(participant.getParticipantId())) free |= p.getId() == 1;
    assertTrue(free);

    // the credits dialog afterwards still counts the release
    activity.findViewById(R.id.rlGestioneCreditiPartecipante).performClick();
    Dialog credits = dialog("modificaCrediti");
    enter(credits, R.id.etModificaCreditiPartecipante, "10");
    credits.findViewById(R.id.bModificaCreditiOk).performClick();
    // The earlier release still counts: 447 + 10 = 457.
    assertEquals("457", credits());
  }

  @Test
  public void releaseRefusesBlankAndNegativePricesAndAcceptsZero() {
    roster().getChildAt(0).findViewById(R.id.ivSvincolaGiocatore).performClick();
    Dialog dialog = dialog("svincola");
    // The recovered-credits field starts at Bellini's purchase price of 20.
    assertEquals("20", ((TextInputLayout) dialog.findViewById(R.id.etCreditiRecuperati)).getEditText().getText().toString());
    // Blank and negative values both give the field-required error, and both owned players stay.
    for (String refused : new String[] {"", "-5"}) {
      enter(dialog, R.id.etCreditiRecuperati, refused);
      dialog.findViewById(R.id.bSvincolaOk).performClick();
      assertEquals(activity.getString(R.string.field_required),
          ((TextInputLayout) dialog.findViewById(R.id.etCreditiRecuperati)).getError().toString());
      assertEquals(2, db().playerPurchaseDao().findOwnedByParticipant(participant.getParticipantId()).size());
    }
    // Zero is accepted. The player is released with nothing back, so the credits stay at 435 and
    // one owned player remains.
    enter(dialog, R.id.etCreditiRecuperati, "0");
    dialog.findViewById(R.id.bSvincolaOk).performClick();
    idle();
    assertEquals(1, db().playerPurchaseDao().findOwnedByParticipant(participant.getParticipantId()).size());
    assertEquals("435", credits());
  }
}
