/*
 * Receives the received-package list queried by FunctionAdapter.updateGiftCount and updates the
 * gift entry at grid child 0. The description shows how many packages hasPackage reports false
 * for, and the marker shows when countNewItems finds new entries under giftSet. A null or empty
 * list leaves the entry untouched, whereas CouponCountCallback resets its entry on an empty list.
 */
package com.ld.sdk.ui.list;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

import java.util.List;

class PackageCountCallback implements PackageCallback {
    final FunctionAdapter adapter;
    final GridView grid;

    PackageCountCallback(FunctionAdapter adapter, GridView grid) {
        this.adapter = adapter;
        this.grid = grid;
    }

    @Override
    public void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> packages) {
        if( packages != null && packages.size() > 0 ){
            int packageCount = 0;
            for(PackageResultInfo.DataBean.ReceivedlistBean packageItem : packages){
                // Only packages for which hasPackage returns false are counted.
                if(!AccountManager.getInstance().hasPackage(packageItem.id)){
                    packageCount++;
                }
            }

            // Index 0 matches the gift title's position in FunctionAdapter; a null child means
            // there is no view at that index, and nothing is changed.
            View giftItem = grid.getChildAt(0);
            if( giftItem != null ){
                TextView desc = (TextView) ResourceUtil.findView(adapter.context,"function_desc",giftItem);
                if(desc != null){
                    if( packageCount > 0 ){
                        desc.setText("有"+ packageCount +"个可领");
                    }else{
                        // Zero claimable packages restores the adapter's default text for index 0.
                        desc.setText(adapter.descs[0]);
                    }
                }
                int newCount = AppUtils.countNewItems(adapter.context, packages, "giftSet");
                View hot = ResourceUtil.findView(adapter.context,"function_hot",giftItem);
                if(hot != null){
                    hot.setVisibility( newCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

}
