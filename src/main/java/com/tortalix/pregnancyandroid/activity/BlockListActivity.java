/*
 * Lets the user pick a community block and hands it back to the screen that opened this one.
 * Blocks come from a JSON array cached in preferences under "blocks", are filtered to types 0 and
 * 1, and are shown through BlockAdapter. A tap returns the chosen block with RESULT_OK, while the
 * back arrow closes without setting a result.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.BlockAdapter;
import com.tortalix.pregnancyandroid.model.CommunityBlock;

import java.util.ArrayList;
import java.util.List;

public class BlockListActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected int layoutResId() {
        return R.layout.activity_block_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("板块");
        // With nothing stored, the "[]" default parses to an empty list, so the screen opens with
        // no rows.
        List<CommunityBlock> blocks = JSON.parseArray(sp.getString("blocks", "[]"), CommunityBlock.class);
        List<CommunityBlock> show_blocks = new ArrayList<>();
        for (CommunityBlock blck : blocks) {
            if (blck.getBlockType() == 1 || blck.getBlockType() == 0) {
                show_blocks.add(blck);
            }
        }
        lv.setAdapter(new BlockAdapter(oThis, show_blocks));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CommunityBlock cb = (CommunityBlock) lv.getItemAtPosition(i);
                // The selected block travels back in the launching intent under the "block" extra.
                setResult(RESULT_OK,getIntent().putExtra("block",cb));
                finish();
            }
        });
    }

    @OnClick({R.id.iv_action_back})
    public void onClick() {
        finish();
    }
}
