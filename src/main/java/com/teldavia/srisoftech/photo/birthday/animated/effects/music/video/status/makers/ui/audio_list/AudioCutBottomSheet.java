/*
 * Bottom sheet for choosing where in the selected track the soundtrack starts. A range seek bar
 * spans the track length in seconds, and its two thumbs are held a fixed gap apart. When the user
 * releases a thumb, the owning fragment's player seeks to the new start. The trim button asks the
 * fragment to build the video from that start. The caller must call setTarget and set the
 * "duration" (milliseconds) and "fixGap" (seconds) arguments before showing the sheet. An audio
 * type of "LocalAudio" routes the calls to AudioListFragment; any other type routes them to
 * AudioListFragment2.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DecimalFormat;

public class AudioCutBottomSheet extends BottomSheetDialogFragment {
    /**
     * Track length in milliseconds, taken from the "duration" argument.
     */
    private int duration;
    /**
     * Width of the selection in seconds, taken from "fixGap"; it also sets the first end label.
     */
    private int fixedGap;
    private DotProgressBar progressBar;
    TextView totalTimeText, startText, endText;
    CustomTextView closeButton, trimButton;
    CrystalRangeSeekbar rangeSeekBar;
    private Fragment audioFragment;
    /**
     * Chooses which fragment class the target is cast to. It is saved in onSaveInstanceState so a
     * recreated sheet routes its calls the same way.
     */
    private String audioType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet recreated by the fragment manager (e.g. after a rotation) gets its target back
        // from the saved state.
        if (savedInstanceState != null) {
            audioType = savedInstanceState.getString("audioType", "");
            audioFragment = getTargetFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("audioType", audioType);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_cut_bottom, container, false);

        totalTimeText = view.findViewById(R.id.tv_audio_end);
        closeButton = view.findViewById(R.id.bt_close);
        endText = view.findViewById(R.id.tv_cut_end);
        rangeSeekBar = view.findViewById(R.id.rangeSeekbar);
        startText = view.findViewById(R.id.tv_cut_start);
        trimButton = view.findViewById(R.id.bt_trim);
        progressBar = view.findViewById(R.id.dot_progress_bar);

        trimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming only happens when the sheet is hosted by AddAudioActivity. Only the
                // start thumb's value, in seconds, is sent to the fragment.
                if (getActivity() instanceof AddAudioActivity) {
                    if (audioType.equals("LocalAudio")) {
                        ((AudioListFragment) audioFragment).trimAudio(rangeSeekBar.getSelectedMinValue().intValue(), trimButton, progressBar);
                    } else {
                        ((AudioListFragment2) audioFragment).mergeAudioFromOffset(rangeSeekBar.getSelectedMinValue().intValue(), trimButton, progressBar);
                    }


                }


            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Arguments must be set before the view is created; AudioListFragment.openCutSheet sets
        // them just before calling show.
        Bundle arguments = getArguments();
        duration = arguments.getInt("duration");
        fixedGap = arguments.getInt("fixGap");

        Log.w("MiloMilo", "duration : " + duration);
        Log.w("MiloMilo", "fixedGap : " + fixedGap);
        setupSeekBar();
        return view;

    }

    /**
     * setTargetFragment stores the link in the fragment manager. That is what lets onCreate get
     * the fragment back through getTargetFragment after a recreation.
     */
    public void setTarget(String type, Fragment fragment) {
        audioType = type;
        audioFragment = fragment;
        setTargetFragment(fragment, 0);
    }

    /**
     * Formats seconds as mm:ss below 3599, else hh:mm:ss, e.g. 125 gives "02:05" and 3725 gives
     * "01:02:05".
     */
    public String formatTime(int time) {
        DecimalFormat f = new DecimalFormat("00");
        // The boundary value 3599 already takes the long form: minutes 59, seconds 59 and minutes
        // mod 60 of 59 give "00:59:59".
        if (time < 3599) {
            return f.format(time / 60) + ":" + f.format(time % 60);
        }
        int mn = time / 60;
        int sec = time % 60;
        int mn2 = mn % 60;
        return f.format(mn / 60) + ":" + f.format(mn2) + ":" + f.format(sec);
    }

    public void setupSeekBar() {
        // Converts milliseconds to whole seconds, dropping the remainder; for example 185400
        // becomes 185.
        int totalTime = duration / 1000;

        // The fixed gap keeps the two thumbs fixedGap seconds apart, so the user moves a window of
        // that size instead of choosing both ends freely.
        rangeSeekBar.setFixGap(fixedGap);
        rangeSeekBar.setMaxValue(totalTime);
        rangeSeekBar.setMinValue(0.0f);
        rangeSeekBar.setLeft(0);
        rangeSeekBar.setRight(12);
        // The min, max and gap settings above take effect only when apply() is called.
        rangeSeekBar.apply();
        totalTimeText.setText(formatTime(totalTime));
        // The start thumb begins at 0, so the first end label is the gap itself; with a gap of 22
        // it reads "00:22".
        endText.setText(formatTime(fixedGap));
        rangeSeekBar.setOnRangeSeekbarChangeListener(new com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
            }
        });

        // Only the final value, sent when the user lifts a thumb, updates the labels and seeks the
        // player. The per-move listener above does nothing, so a drag triggers one seek and not
        // many.
        rangeSeekBar.setOnRangeSeekbarFinalValueListener(new com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                startText.setText(formatTime(minValue.intValue()));
                endText.setText(formatTime(maxValue.intValue()));
                if (getActivity() instanceof AddAudioActivity) {
                    // Passes seconds; each fragment's seekAudio converts them to milliseconds for
                    // the player.
                    if (audioType.equals("LocalAudio"))
                        ((AudioListFragment) audioFragment).seekAudio(minValue.intValue());
                    else
                        ((AudioListFragment2) audioFragment).seekAudio(minValue.intValue());
                }


            }
        });
    }


}
