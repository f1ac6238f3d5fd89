/*
 * Builds the profile screen, which shows the user's coin balance, referral code and referral count
 * from Firestore and runs banner, interstitial and rewarded ads. onCreateView does all the wiring.
 * The phone number saved in shared preferences is used as the document id in both the users and
 * referrals collections, and is also shown as the referral code. One rewarded ad is kept in a
 * single field that every load callback overwrites and the dismissal callback clears, so the ad
 * button can only show an ad that an earlier load has already delivered. Watching a rewarded ad
 * adds 10 to the user's Earning field.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.lanrolix.upscexam.upsc_prelims_quiz.databinding.FragmentProfileBinding;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

public class ProfileFragment extends Fragment {
    /**
     * Name of the shared preferences file that holds the phone number under the key ph_num.
     */
    public static final String MyPREFERENCES = "UPSCPrelimsQuiz";
    ImageButton topic_wise_papers;
    ImageButton year_wise_papers;
    SharedPreferences sharedpreferences;
    /**
     * Both fields point to the same default Firestore instance, and database5 is assigned again
     * inside the reward listener.
     */
    FirebaseFirestore database, database5;
    FragmentProfileBinding binding;
    private final String TAG = "ProfileFragment";
    private InterstitialAd interstitialAd;
    private BillingClient billingClient;

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";


    /**
     * The most recently loaded rewarded ad, or null after it is dismissed; whichever load finishes
     * last replaces it.
     */
    private RewardedAd rewardedAd;
    private AdView mAdView;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment
        // framework adds the returned root view itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        // Starts ad SDK initialization; the callback is empty, so nothing waits for it and the
        // loads below start right away.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The interstitial is shown as soon as it finishes loading, so opening this screen brings
        // up a full-screen ad whenever one is available.
        loadAd();
        mAdView = binding.adView;
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
        // Everything below depends on the phone number stored under ph_num: the users document,
        // the referrals document and the referral code text.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String ph_no = sharedpreferences.getString("ph_num","");
        database = FirebaseFirestore.getInstance();
        // This read is asynchronous; the balance text is set only if the read succeeds and the
        // document exists, otherwise the view keeps its layout default.
        database.collection("users").document(ph_no).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if(!task.isSuccessful()) return;
                DocumentSnapshot documentSnapshot = task.getResult();
                if(documentSnapshot.exists()){
                    // getDouble returns null when the field is missing, and the string
                    // concatenation then shows the word null.
                    Double user_amt = documentSnapshot.getDouble("Earning");
                    binding.currentCoins.setText("Your Balance: "+ user_amt);
                }
            }
        });
        // The referral code shown is simply the stored phone number.
        binding.text1.setText("Your Referral Code: "+ph_no);
        database5 = FirebaseFirestore.getInstance();
        database5.collection("referrals").document(ph_no).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if(!task.isSuccessful()) return;
                DocumentSnapshot documentSnapshot = task.getResult();
                if(documentSnapshot.exists()){
                    // Only the length of the referred_number array is shown, so three entries
                    // display Total Referrals: 3.
                    List<String> referral_number = (List<String>) documentSnapshot.get("referred_number");
                    binding.textView12.setText("Total Referrals: "+referral_number.size());
                }
            }
        });
        // Every rewarded ad loaded here uses this callback; clearing rewardedAd on dismissal stops
        // the button from showing an ad that was already used.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                    }
                };
        // Preloads a rewarded ad when the view is created, so the first button press has something
        // to show.
        RewardedAd.load(
                getActivity(),
                "YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }
                });

        // Each press starts a fresh load, shows the ad already stored, then starts another load;
        // loads complete later, so the ad shown comes from an earlier load, not from the one just
        // requested.
        binding.AdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardedAd.load(
                        getActivity(),
                        "YOUR_REWARDED_AD_UNIT_ID",
                        new AdRequest.Builder().build(),
                        new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull RewardedAd ad) {
                                rewardedAd = ad;
                                rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                            }
                        });
                // If no ad has loaded yet, or the last one was dismissed, the press shows nothing
                // and only the two loads take effect.
                if (rewardedAd != null) {
                    rewardedAd.show(
                            getActivity(),
                            new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                                    database5 = FirebaseFirestore.getInstance();
                                    // FieldValue.increment adds on the server without reading the
                                    // value first, so a balance of 40 becomes 50; the result of
                                    // the update is not checked.
                                    database5.collection("users").document(ph_no).update("Earning", FieldValue.increment(10));
                                }
                            });
                }
                // This load takes its unit id from the r1 string resource; whichever pending load
                // completes last ends up in rewardedAd.
                RewardedAd.load(getActivity(), getString(R.string.r1),
                        new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                rewardedAd = ad;
                                rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);

                            }
                        });
            }
        });
        return binding.getRoot();
    }
    /**
     * Requests an interstitial with the unit id from the i8 string resource and shows it
     * immediately when it loads.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), getString(R.string.i8), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The ad is stored in the field so showInterstitial can find it; the parameter has
                // the same name as the field, so the field is reached through the qualified name.
                ProfileFragment.this.interstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                showInterstitial();
                // Clearing the field after dismissal or a failed show stops showInterstitial from
                // showing the same ad twice.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                        ProfileFragment.this.interstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        ProfileFragment.this.interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Here the name refers to the field, because this callback has no parameter of
                // that name.
                interstitialAd = null;
            }
        });
    }
    /**
     * Called only from the load callback, so it runs once for each successful load.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }
}
