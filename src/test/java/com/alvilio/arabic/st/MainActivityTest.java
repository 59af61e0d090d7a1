/*
 * Robolectric tests that drive MainActivity through its public view fields and check the effects:
 * the media player's state, the messages the ad classes log under the "Ads" tag, the intents
 * started, toasts and the back dialog. setUp gives every clip a 400 ms length and builds a fresh
 * activity before each test. Helpers collect the ad log, pop the next started intent and confirm
 * that a clip was released.
 */
package com.alvilio.arabic.st;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Expected from both the rate button and the back dialog's negative button.
	 */
	private static final String STORE_PAGE = "market://details?id=com.alvilio.arabic.st";
	private MainActivity activity;

	@Before
	public void setUp() {
		// The host's part: Robolectric's media player plays a clip only once told how long it lasts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		// setup() takes the activity through its startup, so each test begins with the banner and
		// interstitial requests already logged.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Keeps only the message text, in the order logged, so tests can compare whole sequences.
	 */
	private List<String> adLog() {
		return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/**
	 * END is the state a player reaches after release(); the activity must also clear its field
	 * and re-enable the horn.
	 */
	private void assertReleased(MediaPlayer player) {
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(activity.mpsound);
		assertTrue(activity.horn.isEnabled());
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void mainScreenOpensWithBannerAndInterstitialRequested() {
		for (View view : new View[] {activity.horn, activity.stop, activity.rate, activity.share, activity.radioOptions,
				activity.soundRadio1, activity.soundRadio2, activity.soundRadio3, activity.soundRadio4,
				activity.soundRadio5, activity.soundRadio6}) {
			assertNotNull(view);
		}
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		// The banner request is expected to be logged before the interstitial load.
		assertEquals(List.of("banner requested", "interstitial loaded"), adLog());
	}

	@Test
	public void hornPlaysCheckedSoundUntilItCompletes() {
		RadioButton[] radios = {activity.soundRadio1, activity.soundRadio2, activity.soundRadio3,
				activity.soundRadio4, activity.soundRadio5, activity.soundRadio6};
		int[] clips = {R.raw.b1, R.raw.b2, R.raw.b3, R.raw.b4, R.raw.b5, R.raw.b6};
		for (int i = 0; i < radios.length; i++) {
			radios[i].performClick();
			activity.horn.performClick();
			MediaPlayer player = activity.mpsound;
			assertEquals(clips[i], shadowOf(player).getSourceResId());
			assertTrue(player.isPlaying());
			assertFalse(activity.horn.isEnabled());
			// 500 ms is longer than the 400 ms set in setUp, so the clip completes and the
			// activity's completion handling runs before the release check.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
			assertReleased(player);
		}
	}

	/**
	 * Pressing stop between presses ends each clip before the next one. Trace: press 1 shows the
	 * ad loaded at startup, press 2 logs a reload instead of a show, and press 3 shows that
	 * reloaded ad, giving shown, loaded, shown after the two startup entries.
	 */
	@Test
	public void interstitialShownOnFirstAndThirdPressReloadedOnSecond() {
		for (int press = 0; press < 3; press++) {
			activity.horn.performClick();
			activity.stop.performClick();
		}
		assertEquals(List.of("banner requested", "interstitial loaded",
				"interstitial shown", "interstitial loaded", "interstitial shown"), adLog());
	}

	@Test
	public void stopEndsPlayingClipAndIsIgnoredWithoutOne() {
		// With no clip playing, stop must change nothing: the field stays null and the horn stays
		// enabled.
		activity.stop.performClick();
		assertNull(activity.mpsound);
		assertTrue(activity.horn.isEnabled());

		activity.horn.performClick();
		MediaPlayer player = activity.mpsound;
		activity.stop.performClick();
		assertReleased(player);
	}

	@Test
	public void changingSoundEndsPlayingClip() {
		activity.horn.performClick();
		MediaPlayer player = activity.mpsound;
		// Picking another sound while a clip plays must end and release that clip.
		activity.soundRadio2.performClick();
		assertReleased(player);
	}

	@Test
	public void rateOpensStorePageAndThanks() {
		activity.rate.performClick();
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE_PAGE, intent.getDataString());
		assertEquals("شكرا على تقييمك", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersStoreLinkInChooser() {
		activity.share.performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("مشاركة تطبيق عبر", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Try this amazing Air Horn Sounds App", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=com.alvilio.arabic.st",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void optionsMenuInflates() {
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	/**
	 * The dialog must be showing and the activity still running until a button is clicked.
	 */
	private void pressBackAndClick(int button) {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.getButton(button).performClick();
		// Drains the main looper so work posted by the button handler runs before the caller's
		// assertions.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Positive is clicked last because it finishes the activity; the negative and neutral choices
	 * leave it running for the next press of back.
	 */
	@Test
	public void backDialogRatesListsMoreAppsOrExits() {
		pressBackAndClick(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(STORE_PAGE, nextStarted().getDataString());

		pressBackAndClick(AlertDialog.BUTTON_NEUTRAL);
		Intent more = nextStarted();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:ExamplePublisher", more.getDataString());

		pressBackAndClick(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
