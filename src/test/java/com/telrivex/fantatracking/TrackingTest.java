/*
 * Robolectric tests of the league dashboard, TrackingActivity. Each test stores a league with the
 * static helpers, which write through the same Room DAOs the app uses, and most mark the privacy
 * terms accepted. They then build the activity and wait until its player sync from the local data
 * server has filled the player table. The assertions cover the grid of participant cells, the
 * player search dialog and the activities started. setUp resets shared state and starts the server
 * before each test, and settle drains pending requests after it. Started activities are read from
 * Robolectric's queue of started intents, and each read removes one.
 */
package com.telrivex.fantatracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.telrivex.fantatracking.activity.AstaActivity;
import com.telrivex.fantatracking.activity.DettaglioPartecipanteActivity;
import com.telrivex.fantatracking.activity.HomeActivity;
import com.telrivex.fantatracking.activity.SettingsActivity;
import com.telrivex.fantatracking.activity.StatisticheGeneraliActivity;
import com.telrivex.fantatracking.activity.StatisticheGiocatoreActivity;
import com.telrivex.fantatracking.activity.SvincolatiActivity;
import com.telrivex.fantatracking.activity.TrackingActivity;
import com.telrivex.fantatracking.activity.TrasferimentiActivity;
import com.telrivex.fantatracking.data.AppDatabase;
import com.telrivex.fantatracking.data.model.Fanta;
import com.telrivex.fantatracking.data.model.Participant;
import com.telrivex.fantatracking.data.model.PurchasedPlayer;
import com.telrivex.fantatracking.data.model.Setting;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The league dashboard, with a league stored as NuovaAstaActivity stores one. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
  private Fanta league;
  private List<Participant> participants;

  static AppDatabase db() {
    // Robolectric creates a new application for each test. With AppDatabase's instance cleared in
    // setUp, this reaches the current test's database.
    return App.instance.getDatabase();
  }

  /** Stores a league and its participants as NuovaAstaActivity does, and selects it. */
  static List<Participant> makeLeague(int type, int count, int credits) {
    Fanta fanta = new Fanta();
    fanta.setName("Lega");
    fanta.setCredits(credits);
    fanta.setType(type);
    db().fantaDao().insert(fanta);
    // The league is read back because its participants need the id the database assigned to it.
    Fanta stored = db().fantaDao().getLatest();
    List<Participant> list = new ArrayList<>();
    // Every participant is built with id 0 and the league's full credits. Names are numbered from
    // 1, so "Allenatore 1" is index 0 of the list returned below.
    for (int i = 1; i <= count; i++) list.add(new Participant(0, stored.getId(), "Allenatore " + i, credits));
    db().participantDao().insertAll(list);
    // Selecting the league is what tells the dashboard which league to show.
    SharedState.INSTANCE.setLeague(stored);
    // The rows are read back so that callers get participants carrying their stored ids.
    return db().participantDao().findByFanta(stored.getId());
  }

  /** Stores a purchase as PurchaseFragment does; a sell price above 0 also marks it sold. */
  static int buy(Participant p, int playerId, String role, String mantra, int price, int sellPrice) {
    PurchasedPlayer purchase = new PurchasedPlayer();
    purchase.setParticipantId(p.getParticipantId());
    purchase.setPlayerId(playerId);
    purchase.setRole(role);
    purchase.setMantraRoles(mantra);
    purchase.setPurchasePrice(price);
    // With sellPrice 0 the sell price and sell date stay unset, so the purchase still counts as
    // owned.
    if (sellPrice > 0) {
      purchase.setSellPrice(sellPrice);
      purchase.setSellDate(new Date());
    }
    // The row id is narrowed from long to int to match the id type the tests pass around.
    return (int) db().playerPurchaseDao().insert(purchase);
  }

  static void acceptPrivacy() {
    // The default "0" is created when the key is missing. Storing "1" keeps the dashboard from
    // opening the acceptance dialog.
    Setting setting = db().settingDao().findOrCreate("pp_and_tac_read", "0");
    setting.setValue("1");
    db().settingDao().update(setting);
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static String startedClass(android.app.Activity activity) {
    // getNextStartedActivity removes the intent it returns, so a second call without a new start
    // gives null.
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  @Before
  public void setUp() throws Exception {
    // Singletons are reset before the server starts, so the first API access of the test sees the
    // new address.
    TestSupport.resetSingletons();
    TestSupport.startServer();
  }

  /** Builds the dashboard and lets its player sync from the data server finish. */
  private TrackingActivity launch() throws Exception {
    TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class).setup().get();
    // The dashboard syncs players when it starts. Waiting for hasPlayers makes counts and searches
    // see the server's players, with a 20 s limit.
    TestSupport.idleUntil(() -> db().playerDao().hasPlayers(), 20000);
    return activity;
  }

  private View cell(TrackingActivity activity, int row, int index) {
    // Row containers are named row_0, row_1 and so on, so they are looked up by name. index is the
    // position within that row.
    return ((ViewGroup) activity.findViewById(getId(activity, "row_" + row))).getChildAt(index);
  }

  private static int getId(android.app.Activity activity, String name) {
    // getIdentifier returns 0 for an unknown name, so findViewById then gives null and the
    // caller's cast or call fails.
    return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @After
  public void settle() throws Exception {
    // This runs after every test, including failed ones, so no request answered late writes into
    // the next test's database.
    TestSupport.settleNetwork();
  }

  @Test
  public void showsParticipantsWithRemainingCreditsAndOpensTheirDetail() throws Exception {
    participants = makeLeague(0, 7, 500);
    Participant first = participants.get(0);
    buy(first, 16, "A", "Pc", 40, 0);
    buy(first, 4, "D", "Dc", 20, 15);
    acceptPrivacy();
    TrackingActivity activity = launch();

    // Seven participants are laid out as 4 in row_0 and 3 in row_1.
    assertEquals(4, ((ViewGroup) activity.findViewById(R.id.row_0)).getChildCount());
    assertEquals(3, ((ViewGroup) activity.findViewById(R.id.row_1)).getChildCount());
    View firstCell = cell(activity, 0, 0);
    assertEquals("Allenatore 1", text(firstCell, R.id.nome_partecipante));
    assertEquals("455", text(firstCell, R.id.crediti_rimasti)); // 500 - 40 - 20 + 15
    assertEquals("1", text(firstCell, R.id.attaccanti));
    assertEquals("0", text(firstCell, R.id.difensori)); // the defender was sold
    // Cell 2 of row_1 is the seventh participant (4 + 2), who bought nothing, so it shows the full
    // 500.
    assertEquals("500", text(cell(activity, 1, 2), R.id.crediti_rimasti));
    // interstitial through the ads stand-in: no fill, no dialog, the dashboard stays
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("pp_and_tac_acceptance"));
    assertNull(startedClass(activity));

    // A click stores the participant as selected, opens the detail screen and finishes the
    // dashboard.
    firstCell.findViewById(R.id.player_counting_layout).performClick();
    assertEquals(first.getParticipantId(), SharedState.INSTANCE.getParticipant().getParticipantId());
    assertEquals(DettaglioPartecipanteActivity.class.getName(), startedClass(activity));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void mantraLeagueHidesChartsAndCountsAllPlayersTogether() throws Exception {
    // Type 1 selects the mantra layout for a league of six participants with 300 credits each.
    participants = makeLeague(1, 6, 300);
    buy(participants.get(1), 16, "A", "Pc", 40, 0);
    buy(participants.get(1), 1, "P", "Por", 10, 0);
    acceptPrivacy();
    TrackingActivity activity = launch();

    // The general statistics chart icon is hidden for this league type.
    assertEquals(View.GONE, activity.findViewById(R.id.ivChartGenerali).getVisibility());
    View cell = cell(activity, 0, 1);
    assertEquals(View.GONE, cell.findViewById(R.id.llPortieri).getVisibility());
    // The attacker and the goalkeeper are both counted in this one field, which gives 2.
    assertEquals("2", text(cell, R.id.difensori));
    // 300 - 40 - 10 = 250.
    assertEquals("250", text(cell, R.id.crediti_rimasti));
  }

  @Test
  public void renamingAParticipantStoresTheTrimmedName() throws Exception {
    participants = makeLeague(0, 6, 500);
    acceptPrivacy();
    TrackingActivity activity = launch();

    ((EditText) cell(activity, 1, 0).findViewById(R.id.nome_partecipante)).setText("Mario ");
    assertEquals("Mario", db().participantDao().findById(participants.get(3).getParticipantId()).getName());
    // Only the edited participant changes.
    assertEquals("Allenatore 1", db().participantDao().findById(participants.get(0).getParticipantId()).getName());
  }

  @Test
  public void privacyDialogUntilAcceptedThenDecliningGoesHome() throws Exception {
    makeLeague(0, 6, 500);
    // acceptPrivacy is not called, so the setting is still "0" and the dashboard opens the dialog
    // under the tag "pp_and_tac_acceptance".
    TrackingActivity activity = launch();
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pp_and_tac_acceptance");
    dialog.getDialog().findViewById(R.id.tvPrivacyPolicy).performClick();
    // Each link starts an intent whose data string is the URL from the app's string resources.
    assertEquals(activity.getString(R.string.privacy_url), shadowOf(activity).getNextStartedActivity().getDataString());
    dialog.getDialog().findViewById(R.id.tvTac).performClick();
    assertEquals(activity.getString(R.string.terms_and_conditions_url),
        shadowOf(activity).getNextStartedActivity().getDataString());
    dialog.getDialog().findViewById(R.id.bPpAndTacOk).performClick();
    // Dismissing the dialog is posted work, so the looper must run before the fragment is gone.
    idle();
    assertEquals("1", db().settingDao().findOrCreate("pp_and_tac_read", "0").getValue());
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("pp_and_tac_acceptance"));

    // Turning the setting back to "0" makes a newly built dashboard ask again.
    Setting setting = db().settingDao().findOrCreate("pp_and_tac_read", "0");
    setting.setValue("0");
    db().settingDao().update(setting);
    // This second activity is built without waiting for the sync, because only the dialog is
    // checked.
    TrackingActivity again = Robolectric.buildActivity(TrackingActivity.class).setup().get();
    dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("pp_and_tac_acceptance");
    dialog.getDialog().findViewById(R.id.bPpAndTacCancel).performClick();
    idle();
    // Declining clears the selected league, opens the home screen and finishes the dashboard. The
    // setting stays "0".
    assertNull(SharedState.INSTANCE.getLeague());
    assertEquals(HomeActivity.class.getName(), startedClass(again));
    assertTrue(again.isFinishing());
    assertEquals("0", db().settingDao().findOrCreate("pp_and_tac_read", "0").getValue());
  }

  private RecyclerView search(TrackingActivity activity, String query) {
    // The search icon opens the dialog tagged "cerca_giocatore", which is added once the looper
    // runs.
    activity.findViewById(R.id.ivCercaGiocatore).performClick();
    idle();
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cerca_giocatore");
    ((EditText) dialog.getDialog().findViewById(R.id.etSearchPlayer)).setText(query);
    idle();
    return layout(dialog.getDialog().findViewById(R.id.rvSearchPlayerResult));
  }

  private static RecyclerView layout(RecyclerView results) {
    // A RecyclerView creates its child rows only during layout. Measuring and laying it out
    // exactly 1000 by 1000 gives getChildAt something to return.
    results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    results.layout(0, 0, 1000, 1000);
    return results;
  }

  @Test
  public void searchFindsABoughtPlayerOpensItsStatisticsAndItsBuyer() throws Exception {
    participants = makeLeague(0, 6, 500);
    buy(participants.get(2), 16, "A", "Pc", 40, 0);
    acceptPrivacy();
    TrackingActivity activity = launch();

    // The lower-case partial query matches one player. The row shows that player and the third
    // participant who bought it.
    RecyclerView results = search(activity, "moret");
    assertEquals(1, results.getAdapter().getItemCount());
    View row = results.getChildAt(0);
    assertEquals("Gabriele Moretti", text(row, R.id.tvNomeGiocatoreCercato));
    assertEquals("Allenatore 3", text(row, R.id.tvNomePartecipanteAcquisto));

    row.findViewById(R.id.ivStatisticheGiocatoreCercato).performClick();
    Intent stats = shadowOf(activity).getNextStartedActivity();
    assertEquals(StatisticheGiocatoreActivity.class.getName(), stats.getComponent().getClassName());
    // The statistics screen gets the player's id in the "idGiocatore" extra; -1 would mean the
    // extra is missing.
    assertEquals(16, stats.getIntExtra("idGiocatore", -1));
    // Opening the statistics keeps the dashboard running.
    assertFalse(activity.isFinishing());

    // Tapping the row itself selects the buyer and opens the buyer's detail in place of the
    // dashboard.
    row.performClick();
    assertEquals(participants.get(2).getParticipantId(), SharedState.INSTANCE.getParticipant().getParticipantId());
    assertEquals(DettaglioPartecipanteActivity.class.getName(), startedClass(activity));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void searchOpensTheAuctionOfAFreePlayerAndListsNothingForABlankQuery() throws Exception {
    makeLeague(0, 6, 500);
    acceptPrivacy();
    // The controller is kept so the activity can be fetched again after the dialog has been used.
    ActivityController<TrackingActivity> controller = Robolectric.buildActivity(TrackingActivity.class).setup();
    TestSupport.idleUntil(() -> db().playerDao().hasPlayers(), 20000);

    RecyclerView results = search(controller.get(), "bellini");
    // A player nobody bought shows an empty buyer name.
    assertEquals("", text(results.getChildAt(0), R.id.tvNomePartecipanteAcquisto));
    View dialogRoot = results.getRootView();
    ((EditText) dialogRoot.findViewById(R.id.etSearchPlayer)).setText("  ");
    assertEquals(View.VISIBLE, dialogRoot.findViewById(R.id.tvSearchPlayerNoResult).getVisibility());
    assertEquals(View.GONE, results.getVisibility());
    // The clear icon empties the field and then hides itself.
    dialogRoot.findViewById(R.id.ivCleanSearchText).performClick();
    assertEquals("", text(dialogRoot, R.id.etSearchPlayer));
    assertEquals(View.GONE, dialogRoot.findViewById(R.id.ivCleanSearchText).getVisibility());

    TrackingActivity activity = controller.get();
    ((EditText) dialogRoot.findViewById(R.id.etSearchPlayer)).setText("Bellini");
    // Capitals in the query still find the free player. A click on it opens the auction for id 1
    // and finishes the dashboard.
    layout(dialogRoot.findViewById(R.id.rvSearchPlayerResult)).getChildAt(0).performClick();
    Intent auction = shadowOf(activity).getNextStartedActivity();
    assertEquals(AstaActivity.class.getName(), auction.getComponent().getClassName());
    assertEquals(1, auction.getIntExtra("idGiocatore", -1));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void toolbarButtonsOpenTheirScreens() throws Exception {
    makeLeague(0, 6, 500);
    acceptPrivacy();
    TrackingActivity activity = launch();
    // Buttons and screens are parallel arrays. Each startedClass call removes the intent it reads,
    // so every pass sees only the screen its own click opened.
    int[] buttons = {R.id.ivListaSvincolati, R.id.ivChartGenerali, R.id.ivLastTrasferimenti, R.id.ivSettings, R.id.ivIniziaAsta};
    Class<?>[] screens = {SvincolatiActivity.class, StatisticheGeneraliActivity.class, TrasferimentiActivity.class,
        SettingsActivity.class, AstaActivity.class};
    for (int i = 0; i < buttons.length; i++) {
      activity.findViewById(buttons[i]).performClick();
      assertEquals(screens[i].getName(), startedClass(activity));
    }
  }
}
