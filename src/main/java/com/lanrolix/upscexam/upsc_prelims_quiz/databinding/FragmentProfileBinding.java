/*
 * Holds the profile layout's root and five of its views, each found by id once when inflate builds
 * the binding, so a fragment can reach them as typed fields; an id the layout lacks leaves its
 * field null.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lanrolix.upscexam.upsc_prelims_quiz.R;

/** The view binding of layout fragment_profile, written by hand as the view binding compiler would make it. */
public final class FragmentProfileBinding {
    private final View rootView;
    public final TextView currentCoins;
    public final TextView text1;
    public final TextView textView12;
    public final Button AdBtn;
    public final AdView adView;

    private FragmentProfileBinding(View rootView) {
        this.rootView = rootView;
        currentCoins = rootView.findViewById(R.id.current_coins);
        text1 = rootView.findViewById(R.id.text1);
        textView12 = rootView.findViewById(R.id.textView12);
        AdBtn = rootView.findViewById(R.id.AdBtn);
        adView = rootView.findViewById(R.id.adView);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and attaches by hand afterwards, so the binding comes out
        // the same either way. The parent, when given, still supplies the root's layout
        // parameters; with attachToParent true it must not be null.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentProfileBinding(root);
    }
}
