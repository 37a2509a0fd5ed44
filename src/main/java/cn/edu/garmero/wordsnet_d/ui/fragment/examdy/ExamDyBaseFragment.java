/*
 * Base for fragments that show one word's exam card. It inflates a shared layout, finds its views
 * and routes clicks, while subclasses fill the content through loadContent and can react to the
 * next button through onShowDetail. The easy and continue buttons report the answer to the host,
 * which must be an ExamDYActivity because activity is cast to it. loadContent runs only when a
 * WordProgress was given through the two-argument constructor.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examdy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.word.WordProgress;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamDYActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.WordNoteViews;

import cn.edu.garmero.wordsnet_d.R;

public abstract class ExamDyBaseFragment extends ActivityFragment implements View.OnClickListener{

    protected ViewFlipper flipper;
    protected ViewFlipper btnFlipper;
    protected TextView titleView, dyWordView;
    protected WordProgress wordProgress;

    private TextView detailTextView;
    private LinearLayout exampleContainer;
    private ImageView voiceView;


    private Button easyButton, continueButton, nextButton;

    /**
     * Leaves wordProgress null, so onActivityCreated skips loadContent for a fragment built this
     * way.
     */
    public ExamDyBaseFragment() {
    }

    @SuppressLint("ValidFragment")
    public ExamDyBaseFragment(WordProgress wordProgress, Context context) {
        this.wordProgress = wordProgress;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        return  inflater.inflate(R.layout.fragment_exam_dy_mode1_base, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are found first, then listeners are attached, then content is loaded, so
        // loadContent in a subclass can use titleView, dyWordView and the flippers.
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
        if (wordProgress != null) {
            loadContent();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity. Easy sends true and continue sends false to
        // onNextAnswer, next calls the onShowDetail hook, the detail text shows flipper child 1,
        // and the voice view does nothing here.
        if (v == easyButton) {
            ((ExamDYActivity) activity).onNextAnswer(true);
        } else if (v == continueButton) {
            ((ExamDYActivity) activity).onNextAnswer(false);
        } else if (v == nextButton) {
            onShowDetail();
        } else if (v == detailTextView) {
            flipper.setDisplayedChild(1);
        } else if (v == voiceView) {
        }
    }

    /**
     * Subclasses fill the views here. It is called at most once, from onActivityCreated, after the
     * views are ready.
     */
    protected abstract void loadContent();

    private void initViews() {
        titleView = (TextView) getView().findViewById(R.id.dy_mode1_base_title_content);
        dyWordView = (TextView) getView().findViewById(R.id.dy_mode1_base_dyword);
        voiceView = (ImageView) getView().findViewById(R.id.dy_mode1_base_voice);
        detailTextView = (TextView) getView().findViewById(R.id.dy_mode1_base_click_to_show_detail_textview);
        flipper = (ViewFlipper) getView().findViewById(R.id.dy_mode1_base_flipper);
        btnFlipper = (ViewFlipper) getView().findViewById(R.id.dy_mode1_base_btn_layout);
        easyButton = (Button) getView().findViewById(R.id.dy_mode1_base_easy_button);
        continueButton = (Button) getView().findViewById(R.id.dy_mode1_base_continue_button);
        nextButton = (Button) getView().findViewById(R.id.dy_mode1_base_next_button);
        exampleContainer = (LinearLayout) getView().findViewById(R.id.example_container);


    }
    private void bindListeners() {
        easyButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        detailTextView.setOnClickListener(this);
        voiceView.setOnClickListener(this);
    }

    /**
     * Splits on the literal markers "#*#*" or "*#*#" into sentence and translation pairs.
     */
    protected void addExamples(String content) {
        String[] examples = content.split("\\#\\*\\#\\*|\\*\\#\\*\\#");
        exampleContainer.removeAllViews();
        // Two parts give one row and four give two rows. Any other count leaves the container
        // empty, since it was just cleared. Example: "A#*#*B*#*#" splits to ["A","B"] because
        // split drops the trailing empty string, giving one row; "A#*#*B*#*#C#*#*D" gives four
        // parts and two rows.
        if (examples.length == 2) {
            exampleContainer.addView(WordNoteViews.createExampleItem(activity
                    , examples[0].trim(), examples[1].trim()));
        } else if (examples.length == 4) {
            exampleContainer.addView(WordNoteViews.createExampleItem(activity
                    , examples[0].trim(), examples[1].trim()));
            exampleContainer.addView(WordNoteViews.createExampleItem(activity
                    , examples[2].trim(), examples[3].trim()));
        }
    }

    /**
     * Empty hook run when the next button is tapped; subclasses override it.
     */
    protected void onShowDetail() {
    }
}
