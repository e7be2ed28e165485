/*
 * Builds and shows the result screen after a notification clean: a vertical list with a
 * freed-memory header, an optional native ad, up to two feature cards in random order, a footer
 * and an optional recommendation ad. Two intent extras drive the layout. The freed amount feeds
 * the header. The interstitial flag, true by default, keeps native ads out of the list and pins
 * the recommendation card to the end. When no native ad is ready and the list should carry one, a
 * load starts and its listener inserts the ad when it arrives. Leaving the screen tears down the
 * ad loaders and calls show on the interstitial manager.
 */
package org.lormetor.notify.clean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdHolder;
import unnamed.AdShowCallback;
import unnamed.AdTracker;
import unnamed.CleanFlowAdapter;
import unnamed.CleanFlowItemDecoration;
import unnamed.CleanNotifyRes;
import unnamed.FooterCard;
import unnamed.FunctionCard;
import unnamed.InterstitialAdManager;
import unnamed.MemoryHeaderCard;
import unnamed.NativeAd;
import unnamed.NativeAdCard;
import unnamed.NativeAdManager;
import unnamed.NotifyRecommendAdLoader;
import unnamed.RecommendAdCard;

public class NotifyCleanFlowActivity extends Activity {
    private RecyclerView recyclerView;
    CleanFlowAdapter adapter;
    Context appContext;
    private View inflowItemsView;
    /**
     * Stays false when the activity has no intent; when an intent exists but lacks the extra, it
     * reads as true.
     */
    private boolean isRequestInterstitial;
    private long totalFreeMemory = 0;
    /**
     * Receives the result of the native ad load started in onCreate and puts the ad at index 1,
     * right after the header. The adapter is null until onCreate builds the list, and the
     * finishing check skips screens already closing.
     */
    private AdShowCallback adListener = new AdShowCallback() {
        @Override
        public final void onLoaded(NativeAd ad) {
            if (adapter != null && ad != null) {
                if (!isFinishing()) {
                    final NativeAdCard adCard = new NativeAdCard();
                    adCard.ad = ad;
                    final CleanFlowAdapter adapter = NotifyCleanFlowActivity.this.adapter;
                    if (adapter.items != null && adapter.items.size() > 0) {
                        adapter.items.add(1, adCard);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public final void onFailed() {
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CleanNotifyRes.layout.activity_notify_clean_flow);
        inflowItemsView = findViewById(CleanNotifyRes.id.clean_notify_inflow_items);
        appContext = getApplicationContext();
        recyclerView = findViewById(CleanNotifyRes.id.clean_flow_recyclerView);
        final Intent intent = getIntent();
        if (intent != null) {
            // A missing extra means zero freed memory for the header.
            totalFreeMemory = intent.getLongExtra("total_free_memory", 0L);
            isRequestInterstitial = intent.getBooleanExtra("is_request_interstitial", true);
        }
        TextView cleanAppNameTextView = findViewById(CleanNotifyRes.id.clean_app_name);
        cleanAppNameTextView.setText(appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()));
        final List<Object> items = new ArrayList<Object>();
        final List<Object> adCards = new ArrayList<Object>();
        final MemoryHeaderCard headerCard = new MemoryHeaderCard();
        headerCard.freedMemory = totalFreeMemory;
        items.add(headerCard);
        // A ready ad goes right after the header only when no interstitial is requested; in
        // interstitial mode it is not used here.
        final NativeAd adxFeedAd = NativeAdManager.getInstance(appContext).getReadyAd();
        if (adxFeedAd != null) {
            if (!isRequestInterstitial) {
                final NativeAdCard inFeedAdCard = new NativeAdCard();
                inFeedAdCard.ad = adxFeedAd;
                items.add(inFeedAdCard);
            }
        } else if (!isRequestInterstitial) {
            // No ad is ready yet, so one is requested and adListener inserts it at index 1 once
            // loaded.
            NativeAdManager.getInstance(getApplicationContext()).load("M-NotiCleaner-S-0013", this.adListener);
        }
        final AdTracker callTracker = AdHolder.tracker;
        final FunctionCard callNotification;
        // The call card is offered only while a tracker exists and its app flag is clear; tapping
        // it sets that flag and drops the card from the live list.
        if (callTracker != null) {
            if (callTracker.isAppFlagSet()) {
                callNotification = null;
            } else {
                callNotification = new FunctionCard();
                callNotification.backgroundColor = appContext.getResources().getColor(CleanNotifyRes.color.clean_func_card_bg_blue);
                callNotification.iconResId = CleanNotifyRes.drawable.clean_icon_call;
                callNotification.title = appContext.getResources().getString(CleanNotifyRes.string.clean_func_card_call_title);
                callNotification.summary = appContext.getResources().getString(CleanNotifyRes.string.clean_func_card_calll_summary);
                callNotification.buttonText = appContext.getResources().getString(CleanNotifyRes.string.clean_func_card_lock_button);
                callNotification.buttonColor = appContext.getResources().getColor(CleanNotifyRes.color.clean_func_card_button_bg_blue);
                callNotification.hillColor = appContext.getResources().getColor(CleanNotifyRes.color.clean_func_card_hill_bg_blue);
            }
        } else {
            callNotification = null;
        }
        if (callNotification != null) {
            callNotification.clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    if (AdHolder.tracker != null) {
                        AdHolder.tracker.setAppFlag();
                    }
                    adapter.removeCard(callNotification);
                    Toast.makeText(appContext, getResources().getText(CleanNotifyRes.string.clean_func_card_success), 0).show();
                }
            };
            adCards.add(callNotification);
        }
        final AdTracker lockScreenTracker = AdHolder.tracker;
        final FunctionCard lockScreenNotification;
        if (lockScreenTracker != null) {
            // Same pattern as the call card, but keyed on the store flag.
            if (lockScreenTracker.isStoreFlagSet()) {
                lockScreenNotification = null;
            } else {
                lockScreenNotification = new FunctionCard();
                lockScreenNotification.backgroundColor = appContext.getResources().getColor(CleanNotifyRes.color.clean_func_card_bg_green);
                lockScreenNotification.iconResId = CleanNotifyRes.drawable.clean_icon_lockscreen;
                lockScreenNotification.title = appContext.getResources().getString(CleanNotifyRes.string.clean_func_card_lock_title);
                lockScreenNotification.summary = appContext.getResources().getString(CleanNotifyRes.string.clean_func_card_lock_summary);
                lockScreenNotification.buttonColor = appContext.getResources().getColor(CleanNotifyRes.color.clean_func_card_button_bg_green);
                lockScreenNotification.hillColor = appContext.getResources().getColor(CleanNotifyRes.color.clean_func_card_hill_bg_green);
                lockScreenNotification.buttonText = appContext.getResources().getString(CleanNotifyRes.string.clean_func_card_lock_button);
            }
        } else {
            lockScreenNotification = null;
        }
        if (lockScreenNotification != null) {
            lockScreenNotification.clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    if (AdHolder.tracker != null) {
                        AdHolder.tracker.setStoreFlag();
                    }
                    adapter.removeCard(lockScreenNotification);
                    Toast.makeText(appContext, getResources().getText(CleanNotifyRes.string.clean_func_card_success), 0).show();
                }
            };
            adCards.add(lockScreenNotification);
        }
        final Random random = new Random();
        // Moves the function cards into items in random order: each pass draws one of the cards
        // still left, so with two cards either order is equally likely. Size is captured once
        // because adCards shrinks each pass.
        for (int i = 0, size = adCards.size(); i < size; ++i) {
            final int nextInt = random.nextInt(adCards.size());
            items.add(adCards.get(nextInt));
            adCards.remove(nextInt);
        }
        items.add(new FooterCard());
        // Header and footer are always present, so items.size() > 1 always holds and b is true
        // whenever no ready native ad was found.
        final boolean b = adxFeedAd == null && items.size() > 1;
        int n = 0;
        final NativeAd recommendAd = NotifyRecommendAdLoader.getInstance(appContext).getAd();
        if (recommendAd != null) {
            if (isRequestInterstitial) {
                // Interstitial mode appends the card after the footer: header, one card and footer
                // give n = 2 and index 3.
                n = items.size() - 1;
                final RecommendAdCard castingCard = new RecommendAdCard();
                castingCard.ad = recommendAd;
                items.add(n + 1, castingCard);
            } else if (items.size() > 2 || b) {
                // cards before the first allowed insert position
                int offset = 2;
                // n counts the slots between the first function card and the footer. Example with
                // b: header, call, lock, footer gives n = 2, a draw of 0 or 1, and index 2 or 3.
                // The ready-ad case uses offset 3 because the ad card also sits before that point.
                if (b) {
                    n = items.size() - 2;
                } else {
                    n = items.size() - 3;
                    offset = 3;
                }
                // With n = 0, as with header and footer alone, the card goes at offset, which is
                // then the end of the list, after the footer.
                if (n != 0) {
                    if (n > 0) {
                        // nextInt(n) yields 0 to n-1, so with positive n the card always lands
                        // before the footer.
                        n = random.nextInt(n);
                    } else {
                        n = 0;
                    }
                }
                final RecommendAdCard castingCard2 = new RecommendAdCard();
                castingCard2.ad = recommendAd;
                items.add(n + offset, castingCard2);
            }
        }
        adapter = new CleanFlowAdapter(items);
        recyclerView.setAdapter(adapter);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext, 1, false));
        recyclerView.addItemDecoration(new CleanFlowItemDecoration(appContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final View viewById = findViewById(CleanNotifyRes.id.clean_back);
        viewById.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View v) {
                // Any exception while starting the main activity is ignored. The screen still
                // finishes, and on success finish is called a second time after the try.
                try {
                    if (AdHolder.tracker != null) {
                        AdTracker adTracker = AdHolder.tracker;
                        startActivity(new Intent(NotifyCleanFlowActivity.this, adTracker.getMainActivityClass()));
                    }
                    finish();
                } catch (Exception ex) {
                }
                finish();
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clears the loader's listener before destroying the loader, and later clears callback, so
        // the manager holds no listeners from this screen.
        final NativeAdManager instance = NativeAdManager.getInstance(this.getApplicationContext());
        if (instance.adLoader != null) {
            instance.adLoader.setAdLoadListener(null);
            instance.adLoader.destroy();
        }
        // The native ad is destroyed only after it was impressed or clicked; an ad never shown
        // stays in the manager.
        if (instance.nativeAd != null && (instance.nativeAd.isImpressed() || instance.nativeAd.isClicked())) {
            instance.nativeAd.setAdView((View) null);
            instance.nativeAd.setEventListener((NativeAd.NativeAdListener) null);
            instance.nativeAd.destroy();
            instance.nativeAd = null;
        }
        instance.callback = null;
        NotifyRecommendAdLoader.getInstance(this.getApplicationContext()).destroy();
        // Runs on every exit, whatever the interstitial flag was.
        InterstitialAdManager.getInstance(appContext).show();
    }
}
