/*
 * Binds received gift records into list rows for GiftBagAccountView. getView inflates or reuses a
 * row, caches its views in a GiftItemHolder, and fills in the icon, name, expiry, content and
 * receive mode. It then picks the button state, and bindButton attaches either a
 * GiftReceiveClickListener or a CopyCodeClickListener. The state depends on AccountManager's
 * cached packages, so a notifyDataSetChanged after a gift is cached flips its row to copy.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class GiftBagAdapter extends BaseAdapter {

    final GiftBagAccountView bagView;

    /**
     * Fallback icon for gifts without a thumbnail URL: the host app's own icon, loaded once in the
     * constructor.
     */
    private Drawable defaultIcon;

    private List<PackageResultInfo.DataBean.ReceivedlistBean> gifts;
    /**
     * The raw List is stored as given; GiftBagListCallback passes in the received list here.
     */
    public GiftBagAdapter(GiftBagAccountView view,List gifts) {
        bagView = view;
        this.gifts = gifts;
        defaultIcon = GiftBagAccountView.getAppIcon(view.getContext(), view.getContext().getPackageName());
    }

    public int getCount() {
        return this.gifts != null ? this.gifts.size() : 0;
    }

    public Object getItem(int position) {
        return this.gifts.get(position);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView( int position, View itemLayout, ViewGroup parent) {
        GiftItemHolder itemHolder;
        if (itemLayout == null) {
            itemLayout = LayoutInflater.from( this.bagView.activity).inflate(ResourceUtil.getResourceId( this.bagView.activity, "layout", "ld_account_giftbag_item"),  null);
            itemHolder = new GiftItemHolder(this, itemLayout);
            itemLayout.setTag(itemHolder);
        } else {
            itemHolder = (GiftItemHolder) itemLayout.getTag();
        }
        // Only the last row gets 30dp bottom padding. Other rows are reset to 0 because views are
        // recycled.
        itemLayout.setPadding(0, 0, 0, position == this.gifts.size() - 1 ? AppUtils.dp2px( this.bagView.activity, 30.0f) : 0);
        if (!(this.gifts == null || position >= this.gifts.size())) {
            try {
                PackageResultInfo.DataBean.ReceivedlistBean gift = this.gifts.get(position);
                // The Universal Image Loader singleton loads the thumbnail URL into the icon view.
                if (gift.packageSltUrl != null) {
                    ImageLoader.getInstance().displayImage(gift.packageSltUrl, itemHolder.iconView);
                } else {
                    itemHolder.iconView.setImageDrawable(this.defaultIcon);
                }
                itemHolder.nameView.setText(gift.packageName);
                itemHolder.numberView.setText("兑换期限: " + gift.packageDesc);
                String giftContent = gift.packageContent;
                // Example: "10 gems" becomes "10 gems\r\n", and text already ending in "\r\n" is
                // left as is. A null content leaves the view's previous text.
                if (giftContent != null) {
                    if (!(giftContent.endsWith("\r\n"))) {
                        giftContent = giftContent + "\r\n";
                    }
                    itemHolder.contentView.setText("礼包内容：" + giftContent);
                }
                itemHolder.receiveModeView.setText("领取方式：" + gift.packageFunction);
                // Called after setText, so the bag view styles the final text of both views.
                this.bagView.setSearchResultTextColor(itemHolder.contentView);
                this.bagView.setSearchResultTextColor(itemHolder.receiveModeView);
                // Re-enabled on every bind because a recycled row may still be in the disabled
                // sold-out state.
                itemHolder.copyButton.setEnabled(true);
                // The order of checks matters. A gift whose id passes hasPackage shows copy.
                // Otherwise a zero unused amount shows a disabled sold-out button. Otherwise the
                // gift shows receive.
                if (AccountManager.getInstance().hasPackage(gift.id)) {
                    bindButton(itemHolder, "复制", gift);
                } else if (gift.unusedAmount == 0) {
                    itemHolder.copyButton.setEnabled(false);
                    itemHolder.copyButton.setText("已领完");
                } else {
                    bindButton(itemHolder, "领取", gift);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemLayout;
    }
    /**
     * Styles and wires the button by its label. "领取" gets the solid yellow background, black text
     * and a receive handler. Any other label gets the outlined background, yellow text and a copy
     * handler.
     */
    private void bindButton(GiftItemHolder itemHolder, String btText, PackageResultInfo.DataBean.ReceivedlistBean gift) {
        try {
            itemHolder.copyButton.setText(btText);
            if (btText.equals("领取")) {
                itemHolder.copyButton.setBackgroundResource(ResourceUtil.getResourceId( this.bagView.activity, "drawable", "ld_button_yellow_corners_bg"));
                itemHolder.copyButton.setTextColor(Color.parseColor("#000000"));
                // receiving needs a logged-in session
                String sessionId = LdSdkManager.getInstance().getSession().sessionId;
                // Without a session the button gets no handler, so a recycled row drops its old one.
                if (sessionId == null || sessionId.equals("")) {
                    itemHolder.copyButton.setOnClickListener(null);
                    return;
                }
                itemHolder.copyButton.setOnClickListener(new GiftReceiveClickListener(this, gift, itemHolder));
                return;
            }
            itemHolder.copyButton.setBackgroundResource(ResourceUtil.getResourceId( this.bagView.activity, "drawable", "ld_button_yellow_no_solid_bg"));
            itemHolder.copyButton.setTextColor(Color.parseColor("#FFD521"));
            itemHolder.copyButton.setOnClickListener(new CopyCodeClickListener(this, gift));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
