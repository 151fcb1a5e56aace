/*
 * Shows the outcome of a real-name check as a success or failure layout, chosen by the
 * "isIdentity" extra, with the failure detail taken from "resultDesc"; in both layouts the button
 * just closes this screen.
 */
package com.drabetro.client.ui.setting;

import android.view.View;

import com.drabetro.client.R;
import com.drabetro.client.base.BaseActivity;
import com.drabetro.client.config.AppData;
import com.drabetro.client.databinding.ActivitySfzStateBinding;
import com.drabetro.client.utils.ViewUtils;

public class SfzStateActivity extends BaseActivity<ActivitySfzStateBinding>{

    private boolean isIdentity = false;
    private String resultDesc;

    @Override
    protected void initData() {
        // A missing extra selects the failure layout.
        isIdentity = getIntent().getBooleanExtra("isIdentity", false);
        resultDesc = getIntent().getStringExtra("resultDesc");
    }

    @Override
    protected void afterInitView() {
        viewBinding.titleView.setTitle(R.string.real_name_authentication);
        ViewUtils.setBackground(activity,viewBinding.tvConfirm, 0, AppData.getThemeColor(activity), AppData.getThemeColor(activity), getResources().getDimensionPixelSize(R.dimen.qb_px_20));
        if(isIdentity){
            updateSuccessView();
        }else{
            updateFailView(resultDesc);
        }
    }

    void updateFailView(String desc){
        viewBinding.llState.setVisibility(View.VISIBLE);
        viewBinding.ivTip.setImageResource(R.mipmap.nnia_bind_failed);
        viewBinding.tvTip1.setText(getString(R.string.real_name_authentication_faild));
        // desc is null when the extra is absent, which leaves this line empty.
        viewBinding.tvTip2.setText(desc);
        viewBinding.tvConfirm.setText(getString(R.string.re_authentication));
        // Only closes this screen; after a failed check the entry form is still beneath it, ready
        // for another try.
        viewBinding.tvConfirm.setOnClickListener(v -> {
            SfzStateActivity.this.finish();
        });
    }

    void updateSuccessView(){
        viewBinding.llState.setVisibility(View.VISIBLE);
        viewBinding.ivTip.setImageResource(R.mipmap.nnia_bind_completed);
        viewBinding.tvTip1.setText(getString(R.string.real_name_authentication_completed));
        viewBinding.tvTip2.setText(getString(R.string.real_name_authentication_passed));
        viewBinding.tvConfirm.setText(getString(R.string.got_it));
        viewBinding.tvConfirm.setOnClickListener(v -> {
            SfzStateActivity.this.finish();
        });
    }

}
