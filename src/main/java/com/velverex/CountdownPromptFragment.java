/*
 * Shows a prompt whose close button stays locked for a number of seconds taken from its arguments.
 * onCreateView fills in the text, reads the delay and posts a one-second tick. Each tick lowers
 * secondsLeft, updates the button and posts itself again while time remains, and onDestroyView
 * cancels any pending tick.
 */
package com.velverex;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parallelspace.multi.account.R;

/**
 * Shows a prompt's title and message with a close button that counts down the close delay in
 * seconds; the button closes the prompt's screen once the count reaches 0.
 */
public class CountdownPromptFragment extends Fragment {
    private static final String ARG_STYLE = "style";
    private static final String ARG_CLOSE_DELAY = "close_delay";
    private static final String ARG_DIALOG_TYPE = "dialog_type";

    /**
     * Created along with the fragment, so it posts to the looper of the thread that built it.
     */
    private final Handler handler = new Handler();
    private TextView closeButton;
    private int secondsLeft;

    /**
     * The values go into a Bundle so they come back when the fragment is recreated, which means
     * the style must be Serializable.
     */
    public static CountdownPromptFragment newInstance(PromptConfig config, PromptStyle style, int closeDelay,
                                                      String dialogType) {
        CountdownPromptFragment fragment = new CountdownPromptFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STYLE, style);
        args.putInt(ARG_CLOSE_DELAY, closeDelay);
        args.putString(ARG_DIALOG_TYPE, dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With a delay of 3, the button shows 3, then 2 and 1 one second apart, then the close
            // text at 3 seconds, and no further tick is posted.
            secondsLeft--;
            showCountdown();
            if (secondsLeft > 0) {
                handler.postDelayed(tick, 1000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prompt_fragment, container, false);
        PromptStyle style = (PromptStyle) getArguments().getSerializable(ARG_STYLE);
        if (style != null) {
            ((TextView) view.findViewById(R.id.prompt_title)).setText(style.title);
            ((TextView) view.findViewById(R.id.prompt_message)).setText(style.message);
        }
        closeButton = (TextView) view.findViewById(R.id.prompt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the count runs, clicks do nothing.
                if (secondsLeft <= 0) {
                    getActivity().finish();
                }
            }
        });
        // Read on every view creation, so a recreated view restarts the full count. A delay of 0
        // or less shows the close text at once and posts no tick.
        secondsLeft = getArguments().getInt(ARG_CLOSE_DELAY);
        showCountdown();
        if (secondsLeft > 0) {
            handler.postDelayed(tick, 1000);
        }
        return view;
    }

    private void showCountdown() {
        if (secondsLeft > 0) {
            closeButton.setText(String.valueOf(secondsLeft));
        } else {
            closeButton.setText(R.string.prompt_close);
        }
    }

    @Override
    public void onDestroyView() {
        // Keeps a pending tick from updating a button whose view is gone.
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }
}
