/*
 * Shows a side-docked account dialog whose pages are swapped into a center area. Construction
 * binds views, shows the window, fills two tab grids, selects a tab later and loads the user
 * header. Clicks arrive as Views with an Integer tag; onClick maps each tag to a page or action.
 * showView pushes a page onto viewStack and puts it in centerLayout, and navigateBack pops it
 * again. In portrait the center area replaces the home content; in landscape most pages reset the
 * stack. dismiss does not close at once: it starts a slide-out and passes a GameViewCallback to
 * the animation listener.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.AccountMsgView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.GiftBagAccountView;
import com.ld.sdk.account.ui.accountview.LDBitChargeView;
import com.ld.sdk.account.ui.accountview.LdVipPage;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.OrdersAccountView;
import com.ld.sdk.account.ui.accountview.PhoneModifyPwdView;
import com.ld.sdk.account.ui.accountview.QQGroupPageView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.account.ui.stackview.weight.CircleImageView;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.list.FunctionAdapter;
import com.ld.sdk.ui.list.HomeTabAdapter;
import com.ld.sdk.report.ReportManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Stack;

public class UserCenterDialog extends Dialog implements View.OnClickListener {

    /**
     * Tied to the constructing thread's Looper, so the dialog must be built on a thread that has
     * one. Pages given this handler, and delayedSelect, post through it.
     */
    private Handler handler = new DialogMessageHandler(this, Looper.myLooper());
    Activity activity;
    private LinearLayout contentLayout;
    private RelativeLayout centerLayout;
    private boolean isLandscape;
    FrameLayout dialogLayout;
    private View.OnClickListener backListener = new GameViewClickListener(this);

    private BaseAccountView currentView;
    /**
     * Pages in the order they were opened; the top is the page in centerLayout. Back pops it, and
     * landscape navigation clears it for most pages.
     */
    private Stack<BaseAccountView> viewStack = new Stack<>();
    /**
     * Once set, by logout or close, back presses skip page navigation and use Dialog's own back
     * handling.
     */
    private boolean isExiting = false;
    boolean isFromLogin;
    private AccountManagerView accountManagerView;
    private AccountMsgView accountMsgView;
    private CouponsAccountView couponsView;
    private GiftBagAccountView giftBagView;
    private LdVipPage vipPage;
    private ModifyPasswordView modifyPasswordView;
    private OrdersAccountView ordersView;
    private PhoneModifyPwdView phoneModifyPwdView;
    private QQGroupPageView qqGroupView;
    private UnbindPhoneView unbindPhoneView;
    private VerifyIdCardView verifyIdCardView;
    private LDBitChargeView bitChargeView;
    private CircleImageView profileImage;
    private TextView userNameView;
    private ImageView vipImageView;
    GridView msgBillGrid;
    HomeTabAdapter msgAdapter;
    GridView functionGrid;
    FunctionAdapter functionAdapter;
    /**
     * Slide offset used by animateSlide; while it is 0 both slide animations stay in place.
     */
    int slideWidth;
    /**
     * Cleared by animateSlide, so dismiss calls made while it is false are ignored.
     */
    boolean canDismiss = true;

    /**
     * isLandscape is read once and not updated later. ImageLoader is
     * initialised on every construction. The dialog is shown from the constructor, and tag is the
     * tab tag selected after 500 ms.
     */
    public UserCenterDialog(Activity activity, boolean isFromLogin, int tag) {
        // Theme and layout are looked up by resource name at run time.
        super(activity, ResourceUtil.getResourceId(activity, "style", "user_center_dialog"));
        this.isFromLogin = isFromLogin;
        this.activity = activity;
        this.isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ImageLoaderConfiguration imageConfig = ImageLoaderConfiguration.createDefault(activity);
        ImageLoader.getInstance().init(imageConfig);
        setupDialog(activity, tag, LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ld_user_center_dialog_layout", "layout", activity.getPackageName()), null));
    }

    /**
     * Built once; the VIP level is read only at that moment, "0" when there is no session or no
     * level, so later session changes don't reach the cached view.
     */
    final BaseAccountView getBitChargeView() {
        if (this.bitChargeView == null) {
            Session session = LdSdkManager.getInstance().getSession();
            this.bitChargeView = new LDBitChargeView(this.activity, session == null || session.vipLevel == null ? "0" : session.vipLevel, this);
        }
        return this.bitChargeView;
    }

    private ModifyPasswordView getModifyPasswordView() {
        if (this.modifyPasswordView == null) {
            this.modifyPasswordView = new ModifyPasswordView(this.activity, this);
        }
        return this.modifyPasswordView;
    }

    final AccountMsgView getAccountMsgView() {
        if (this.accountMsgView == null) {
            // Some pages are given the handler and others the dialog itself, depending on what
            // their constructors take.
            this.accountMsgView = new AccountMsgView(this.activity, this.handler);
        }
        return this.accountMsgView;
    }

    final BaseAccountView getOrdersView() {
        if (this.ordersView == null) {
            this.ordersView = new OrdersAccountView(this.activity, this);
        }
        return this.ordersView;
    }

    private PhoneModifyPwdView getPhoneModifyPwdView() {
        if (this.phoneModifyPwdView == null) {
            this.phoneModifyPwdView = new PhoneModifyPwdView(this.activity, this);
        }
        return this.phoneModifyPwdView;
    }

    final QQGroupPageView getQQGroupView() {
        if (this.qqGroupView == null) {
            this.qqGroupView = new QQGroupPageView(this.activity);
        }
        return this.qqGroupView;
    }

    /**
     * Unlike the other pages, this one is rebuilt on every call, so each visit starts fresh.
     */
    private UnbindPhoneView getUnbindPhoneView() {
        this.unbindPhoneView = new UnbindPhoneView(this.activity, this);
        return this.unbindPhoneView;
    }

    private VerifyIdCardView getVerifyIdCardView() {
        if (this.verifyIdCardView == null) {
            this.verifyIdCardView = new VerifyIdCardView(this.activity, this);
        }
        return this.verifyIdCardView;
    }

    final BaseAccountView getVipPage() {
        if (this.vipPage == null) {
            this.vipPage = new LdVipPage(this.activity, this.handler);
        }
        return this.vipPage;
    }

    private void setupDialog(Activity activity, int tag, View view) {
        bindViews(activity, tag, view);
        // The home page is reported once per construction, after the dialog is bound and shown.
        ReportManager.getInstance().reportPage(activity, "悬浮窗-主页");
    }

    /**
     * The VIP page may consume back first. With at most one page, or when the dialog is hidden:
     * landscape, or a center area that is not visible, dismisses the
     * dialog; portrait returns to the home content. Otherwise the previous page is shown. Returns
     * null when no page is shown; onClick relies on this for tag 13000.
     */
    final View navigateBack() {
        if ((this.currentView instanceof LdVipPage) && this.vipPage != null && this.vipPage.handleBack()) {
            return this.vipPage;
        }
        if (this.viewStack.size() <= 1 || !isShowing()) {
            if (this.centerLayout.getVisibility() != View.VISIBLE || this.isLandscape) {
                this.currentView = null;
                dismiss();
            } else {
                this.viewStack.clear();
                this.currentView = null;
                this.contentLayout.setVisibility(View.VISIBLE);
                this.centerLayout.setVisibility(View.GONE);
            }
            return null;
        }
        // Example: with [Home, ModifyPassword, Orders], back pops Orders, drops ModifyPassword and
        // shows Home. The loop is bounded by the stack size taken before any removal.
        this.viewStack.pop().clearFocus();
        BaseAccountView peek = this.viewStack.peek();
        int i = 0;
        // skip password pages left under the popped view
        for (int size = this.viewStack.size(); i < size && ((peek instanceof ModifyPasswordView) || (peek instanceof PhoneModifyPwdView)); ) {
            this.viewStack.remove(peek);
            peek = this.viewStack.peek();
            i++;
        }
        BaseAccountView baseAccountView = peek;
        this.currentView = baseAccountView;
        // refresh runs before re-adding, so a page shown again reloads its data.
        baseAccountView.refresh();
        this.centerLayout.removeAllViews();
        this.centerLayout.addView(baseAccountView);
        baseAccountView.requestFocus();
        return baseAccountView;
    }

    /**
     * Nothing happens while the dialog is hidden or when the page is already current.
     */
    final void showView(BaseAccountView baseAccountView) {
        if (!isShowing()) {
            return;
        }
        if (this.currentView != baseAccountView) {
            // In landscape, only the password, unbind and ID-verify pages stack on top; every
            // other page starts a fresh stack, so back from it closes the dialog.
            if (this.isLandscape && !(baseAccountView instanceof ModifyPasswordView) && !(baseAccountView instanceof UnbindPhoneView) && !(baseAccountView instanceof VerifyIdCardView) && !(baseAccountView instanceof PhoneModifyPwdView)) {
                this.viewStack.clear();
            }
            this.centerLayout.removeAllViews();
            if (this.viewStack.size() > 0) {
                // Clears focus from the previous top before the new page takes it.
                this.viewStack.peek().clearFocus();
            }
            baseAccountView.setBackListener(this.backListener);
            this.viewStack.push(baseAccountView);
            this.currentView = baseAccountView;
            baseAccountView.refresh();
            this.centerLayout.removeAllViews();
            this.centerLayout.addView(baseAccountView);
            baseAccountView.requestFocus();
            // Portrait only: the center area replaces the home content until navigateBack restores
            // it.
            if (this.centerLayout.getChildCount() >= 1 && !this.isLandscape) {
                this.centerLayout.setVisibility(View.VISIBLE);
                this.contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dismiss listener is attached after show().
     */
    private void showDialog(View view, Activity activity) {
        setContentView(view);
        observeLayout(view, activity);
        Window window = getWindow();
        if (window != null) {
            // Window at the start edge, wrap-content width and full height, with a transparent
            // background so only the sliding layout shows.
            window.setGravity(Gravity.START);
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        show();
        setOnDismissListener(new FloatViewDismissListener(this));
    }

    private void delayedSelect(int tag) {
        // Posted through the dialog handler, so the initial tab is applied 500 ms after
        // construction rather than at once.
        this.handler.postDelayed(new ItemClickTask(this, tag), 500);
    }

    private void bindGrids() {
        this.msgAdapter = new HomeTabAdapter(this.activity);
        this.functionAdapter = new FunctionAdapter(this.activity);
        this.msgBillGrid.setAdapter(this.msgAdapter);
        this.functionGrid.setAdapter(this.functionAdapter);
        // The two grids get separate listeners; applySelection keeps only one of them highlighted.
        this.msgBillGrid.setOnItemClickListener(new MenuItemClickListener(this));
        this.functionGrid.setOnItemClickListener(new SecondMenuClickListener(this));
    }

    private void observeLayout(View view, Activity activity) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this, view, activity));
    }

    /**
     * Tag to highlight: 5000, 7000, 20000 and 19000 select function items 0, 1, 2 and 3; 10000 and
     * 6000 select message items 0 and 1. Any other tag changes nothing here.
     */
    final void applySelection(int tag) {
        int selected = this.functionAdapter.getSelected();
        int selected2 = this.msgAdapter.getSelected();
        if (tag != 5000) {
            if (tag != 6000) {
                if (tag != 7000) {
                    if (tag != 10000) {
                        if (tag != 19000) {
                            if (tag == 20000) {
                                this.functionAdapter.setSelected(2);
                            }
                        } else {
                            this.functionAdapter.setSelected(3);
                        }
                    } else {
                        this.msgAdapter.setSelected(0);
                    }
                } else {
                    this.functionAdapter.setSelected(1);
                }
            } else {
                this.msgAdapter.setSelected(1);
            }
        } else {
            this.functionAdapter.setSelected(0);
        }
        // only one of the two grids keeps a selection
        if (this.functionAdapter.getSelected() != selected) {
            this.msgAdapter.setSelected(-1);
        } else if (selected2 != this.msgAdapter.getSelected()) {
            this.functionAdapter.setSelected(-1);
        }
    }

    /**
     * Runs only when the account is online, a session exists and the VIP view was found; otherwise
     * the header keeps its layout defaults.
     */
    private void refreshUserInfo() {
        String str;
        if (AccountManager.getInstance().isOnline() && LdSdkManager.getInstance().getSession() != null && this.vipImageView != null) {
            Session session = LdSdkManager.getInstance().getSession();
            if (session != null) {
                String str2 = session.avatarUrl;
                // A null or empty avatar URL leaves the current image in place.
                if (str2 != null && !str2.equals("")) {
                    ImageLoader.getInstance().displayImage(session.avatarUrl, this.profileImage);
                }
                this.userNameView.setText(session.userName);
                try {
                    String format = String.format("ld_vip%s", 0);
                    // A null or "0" level uses the ld_vip0 drawable; any other level maps to
                    // ld_vip plus that level. Any exception while loading hides the VIP icon.
                    if (session.vipLevel == null || session.vipLevel.equals("0")) {
                        str = format;
                    } else {
                        str = String.format("ld_vip%s", session.vipLevel);
                    }
                    this.vipImageView.setVisibility(View.VISIBLE);
                    ImageView imageView = this.vipImageView;
                    imageView.setImageDrawable(ContextCompat.getDrawable(this.activity, ResourceUtil.getResourceId(this.activity, "drawable", str)));
                } catch (Exception e) {
                    this.vipImageView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }
    }

    final void animateSlide(boolean slideIn, VoidCallback voidCallback) {
        int fromX = 0;
        this.canDismiss = false;
        if (this.dialogLayout != null && isShowing()) {
            int toX;
            // Slide in moves from -slideWidth to 0, and slide out from 0 to -slideWidth; with
            // fillAfter the layout stays at the end position after 260 ms.
            if (slideIn) {
                fromX = -this.slideWidth;
                toX = 0;
            } else {
                toX = -this.slideWidth;
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0.0f, 0.0f);
            translateAnimation.setDuration(260);
            translateAnimation.setFillAfter(true);
            this.dialogLayout.startAnimation(translateAnimation);
            this.dialogLayout.startAnimation(translateAnimation);
            // The listener receives the direction and the callback to run when the animation ends.
            translateAnimation.setAnimationListener(new AnimationEndListener(this, slideIn, voidCallback));
        }
    }

    /**
     * Order matters: views must be found before showDialog, the grids need their adapters before
     * delayedSelect fires, and the header is filled last.
     */
    private void bindViews(Activity activity, int tag, View view) {
        this.dialogLayout = (FrameLayout) ResourceUtil.findView(activity, "user_center_dialog_layout", view);
        this.contentLayout = (LinearLayout) ResourceUtil.findView(activity, "tv_content", view);
        this.centerLayout = (RelativeLayout) ResourceUtil.findView(activity, "centerLayout", view);
        this.vipImageView = (ImageView) ResourceUtil.findView(activity, "vipImageView", view);
        this.profileImage = (CircleImageView) ResourceUtil.findView(activity, "profile_image", view);
        this.msgBillGrid = (GridView) ResourceUtil.findView(activity, "msg_bill_qq_grid", view);
        this.functionGrid = (GridView) ResourceUtil.findView(activity, "function_grid", view);
        this.userNameView = (TextView) ResourceUtil.findView(activity, "user_name", view);
        showDialog(view, activity);
        bindGrids();
        delayedSelect(tag);
        refreshUserInfo();
    }

    final AccountManagerView getAccountManagerView() {
        if (this.accountManagerView == null) {
            this.accountManagerView = new AccountManagerView(this.activity, this);
        }
        return this.accountManagerView;
    }

    final BaseAccountView getCouponsView() {
        if (this.couponsView == null) {
            this.couponsView = new CouponsAccountView(this.activity, this.handler);
        }
        return this.couponsView;
    }

    final BaseAccountView getGiftBagView() {
        if (this.giftBagView == null) {
            this.giftBagView = new GiftBagAccountView(this.activity, this.handler);
        }
        return this.giftBagView;
    }

    /**
     * Builds a synthetic click with the tag, then fixes the grid highlight the same way a grid tap
     * would.
     */
    public void onTabSelected(int tag) {
        View view = new View(this.activity);
        view.setTag(Integer.valueOf(tag));
        onClick(view);
        applySelection(tag);
    }

    /**
     * Closes at once with no animation. The dim flag is cleared on the host window only while the
     * activity is alive.
     */
    public void dismissNow() {
        if (!(this.activity == null || this.activity.isFinishing())) {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        super.dismiss();
    }

    /**
     * Animated close that replaces Dialog's immediate dismiss; calls made while canDismiss is
     * false do nothing.
     */
    public void dismiss() {
        if (this.canDismiss) {
            animateSlide(false, new GameViewCallback(this));
        }
    }

    public void onBackPressed() {
        // No page open, or an exit already started, lets Dialog handle back; otherwise back steps
        // through the page stack.
        if (this.isExiting || this.currentView == null) {
            super.onBackPressed();
        } else {
            navigateBack();
        }
    }

    /**
     * Every tag must be an Integer, or unboxing throws. Tags 6000 and 22000 both open orders; only
     * 22000 selects the bit tab. Tag 8000 logs out with 2 and exits. Tag 14000 disables the
     * clicked view so repeats are ignored.
     */
    public void onClick(View view) {
        boolean bitTab = false;
        int intValue = (Integer) view.getTag();
        if (intValue == 2000) {
            // Tags 2000 and 4000 open LoginActivity with modes 42 and 41.
            LoginActivity.startLogin(this.activity, 42);
        } else if (intValue == 3000) {
            showView(getUnbindPhoneView());
        } else if (intValue == 4000) {
            LoginActivity.startLogin(this.activity, 41);
        } else if (intValue == 5000) {
            showView(getGiftBagView());
        } else if (intValue == 6000 || intValue == 22000) {
            showView(getOrdersView());
            // The null check covers clicks before bindGrids has run; functionAdapter is set
            // alongside msgAdapter there.
            if (this.msgAdapter != null) {
                this.msgAdapter.setSelected(1);
                this.functionAdapter.setSelected(-1);
            }
            if (intValue == 22000) {
                bitTab = true;
            }
            // ordersView is non-null here because getOrdersView has just built it.
            this.ordersView.setDefaultBitTab(bitTab);
        } else if (intValue == 7000) {
            showView(getCouponsView());
        } else if (intValue == 8000) {
            AccountManager.getInstance().logout(2);
            // Logout happens even when the activity is finishing; only the exit flags and the
            // dismiss are skipped then.
            if (!this.activity.isFinishing()) {
                this.isFromLogin = false;
                this.isExiting = true;
                dismiss();
            }
        } else if (intValue == 9000) {
            showView(getVerifyIdCardView());
        } else if (intValue == 10000) {
            showView(getAccountMsgView());
        } else if (intValue == 11000) {
            showView(getAccountManagerView());
        } else if (intValue == 12000) {
            showView(getModifyPasswordView());
        } else if (intValue == 12001) {
            showView(getPhoneModifyPwdView());
        } else if (intValue == 13000) {
            // Logout 3 runs only when back showed no page.
            if (navigateBack() == null) {
                AccountManager.getInstance().logout(3);
            }
        } else if (intValue == 14000) {
            view.setEnabled(false);
            this.isExiting = true;
            dismiss();
        } else if (intValue == 19000) {
            showView(getVipPage());
        } else if (intValue == 20000) {
            showView(getBitChargeView());
        } else if (intValue == 55555) {
            // Tag 55555 only redraws the function grid, for example after its items change.
            BaseAdapter baseAdapter = this.functionAdapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
    }
}
