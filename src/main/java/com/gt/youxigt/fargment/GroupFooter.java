/*
 * A footer row that opens FindGameGroupActivity when tapped.
 */
package com.gt.youxigt.fargment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gt.youxigt.R;

public class GroupFooter extends LinearLayout {

    private LayoutInflater mInflater;
    private Context mContext;
    public GroupFooter(Context context) {
        super(context);
        this.mContext=context;
        mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added as this layout's only child.
        View view = mInflater.inflate(R.layout.item_findgroup_layout, null);
        RelativeLayout findGroupRow = (RelativeLayout)view.findViewById(R.id.rl_Item_Group_FindGroup);
        findGroupRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent();
                mIntent.setClass(mContext, FindGameGroupActivity.class);
                mContext.startActivity(mIntent);
            }
        });
        this.addView(view);
    }
}
