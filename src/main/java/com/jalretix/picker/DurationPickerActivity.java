/*
 * Lets the user pick one of several options from a list built from a string array, each row having
 * an icon, a radio button and a details section. Each row's ItemTag records its index and whether
 * it is selected. The row click handler uses these tags to check the tapped row and collapse the
 * others, updating selectedIndex. The chosen index, which starts from the launching intent's
 * extra, is returned with result code 10086 when the user presses back or taps close.
 */
package com.jalretix.picker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverex.BaseActivity;
import com.velverex.PickerConstants;
import com.velverex.PickerResources;

public class DurationPickerActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_SELECTED_INDEX = PickerConstants.EXTRA_INDEX;

    private TextView firstText, secondText, thirdText, percentText, durationText;
    private ImageView closeButton;

    private LinearLayout listContainer;
    private int selectedIndex;
    private RelativeLayout footerLayout;

    /**
     * Holds the rows in array order, so position i matches ItemTag.index i.
     */
    private View[] itemViews;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PickerResources.LayoutIds.pickerActivity);
        initBase();
        initWindow(this, true);
        populateList();
        loadAd(footerLayout, PickerConstants.AD_PLACEMENT);
    }

    private void populateList() {
        // Defaults to 0 when the extra is missing; a negative value falls through to checking row
        // 0 below.
        selectedIndex = getIntent().getIntExtra(EXTRA_SELECTED_INDEX, 0);
        closeButton = findViewById(PickerResources.ViewIds.closeButton);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        footerLayout = findViewById(PickerResources.ViewIds.footerLayout);
        listContainer = findViewById(PickerResources.ViewIds.listContainer);
        String[] titles = getResources().getStringArray(PickerResources.ArrayIds.itemTitles);
        // Holds three icons and is indexed by the title position, so the title array must have at
        // most three entries.
        int[] icons = {PickerResources.DrawableIds.firstItemIcon, PickerResources.DrawableIds.secondItemIcon, PickerResources.DrawableIds.thirdItemIcon};
        itemViews = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Inflated without a parent; the row is attached by addView once it is configured.
            View v = getLayoutInflater().inflate(PickerResources.LayoutIds.pickerItem, null);
            TextView title = v.findViewById(PickerResources.ViewIds.itemTitle);
            ImageView icon = v.findViewById(PickerResources.ViewIds.itemIcon);
            title.setText(titles[i]);
            icon.setImageResource(icons[i]);
            // The tag must be set before bindItem, which reads its index.
            v.setTag(new ItemTag(i, false));
            // bindItem reassigns the activity's text fields on every call, so after the loop they
            // refer to the last row's views.
            bindItem(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the tapped item and collapses all the others
                    for (int i = 0; i < itemViews.length; i++) {
                        View item = itemViews[i];
                        ViewGroup content = item.findViewById(PickerResources.ViewIds.itemDetails);
                        RadioButton radioButton = item.findViewById(PickerResources.ViewIds.itemRadio);
                        ItemTag tag = (ItemTag) item.getTag();
                        // Compares tag indexes, not view identity, to find the tapped row.
                        if (tag.index == ((ItemTag) v.getTag()).index) {
                            // First tap selects and expands the row; a second tap only collapses
                            // it, leaving its radio checked and selectedIndex unchanged.
                            if (!tag.selected) {
                                selectedIndex = i;
                                tag.selected = true;
                                radioButton.setButtonDrawable(PickerResources.DrawableIds.radioChecked);
                                content.setVisibility(View.VISIBLE);
                            } else {
                                tag.selected = false;
                                content.setVisibility(View.GONE);
                            }
                        } else {
                            // Every other row is deselected, collapsed and unchecked, so at most
                            // one row is marked at a time.
                            tag.selected = false;
                            content.setVisibility(View.GONE);
                            radioButton.setButtonDrawable(PickerResources.DrawableIds.radioUnchecked);
                        }
                    }
                }
            });
            itemViews[i] = v;
            listContainer.addView(v);
        }
        // Only marks the initial row as checked and selected; its details stay collapsed. An index
        // at or beyond the row count would throw here.
        if (selectedIndex > -1) {
            ((RadioButton) itemViews[selectedIndex].findViewById(PickerResources.ViewIds.itemRadio)).setButtonDrawable(PickerResources.DrawableIds.radioChecked);
            ((ItemTag)itemViews[selectedIndex].getTag()).selected = true;
        } else {
            ((ItemTag)itemViews[0].getTag()).selected = true;
            ((RadioButton) itemViews[0].findViewById(PickerResources.ViewIds.itemRadio)).setButtonDrawable(PickerResources.DrawableIds.radioChecked);
        }
    }


    /**
     * Fills a row's fixed labels by its index: row 0 gets on, on, off, "50%", "30s"; row 1 gets
     * all off, "30%", "30s" plus the second mark; any higher index gets off, off, on, "10%", "15s"
     * plus the second and third marks.
     */
    private void bindItem(View itemView) {
        firstText = itemView.findViewById(PickerResources.ViewIds.firstText);
        secondText = itemView.findViewById(PickerResources.ViewIds.secondText);
        thirdText = itemView.findViewById(PickerResources.ViewIds.thirdText);
        percentText = itemView.findViewById(PickerResources.ViewIds.percentText);
        durationText = itemView.findViewById(PickerResources.ViewIds.durationText);
        if ((((ItemTag)itemView.getTag())).index == 0) {
            firstText.setText(PickerResources.StringIds.stateOn);
            secondText.setText(PickerResources.StringIds.stateOn);
            thirdText.setText(PickerResources.StringIds.stateOff);
            percentText.setText("50%");
            durationText.setText("30s");
        } else if (((ItemTag)itemView.getTag()).index == 1) {
            firstText.setText(PickerResources.StringIds.stateOff);
            secondText.setText(PickerResources.StringIds.stateOff);
            thirdText.setText(PickerResources.StringIds.stateOff);
            percentText.setText("30%");
            durationText.setText("30s");
            itemView.findViewById(PickerResources.ViewIds.secondLevelMark).setVisibility(View.VISIBLE);
        } else {
            firstText.setText(PickerResources.StringIds.stateOff);
            secondText.setText(PickerResources.StringIds.stateOff);
            thirdText.setText(PickerResources.StringIds.stateOn);
            percentText.setText("10%");
            durationText.setText("15s");
            itemView.findViewById(PickerResources.ViewIds.secondLevelMark).setVisibility(View.VISIBLE);
            itemView.findViewById(PickerResources.ViewIds.thirdLevelMark).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the current index.
        setResult(10086, getIntent().putExtra(EXTRA_SELECTED_INDEX, selectedIndex));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PickerResources.ViewIds.closeButton) {
            setResult(10086, getIntent().putExtra(EXTRA_SELECTED_INDEX, selectedIndex));
            finish();
        }
    }


    /**
     * Mutable per-row state shared by the initial marking and the click handler.
     */
    class ItemTag {
        public int index;
        public boolean selected;

        public ItemTag(int index, boolean selected) {
            this.index = index;
            this.selected = selected;
        }
    }
}
