/*
 * Builds and shows a VIP upgrade dialog from a VipupBean, all within the constructor. It shows the
 * title text, a top image, and a grid of privilege icons chosen by VIP level. The grid's column
 * count and margins depend on how many icons that level unlocks. The privilege button clears
 * closedWithoutAction, asks LdSdkManager to show message 19000, and dismisses; the close button
 * dismisses with the flag still true. VipDismissListener passes the flag to the BooleanCallback on
 * every dismissal.
 */
package com.ld.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.LayoutUtils;
import com.ld.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class VipNoticeDialog implements View.OnClickListener {
    Context context;
    private Dialog dialog;
    /**
     * Starts true and is cleared only by the privilege button.
     */
    boolean closedWithoutAction = true;

    public VipNoticeDialog(Context context, VipInfo.VipupBean vipupBean, BooleanCallback booleanCallback) {
        this.context = context;
        // A null bean builds nothing: dialog stays null, dismiss() does nothing and the callback
        // never fires.
        if (vipupBean != null) {
            View inflate = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_dialog_sdk_vipnotice_layout"), null);
            ResourceUtil.findView(context, "dialog_close", inflate).setOnClickListener(this);
            ResourceUtil.findView(context, "see_privilege", inflate).setOnClickListener(this);
            LayoutUtils.fitVipContent(context, (LinearLayout) ResourceUtil.findView(context, "dialog_content_layout", inflate));
            ((TextView) ResourceUtil.findView(context, "vip_desc", inflate)).setText("恭喜您升级为" + vipupBean.vipTitle);
            ImageView imageView = (ImageView) ResourceUtil.findView(context, "top_img", inflate);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(vipupBean.vipImgUrl, imageView);
            GridView gridView = (GridView) ResourceUtil.findView(context, "privilege_grid", inflate);
            List<Integer> privilegeIcons = buildPrivilegeIcons(vipupBean.vipLevel);
            // More than two icons switch the grid to three stretched columns. For example, level 4
            // yields 3 icons, so it gets three columns.
            if (privilegeIcons.size() > 2) {
                gridView.setNumColumns(3);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            }
            // Grids with at most three icons get a 25 dp top and 10 dp bottom margin. Level 4 (3
            // icons) gets both three columns and these margins, while level 7 (6 icons) gets three
            // columns only.
            if (privilegeIcons.size() <= 3) {
                // The cast requires the grid's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
                layoutParams.topMargin = AppUtils.dpToPx(this.context, 25.0f);
                layoutParams.bottomMargin = AppUtils.dpToPx(this.context, 10.0f);
                gridView.setLayoutParams(layoutParams);
            }
            gridView.setAdapter(new PrivilegeAdapter(this, privilegeIcons));
            this.dialog = new Dialog(context, ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow"));
            this.dialog.setContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.dialog.setOnDismissListener(new VipDismissListener(this, booleanCallback));
            this.dialog.show();
        }
    }

    /**
     * Icons accumulate by threshold, so each level keeps every lower level's icons. Levels 1 to 3
     * give 2 icons, 4 to 6 give 3, 7 to 9 give 6, 10 to 12 give 7, and 13 or more give 8. Below 1
     * the list is empty.
     */
    private List<Integer> buildPrivilegeIcons(int vipLevel) {
        List<Integer> arrayList = new ArrayList<>();
        if (vipLevel >= 1) {
            arrayList.add(Integer.valueOf(ResourceUtil.getIdentifier(this.context, "drawable", "ld_vip_img_1")));
            arrayList.add(Integer.valueOf(ResourceUtil.getIdentifier(this.context, "drawable", "ld_vip_img_2")));
        }
        if (vipLevel >= 4) {
            arrayList.add(Integer.valueOf(ResourceUtil.getIdentifier(this.context, "drawable", "ld_vip_img_3")));
        }
        if (vipLevel >= 7) {
            arrayList.add(Integer.valueOf(ResourceUtil.getIdentifier(this.context, "drawable", "ld_vip_img_4")));
            arrayList.add(Integer.valueOf(ResourceUtil.getIdentifier(this.context, "drawable", "ld_vip_img_5")));
            arrayList.add(Integer.valueOf(ResourceUtil.getIdentifier(this.context, "drawable", "ld_vip_img_6")));
        }
        if (vipLevel >= 10) {
            arrayList.add(Integer.valueOf(ResourceUtil.getIdentifier(this.context, "drawable", "ld_vip_img_7")));
        }
        if (vipLevel >= 13) {
            arrayList.add(Integer.valueOf(ResourceUtil.getIdentifier(this.context, "drawable", "ld_vip_img_8")));
        }
        return arrayList;
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Both ids are resolved by name through ResourceUtil on each click.
        if (view.getId() == ResourceUtil.getIdentifier(this.context, "id", "dialog_close")) {
            dismiss();
        } else if (view.getId() == ResourceUtil.getIdentifier(this.context, "id", "see_privilege")) {
            // The flag is cleared before dismiss() so that the dismiss listener already sees
            // false.
            this.closedWithoutAction = false;
            LdSdkManager.getInstance().showMessage(19000);
            dismiss();
        }
    }
}
