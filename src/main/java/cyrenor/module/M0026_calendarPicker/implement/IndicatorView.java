/*
 * Two clickable text tabs side by side; the selected one is drawn white on green and the other
 * dark grey on light grey. A click on the unselected tab selects it and reports its index together
 * with this view's id. initView sets the tab without notifying anyone.
 */
package cyrenor.module.M0026_calendarPicker.implement;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyrenor.module.M0026_calendarPicker.R;

/**
 * 公历/农历切换标签：0为公历，1为农历
 */
public class IndicatorView extends LinearLayout implements View.OnClickListener {

    public interface OnIndicatorChangedListener {
        void onIndicatorChanged(int groupID, int indicatorID);
    }

    private final TextView[] mTabs = new TextView[2];
    private OnIndicatorChangedListener mListener;
    private int mSelected;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int[] ids = { R.id.indicator_gregorian, R.id.indicator_lunar };
        String[] texts = { "公历", "农历" };
        for (int i = 0; i < 2; i++) {
            TextView tab = new TextView(context);
            tab.setId(ids[i]);
            tab.setText(texts[i]);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            // Padding is in pixels.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs[i] = tab;
        }
        select(0);
    }

    public void setOnIndicatorChangedListener(OnIndicatorChangedListener listener) {
        mListener = listener;
    }

    public void initView(boolean isGregorian) {
        select(isGregorian ? 0 : 1);
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < 2; i++) {
            mTabs[i].setTextColor(i == index ? Color.WHITE : Color.DKGRAY);
            mTabs[i].setBackgroundColor(i == index ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0xE0, 0xE0, 0xE0));
        }
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the first tab counts as the lunar tab; clicking the tab
        // already selected changes nothing and sends no event.
        int index = v == mTabs[0] ? 0 : 1;
        if (index == mSelected)
            return;
        select(index);
        // getId() passes this indicator's own view id as the group, so one listener can tell
        // several indicators apart.
        if (mListener != null)
            mListener.onIndicatorChanged(getId(), index);
    }
}
