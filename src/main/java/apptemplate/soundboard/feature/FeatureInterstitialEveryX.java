/*
 * Counts played sounds and, on each multiple of a configured interval, shows a preloaded
 * interstitial ad unless an EventUserIsPro has marked the user as pro. onCreate builds the ad and
 * requests the first one. soundPlay shows it when loaded and fires an error event otherwise. Only
 * closing a shown ad requests the next one and opens a dialog offering pro, whose three outcomes
 * are fired as events for other listeners. The ad, the pro flag and the play count belong to this
 * instance and start at null, false and zero.
 */
package apptemplate.soundboard.feature;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import apptemplate.soundboard.R;
import apptemplate.soundboard.event.EventAdClicked;
import apptemplate.soundboard.event.EventAdsDialogCancel;
import apptemplate.soundboard.event.EventAdsDialogNegative;
import apptemplate.soundboard.event.EventAdsDialogPositive;
import apptemplate.soundboard.event.EventInterstitialAdError;
import apptemplate.soundboard.event.EventInterstitialAdShown;
import apptemplate.soundboard.event.EventSoundPlay;
import apptemplate.soundboard.event.EventUserIsPro;
import apptemplate.util.ViewFinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows an interstitial ad every X played sounds to users who are not pro, then offers to remove
 * the ads by buying pro.
 */
public class FeatureInterstitialEveryX extends Feature {

    /**
     * Created in onCreate; soundPlay relies on onCreate having run first.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by each EventUserIsPro and false until one arrives, so ads are shown by default.
     */
    private boolean userIsPro;
    /**
     * Counts every play, pro or not, so a user who stops being pro resumes the cycle from the
     * current count.
     */
    private int soundsPlayed;

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewFinder viewFinder) {
        interstitialAd = new InterstitialAd(getActivity().get());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                fire(new EventAdClicked());
            }

            @Override
            public void onAdClosed() {
                // The next ad is requested only once the shown one closes, so a play that falls
                // due while an ad is still open finds none loaded and fires the error event.
                requestNewInterstitial();
                showAdsDialog();
            }
        });
        // Loading runs asynchronously; a play that falls due before it completes gets the error
        // event instead of an ad.
        requestNewInterstitial();
    }

    @Subscribe
    public void userIsPro(EventUserIsPro event) {
        userIsPro = event.isUserPro();
    }

    @Subscribe
    public void soundPlay(EventSoundPlay event) {
        // Incremented before the check, so with an interval of 4 the 4th, 8th and 12th plays
        // qualify.
        soundsPlayed++;
        // Read on every play and must be nonzero, since the modulo by zero throws
        // ArithmeticException.
        int everyXPlays = getContext().getResources().getInteger(R.integer.interstitialEveryXPlays);
        if (userIsPro || soundsPlayed % everyXPlays != 0) {
            return;
        }

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            fire(new EventInterstitialAdShown());
        } else {
            fire(new EventInterstitialAdError());
        }
    }

    private void requestNewInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Opened only after an ad closes; the buttons just fire events, so buying pro is left to their
     * listeners.
     */
    private void showAdsDialog() {
        new AlertDialog.Builder(getActivity().get())
                .setTitle(R.string.adsDialogTitle)
                .setMessage(R.string.adsDialogText)
                .setPositiveButton(R.string.adsDialogBuyPro, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fire(new EventAdsDialogPositive());
                    }
                })
                .setNegativeButton(R.string.adsDialogNoThanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fire(new EventAdsDialogNegative());
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        fire(new EventAdsDialogCancel());
                    }
                })
                .show();
    }
}
