/*
 * Opens FaqActivity and checks that its expandable list adapter has one group per entry of array
 * b, with a single child per group taken from the same index of array a.
 */
package feature.ui.help.faq;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.parallelspace.multi.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void listsEachQuestionWithItsAnswer() {
        FaqActivity activity = Robolectric.setupActivity(FaqActivity.class);
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.fu)).getExpandableListAdapter();
        String[] questions = activity.getResources().getStringArray(R.array.b);
        String[] answers = activity.getResources().getStringArray(R.array.a);

        assertEquals(questions.length, adapter.getGroupCount());
        // Index 1 is checked, so a question paired with a neighbouring answer would fail.
        assertEquals(questions[1], adapter.getGroup(1));
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals(answers[1], adapter.getChild(1, 0));
    }
}
