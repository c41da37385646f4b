/*
 * Builds the tabbed community home screen from the block list saved in preferences under "blocks",
 * with a "最新" block with id 0 put in front. For each block it inflates one radio button and
 * creates one list fragment that gets the block as its "block" argument, so button child index and
 * fragment index always match. Picking a button hides the current fragment, adds the chosen one to
 * the container on its first visit, shows it and slides the underline image under the tab. The
 * right action icon opens the topic publishing screen and the left one closes the screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.CommunityListFragment;
import com.tortalix.pregnancyandroid.model.CommunityBlock;

import java.util.ArrayList;
import java.util.List;

/*
* 功能：  社区首页
* */
public class CommunityActivity extends BaseActivity {
    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_community;
    }

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    /**
     * Parallel to fragments and to the radio group's children: entry i is the block shown by tab i
     * and fragment i.
     */
    List<CommunityBlock> communityBlocks;
    List<CommunityListFragment> fragments = new ArrayList<>();

    /**
     * Starts at 0, matching the only fragment added to the container at the end of init.
     */
    private int currentIndex;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The "[]" default gives an empty list when nothing is stored, so the screen then has just
        // the "最新" tab.
        communityBlocks = JSON.parseArray(sp.getString("blocks", "[]"), CommunityBlock.class);
        tvActionTitle.setText("社区");
        ivActionRight.setImageResource(R.drawable.add_public);
        ivActionRight.setVisibility(View.VISIBLE);
        CommunityBlock communityBlock = new CommunityBlock(0);
        communityBlock.setBlockName("最新");
        // Inserted at index 0 so the "最新" tab comes first and its fragment is the one shown at
        // start.
        communityBlocks.add(0, communityBlock);
        for (int i = 0; i < communityBlocks.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(oThis).inflate(R.layout.item_rb_tab_community, null);
            radioButton.setText(communityBlocks.get(i).getBlockName());
            rg.addView(radioButton);
            CommunityListFragment communityListFragment = new CommunityListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("block", communityBlocks.get(i));
            communityListFragment.setArguments(bundle);
            fragments.add(communityListFragment);
        }
        for (int i = 0; i < rg.getChildCount(); i++) {
            // Zero width with weight 1 gives each button an equal share of the row.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1);
            rg.getChildAt(i).setLayoutParams(layoutParams);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked view id into a child position, which is also the fragment
                // index because buttons and fragments were created in the same loop.
                int indexNow = rg.indexOfChild(rg.findViewById(checkedId));
                if (currentIndex != indexNow) {
                    FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                    trx.hide(fragments.get(currentIndex));
                    // A fragment is added to the container only the first time its tab is chosen;
                    // later visits just show it again, so its state is kept and it is never added
                    // twice.
                    if (!getSupportFragmentManager().getFragments().contains(fragments.get(indexNow))) {
                        trx.add(R.id.fl, fragments.get(indexNow));
                    }
                    trx.show(fragments.get(indexNow));
                    trx.commit();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBottom.getLayoutParams();
                    // The underline moves one tab width per index; with screenwidth 1080 and 4
                    // tabs, index 2 gives a left margin of 1080*2/4 = 540.
                    layoutParams.leftMargin = screenwidth * indexNow / fragments.size();
                    ivBottom.setLayoutParams(layoutParams);
                    currentIndex = indexNow;
                }
            }
        });
        // Only the first fragment is added here; the others are added lazily by the listener.
        getSupportFragmentManager().beginTransaction().add(R.id.fl, fragments.get(0)).commit();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBottom.getLayoutParams();
        // The underline is one tab wide in integer pixels, e.g. 1080 / 4 = 270.
        layoutParams.width = screenwidth / fragments.size();
        ivBottom.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.ll_action_left, R.id.iv_action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.iv_action_right:
                startActivity(new Intent(oThis, PublishTopicActivity.class));
                break;
        }
    }
}
