/*
 * Shows a list of titles from one string array, each expanding to one line of text from a second
 * string array, paired by index. onCreate sets the layout, and setupView wires the toolbar's back
 * button to finish, sets the title, fills the two lists through loadData and only then attaches
 * FaqAdapter. The adapter is an inner class that reads the activity's groupNames and childItems
 * directly rather than holding copies. It reuses row views through holder objects kept in each
 * view's tag and picks the group arrow image from the expanded state. startFaq opens the screen
 * with no transition animation.
 */
package feature.ui.help.faq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverex.BaseActivity;
import com.parallelspace.multi.account.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FaqActivity extends BaseActivity {
    /**
     * Group titles in display order; loadData replaces this with the fixed-size list that
     * Arrays.asList returns.
     */
    private List<String> groupNames = new ArrayList<>();
    /**
     * One list per group, each holding a single string; entry i belongs to groupNames entry i.
     */
    private List<List<String>> childItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        setupView();
    }

    /**
     * loadData runs before the adapter is attached, so the lists are already filled when the list
     * view first asks for counts.
     */
    void setupView(){
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.common_top_title);
        titleView.setText(getString(R.string.j7));

        loadData();


        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.fu);
        // 为expandableListView设置适配器
        expandableListView.setAdapter(new FaqAdapter(this));
    }

    void loadData() {

        String[] groupArray =getResources().getStringArray(R.array.b);
        groupNames = Arrays.asList(groupArray);

        String[] childArray = getResources().getStringArray(R.array.a);

        // Each child string becomes its own one-item list, so every group has exactly one child.
        // The second array needs at least as many entries as the first, because getChildrenCount
        // looks it up by group position. For example, three titles and three strings give three
        // groups of one child each.
        for (String child:Arrays.asList(childArray)){
            List<String> collection=new ArrayList<>();
            collection.add(child);
            childItems.add(collection);
        }
    }

    /**
     * A non-static inner class, so every lookup goes straight to the activity's current lists.
     */
    public class FaqAdapter extends BaseExpandableListAdapter {
        private Context context;
        // 构造方法，保存Context
        public FaqAdapter(Context context){
            this.context = context;
        }


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childItems.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int itemPosition) {
            // Ids are plain positions, unique only within one group; hasStableIds returning true
            // tells the list view an id keeps meaning the same row.
            return itemPosition;
        }

        /**
         * @param groupPosition 分组的位置
         * @param childPosition 子项的位置
         * @param isLastChild 是否在最后一位
         * @param convertView 可复用的布局对象
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            ChildHolder holder;
            // A null convertView means there is no row to reuse, so one is inflated and its
            // TextView is cached in a ChildHolder on the tag; reused rows skip findViewById.
            if (convertView ==null){
                holder =new ChildHolder();
                // 获取View对象
                convertView =LayoutInflater.from(context).inflate(R.layout.cl, null);
                holder.childText= (TextView)convertView.findViewById(R.id.ul);
                convertView.setTag(holder);
            }else {
                holder= (ChildHolder)convertView.getTag();
            }

            // 设置子项的文本
            holder.childText.setText(childItems.get(groupPosition).get(childPosition));
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int size = childItems.get(groupPosition).size();
            return size;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // 返回分组名
            return groupNames.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupNames.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupHolder holder;

            // Holds the row returned by both branches: the newly inflated row or the reused one.
            View convertView2;
            if (convertView ==null){
                holder =new GroupHolder();
                convertView2 =LayoutInflater.from(this.context).inflate(R.layout.cn, null);
                holder.titleText= (TextView)convertView2.findViewById(R.id.uo);
                holder.indicatorIcon= (ImageView)convertView2.findViewById(R.id.bd);

                convertView2.setTag(holder);
            }else {
                holder= (GroupHolder)convertView.getTag();
                convertView2 = convertView;

            }

            // The arrow is set on every call because a reused row may come from a group in the
            // other state.
            if (isExpanded){
                //展开时的箭头图标
                holder.indicatorIcon.setImageResource(R.drawable.i3);
            }else {
                holder.indicatorIcon.setImageResource(R.drawable.ku);
            }
            // 设置分组的标题
            holder.titleText.setText(groupNames.get(groupPosition));
            return convertView2;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ChildHolder{
            public TextView childText;
        }

        class GroupHolder{
            public TextView titleText;
            public ImageView indicatorIcon;
        }

    }

    /**
     * Passing 0 for both animations opens the screen with no transition.
     */
    public static void startFaq(Activity from) {
        Intent intent =new Intent(from, FaqActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(0, 0);
    }
}
